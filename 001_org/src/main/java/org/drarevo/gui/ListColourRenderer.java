/*
 * Paints each list row in its own colours, which are carried in the row value itself rather than
 * held by the renderer.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * This class can store temporary colours for list items.
 */
public class ListColourRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Each value must be an ArrayList holding the text, the background Color and the
        // foreground Color at indexes 0, 1 and 2.
        ArrayList colourList = (ArrayList)value;

        String text = (String)colourList.get(0);

        Color backgroundCol = (Color)colourList.get(1);

        Color foregroundCol = (Color)colourList.get(2);

        JLabel label = (JLabel)super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);

        label.setOpaque(true);

        // These colours are set after super has applied its selection colours, so they replace
        // them on selected rows too.
        label.setBackground(backgroundCol);

        label.setForeground(foregroundCol);

        return label;
    }
}
