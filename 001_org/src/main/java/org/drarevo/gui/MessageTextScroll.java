/*
 * Shows a message in a read-only, unframed text area using the label font, scrolled to its start,
 * and sizes the pane to the text plus a margin, capped at 500 by 300.
 */
package org.drarevo.gui;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A long message in a read-only scrolling text area, for use in an option pane.
 */
public class MessageTextScroll extends JScrollPane
{
    private static final int MAXWIDTH = 500;
    private static final int MAXHEIGHT = 300;

    public MessageTextScroll(String message)
    {
        JTextArea textArea = new JTextArea(message);
        textArea.setEditable(false);
        textArea.setOpaque(false);
        textArea.setFont(UIManager.getFont("Label.font"));
        textArea.setCaretPosition(0);
        setViewportView(textArea);
        setBorder(null);

        Dimension size = textArea.getPreferredSize();
        // Text preferring 300 by 400 pixels gives 320 by 300, so taller text scrolls.
        setPreferredSize(new Dimension(Math.min(size.width + 20, MAXWIDTH), Math.min(size.height + 10, MAXHEIGHT)));
    }
}
