package org.drarevo.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

/**
 * A single pane is reused for every cell, so each property is reset on every call to keep the
 * previous cell's state from carrying over.
 */
public class ListTaskCellRenderer extends JTextPane implements ListCellRenderer
{
    //Max width of list cell
    protected int maxWidth;

    public ListTaskCellRenderer(int maxWidth)
    {
        this.maxWidth = maxWidth;

        this.setEditable(false);

        // HTML content type, so the string built by ListTask is rendered rather than shown as
        // markup.
        this.setContentType("text/html");
        
    }

    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        //Use default font for displaying the list fonts.
        this.setFont(list.getFont());

        //Set the displayed text
        this.setText( value.toString() );

        //Update the text pane to match selected list item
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

        //Show if renderer is enabled.
        this.setEnabled(list.isEnabled());

        //Show this renderer needs to be opaque
        this.setOpaque(true);
        
        //Make sure this cell has a border
        this.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));

        //Enable autoscrolling
        this.setAutoscrolls(true);

        return this;

    }
}
