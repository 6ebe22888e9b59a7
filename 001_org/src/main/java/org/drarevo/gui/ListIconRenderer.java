package org.drarevo.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.drarevo.util.AppConst;

/**
 * Renders list items as text with an icon.
 */
public class ListIconRenderer extends DefaultListCellRenderer
{
    /**
     * Disply text interspersed with an icon
     * @param list
     * @param value
     * @param index
     * @param isSelected
     * @param cellHasFocus
     * @return Component
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        ImageIcon icon = null;

        // Value must be a String array with the label at index 0 and the icon name at index 1.
        String label = ((String[])value)[0];

        String iconName = ((String[])value)[1];

        JLabel jLabel = (JLabel)super.getListCellRendererComponent(list, label, index, isSelected, cellHasFocus);

        try
        {
            // String.valueOf turns a null name into "null". If the lookup throws, icon stays null
            // and the row shows text only.
            icon = AppConst.getIconFor(String.valueOf(iconName));
        }
        catch(Exception e)
        {
                //Ignore exception here;
        }

        // Set even when null, so an icon from a previously rendered row is cleared on this reused
        // label.
        jLabel.setIcon(icon);

        return jLabel;
    }
}
