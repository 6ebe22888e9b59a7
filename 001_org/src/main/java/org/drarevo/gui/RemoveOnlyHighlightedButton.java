/*
 * Toolbar button whose click, passed by the WordFilterButton listener to buttonAction, calls
 * removeOnlySelectedLines on the frame given at construction; the text and icon forms otherwise
 * behave alike.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class RemoveOnlyHighlightedButton extends WordFilterButton
{
    public RemoveOnlyHighlightedButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
    }

    public RemoveOnlyHighlightedButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
    }

    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.removeOnlySelectedLines();
    }
}
