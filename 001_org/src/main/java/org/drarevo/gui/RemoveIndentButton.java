/*
 * Toolbar button that asks the frame given at construction to process its text with a fixed
 * command string; both constructors also give the component a name.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class RemoveIndentButton extends WordFilterButton
{
    public RemoveIndentButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
        initilaiseValues();
    }

    public RemoveIndentButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
        initilaiseValues();
    }

    private void initilaiseValues()
    {
        // The component name is the same string that buttonAction passes to processText, so a
        // change to one leaves the two differing.
        this.setName( "Remove text indent");
    }

    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.processText( "Remove text indent");
    }
}
