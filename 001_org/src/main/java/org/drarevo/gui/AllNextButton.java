/*
 * A button that, when clicked, sends the "All next lines" command to the inherited wordFilterGui;
 * initilaiseValues is empty, so unlike AddIndentButton it sets no component name.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class AllNextButton extends WordFilterButton
{    
    public AllNextButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
        initilaiseValues();
    }

    public AllNextButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
        initilaiseValues();
    }

    private void initilaiseValues()
    {
    }
    
    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.processText( "All next lines");
    }    
}
