package org.drarevo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

/**
 * Renders the plain text items (ListText) of a list over several lines.
 */
public class ListTextCellRenderer extends JTextArea implements ListCellRenderer
{
    //Max width of list cell
    protected int maxWidth;

    /**
     * maxWidth is only stored here; nothing in this class reads it.
     */
    public ListTextCellRenderer(int maxWidth)
    {
        this.maxWidth = maxWidth;

        // Read-only, so the text cannot be edited from the list. The margin leaves 4 pixels above
        // and to the left of the text and none below or to the right.
        this.setEditable(false);

        this.setMargin(new Insets(4, 4, 0, 0));
    }

    /**
     * This one text area is returned for every row. Every property set here must be set on each
     * call, or it would carry over from the previous row. value must not be null, because toString
     * is called on it.
     */
    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        //Use the item's font if it has one
        if(value instanceof ListText)
            this.setFont(((ListText)value).getFont());
        else
            this.setFont(list.getFont());

        //Set the displayed text
        this.setText( value.toString() );

        //Update the text area to match selected list item
        if(isSelected)
        {
            this.setBackground(list.getSelectionBackground());

            this.setForeground(list.getSelectionForeground());
        }
        else
        {
            this.setBackground(list.getBackground());

            this.setForeground(list.getForeground());
        }

        this.setEnabled(list.isEnabled());

        // Opaque so the selection or list background set above is actually painted.
        this.setOpaque(true);

        //Make sure this cell has a border
        this.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));

        return this;
    }
}
