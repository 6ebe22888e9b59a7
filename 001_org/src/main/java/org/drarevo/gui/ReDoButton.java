/*
 * Toolbar button whose click, passed by the WordFilterButton listener to buttonAction, calls redo
 * on the frame given at construction; the text and icon forms otherwise behave alike.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ReDoButton extends WordFilterButton
{
    public ReDoButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
    }

    public ReDoButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
    }

    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.redo();
    }
}
