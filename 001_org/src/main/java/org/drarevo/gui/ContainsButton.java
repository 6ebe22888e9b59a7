/*
 * A button whose action passes the option name "Find lines that contain" to processText of the
 * inherited wordFilterGui.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ContainsButton extends WordFilterButton
{
    public ContainsButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
    }

    public ContainsButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
    }

    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.processText( "Find lines that contain");
    }
}
