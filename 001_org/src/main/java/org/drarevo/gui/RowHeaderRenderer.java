/*
 * A single JLabel, styled like the given table's header, renders every row header of a JList and
 * shows each value's text centred.
 */
package org.drarevo.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * <p>An implemntation of a row header renderer.</p>
 */

public class RowHeaderRenderer extends JLabel
implements ListCellRenderer {

    /**
     * Copies the header's colours and font and uses the look and feel's header cell border; the
     * label is made opaque so the copied background is painted.
     */
    RowHeaderRenderer(JTable table) {
        JTableHeader header = table.getTableHeader();
        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
    }

    // overridden methods
    public Component getListCellRendererComponent( JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
        // The same label is reused for every row, so only its text changes; a null value shows as
        // empty, and selection and focus are ignored.
        setText((value == null) ? "" : value.toString());
        return this;
   }
} // end of RowHeaderRenderer
