/*
 * A button that, when clicked, asks the inherited wordFilterGui to process text with the "Add text
 * indent" command; both constructors also set the component's name to that same string.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class AddIndentButton extends WordFilterButton
{    
    public AddIndentButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
        initilaiseValues();
    }

    public AddIndentButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
        initilaiseValues();
    }

    private void initilaiseValues()
    {
        this.setName( "Add text indent");
    }
    
    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.processText( "Add text indent");
    }    
}
