/*
 * Draws each combo box or list cell as an icon picked from a fixed image array by the item's
 * Integer value, reusing one label and taking the list's selection colours.
 */
package org.drarevo.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders combo box items (Integer indexes) as the matching image.
 */
public class ComboBoxImageRenderer extends JLabel implements ListCellRenderer
{
    private ImageIcon[] images;

    public ComboBoxImageRenderer(ImageIcon[] images)
    {
        this.images = images;
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    /**
     * Display the image of the item index.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        // The item must be an Integer from 0 to images.length - 1: item 2 shows images[2], and any
        // other item throws.
        setIcon(images[((Integer)value).intValue()]);
        return this;
    }
}
