/*
 * RtfEditor wires toolbar controls, looked up by key in a map, to a JTextPane's styled document,
 * and turns the document into RTF text and back. The steps run in order on one pane: style a
 * selection, toggle bold off and on, add bullets with undo and redo, remove a bullet, then save,
 * reset, reload and compare.
 */
package org.drarevo.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/** The styled note toolbar and the RTF text the note is kept as. */
public class RtfEditorTest {

    @Test
    public void toolbarStylesTheSelectionAndTheNoteReadsBackUnchanged() throws Exception {
        // Raw map keyed by the exact strings RtfEditor looks up, with a button for each action and
        // a combo box for size.
        HashMap toolbar = new HashMap();
        for (String key : new String[] {"bold", "itallic", "underline", "colour", "bullets_add", "bullets_remove", "undo", "redo"}) {
            toolbar.put(key, new JButton());
        }
        JComboBox<String> size = new JComboBox<String>();
        toolbar.put("font_size", size);
        JTextPane pane = new JTextPane();
        RtfEditor editor = new RtfEditor(pane, toolbar);
        // An empty document gives an empty string.
        assertEquals("", editor.stringFromDoc());

        pane.setText("first line\nsecond line");
        // Offsets 0 to 5 select "first".
        pane.select(0, 5);
        ((JButton) toolbar.get("bold")).doClick();
        ((JButton) toolbar.get("itallic")).doClick();
        ((JButton) toolbar.get("underline")).doClick();
        editor.setColour(Color.RED);
        // Choosing a size in the combo box applies it to the selection.
        size.setSelectedItem("20");
        // Offset 2 lies inside the styled word "first".
        AttributeSet first = pane.getStyledDocument().getCharacterElement(2).getAttributes();
        assertTrue(StyleConstants.isBold(first) && StyleConstants.isItalic(first) && StyleConstants.isUnderline(first));
        assertEquals(Color.RED, StyleConstants.getForeground(first));
        assertEquals(20, StyleConstants.getFontSize(first));
        // a second click turns bold off again
        ((JButton) toolbar.get("bold")).doClick();
        assertFalse(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(2).getAttributes()));
        ((JButton) toolbar.get("bold")).doClick();

        pane.select(0, pane.getDocument().getLength());
        ((JButton) toolbar.get("bullets_add")).doClick();
        assertEquals("\u2022 first line\n\u2022 second line", pane.getText());
        ((JButton) toolbar.get("undo")).doClick();
        // One undo removes only the first line's bullet.
        assertEquals("first line\n\u2022 second line", pane.getText());
        ((JButton) toolbar.get("redo")).doClick();
        pane.select(0, 3);
        ((JButton) toolbar.get("bullets_remove")).doClick();
        // With the selection inside the first line, only that line loses its bullet; the second
        // keeps its own.
        assertEquals("first line\n\u2022 second line", pane.getText());

        String note = editor.stringFromDoc();
        // Resetting empties the pane before the saved note is loaded back.
        editor.resetRtfDoc();
        assertEquals("", pane.getText());
        editor.createRtfDoc(note);
        assertEquals("first line\n\u2022 second line", pane.getText());
        AttributeSet back = pane.getStyledDocument().getCharacterElement(2).getAttributes();
        assertTrue(StyleConstants.isBold(back) && StyleConstants.isItalic(back) && StyleConstants.isUnderline(back));
        assertEquals(Color.RED, StyleConstants.getForeground(back));
        assertEquals(20, StyleConstants.getFontSize(back));
        // Offset 8 falls in "line", outside the styled range 0 to 5, so its plain style must also
        // survive the round trip.
        assertFalse(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(8).getAttributes()));
        // unchanged, the note gives the same text, so it is not taken for an edit
        assertEquals(note, editor.stringFromDoc());
    }
}
