package org.drarevo.control;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;
import javax.swing.undo.UndoManager;

/**
 * <p>Styled (RTF) editing of a text pane, driven by a toolbar of buttons.</p>
 * <p>The toolbar keys are "bold", "itallic", "underline", "colour", "font_size" (a combo box),
 * "bullets_add", "bullets_remove", "undo" and "redo".</p>
 */
public class RtfEditor
{
	/**
	 * A bullet and a space, two characters. setBullets recognises a bullet only by this exact text
	 * at a paragraph start.
	 */
	public static final String BULLET = "\u2022 ";
	/**
	 * Offered as strings and read back with Integer.parseInt, so each entry must be a whole
	 * number.
	 */
	private static final String[] FONTSIZES = {"8", "10", "12", "14", "16", "18", "20", "24"};
	
	private JTextPane textPane;
	private RTFEditorKit rtfKit;
	private UndoManager undoManager;
	
	/**
	 * <p><code>RtfEditor</code> constructor.</p>
	 * 
	 * @param textPane JTextPane the pane holding the styled note
	 * @param toolbar HashMap the toolbar components by key
	 */
	public RtfEditor(JTextPane textPane, HashMap toolbar)
	{
		this.textPane = textPane;
		rtfKit = new RTFEditorKit();
		undoManager = new UndoManager();
		// Records edits of the first document. setDocument moves the manager to every later
		// document.
		textPane.getDocument().addUndoableEditListener(undoManager);
		
		addAction(toolbar, "bold", new ActionListener() {
			public void actionPerformed(ActionEvent e) { toggleStyle(StyleConstants.Bold); }
		});
		addAction(toolbar, "itallic", new ActionListener() {
			public void actionPerformed(ActionEvent e) { toggleStyle(StyleConstants.Italic); }
		});
		addAction(toolbar, "underline", new ActionListener() {
			public void actionPerformed(ActionEvent e) { toggleStyle(StyleConstants.Underline); }
		});
		addAction(toolbar, "colour", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color colour = JColorChooser.showDialog(RtfEditor.this.textPane, "Text Colour", Color.BLACK);
				// showDialog returns null when the dialog is cancelled, and the colour is then
				// left as it was.
				if (colour != null)
					setColour(colour);
			}
		});
		addAction(toolbar, "bullets_add", new ActionListener() {
			public void actionPerformed(ActionEvent e) { setBullets(true); }
		});
		addAction(toolbar, "bullets_remove", new ActionListener() {
			public void actionPerformed(ActionEvent e) { setBullets(false); }
		});
		addAction(toolbar, "undo", new ActionListener() {
			public void actionPerformed(ActionEvent e) { if (undoManager.canUndo()) undoManager.undo(); }
		});
		addAction(toolbar, "redo", new ActionListener() {
			public void actionPerformed(ActionEvent e) { if (undoManager.canRedo()) undoManager.redo(); }
		});
		final JComboBox fontSize = (JComboBox) toolbar.get("font_size");
		if (fontSize != null)
		{
			for (int i = 0; i < FONTSIZES.length; i++)
				fontSize.addItem(FONTSIZES[i]);
			// The start size is selected before the listener is added, so it does not apply a font
			// size to the text.
			fontSize.setSelectedItem("12");
			fontSize.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (fontSize.getSelectedItem() != null)
						setFontSize(Integer.parseInt((String) fontSize.getSelectedItem()));
				}
			});
		}
	}
	
	/**
	 * Keys without a component are skipped, so the toolbar may hold only some of the buttons.
	 */
	private void addAction(HashMap toolbar, String key, ActionListener action)
	{
		AbstractButton button = (AbstractButton) toolbar.get(key);
		if (button != null)
		{
			button.setFocusable(false); // keep the selection in the text pane
			button.addActionListener(action);
		}
	}
	
	/**
	 * <p>Turns a character style (bold, italic, underline) on or off for the selected text,
	 * following the style at the start of the selection.</p>
	 * 
	 * @param style Object a StyleConstants key
	 */
	public void toggleStyle(Object style)
	{
		int start = textPane.getSelectionStart();
		AttributeSet current = textPane.getStyledDocument().getCharacterElement(start).getAttributes();
		SimpleAttributeSet attr = new SimpleAttributeSet();
		// Follows the style at the selection start, and an unset attribute counts as off. A mixed
		// selection whose first character is plain therefore turns fully on.
		attr.addAttribute(style, Boolean.valueOf(!Boolean.TRUE.equals(current.getAttribute(style))));
		setAttributes(attr);
	}
	
	public void setColour(Color colour)
	{
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setForeground(attr, colour);
		setAttributes(attr);
	}
	
	public void setFontSize(int size)
	{
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontSize(attr, size);
		setAttributes(attr);
	}
	
	private void setAttributes(AttributeSet attr)
	{
		// With a selection, the attributes are added to it and its other attributes are kept
		// (replace false). With no selection, only text typed next gets them.
		int start = textPane.getSelectionStart();
		int end = textPane.getSelectionEnd();
		if (start != end)
			textPane.getStyledDocument().setCharacterAttributes(start, end - start, attr, false);
		else
			textPane.getInputAttributes().addAttributes(attr);
	}
	
	/**
	 * <p>Adds or removes a bullet at the start of each paragraph of the selection.</p>
	 * 
	 * @param add boolean true to add the bullets
	 */
	public void setBullets(boolean add)
	{
		try
		{
			StyledDocument doc = textPane.getStyledDocument();
			int start = textPane.getSelectionStart();
			int end = textPane.getSelectionEnd();
			Element root = doc.getDefaultRootElement();
			// Works from the last paragraph to the first, so inserting or removing a bullet does
			// not shift the start offsets of paragraphs still to be done.
			for (int i = root.getElementIndex(end); i >= root.getElementIndex(start); i--)
			{
				int offset = root.getElement(i).getStartOffset();
				// Checks the length first, so getText near the end of the document does not throw.
				boolean hasBullet = (doc.getLength() >= offset + BULLET.length()) 
					&& doc.getText(offset, BULLET.length()).equals(BULLET);
				// A new bullet takes the attributes of the character at the paragraph start, so it
				// matches the paragraph's text.
				if (add && !hasBullet)
					doc.insertString(offset, BULLET, doc.getCharacterElement(offset).getAttributes());
				else if (!add && hasBullet)
					doc.remove(offset, BULLET.length());
			}
		}
		catch (Exception e) { }
	}
	
	/**
	 * <p>The styled document as RTF text, or "" when it is empty.</p>
	 * <p>The text is read back once and written again, so that a note read with createRtfDoc
	 * gives the same text while it is unchanged.</p>
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String stringFromDoc() throws Exception
	{
		StyledDocument doc = textPane.getStyledDocument();
		// An empty document is saved as "" instead of as an RTF header with no text.
		if (doc.getLength() == 0)
			return "";
		return writeRtf(readRtf(writeRtf(doc)));
	}
	
	/**
	 * <p>Clears the text pane with a new empty document.</p>
	 */
	public void resetRtfDoc()
	{
		setDocument(new DefaultStyledDocument());
	}
	
	/**
	 * <p>Shows the RTF text (from stringFromDoc) in the text pane.</p>
	 * 
	 * @param rtf String
	 * @throws Exception
	 */
	public void createRtfDoc(String rtf) throws Exception
	{
		setDocument(readRtf(rtf));
	}
	
	private void setDocument(StyledDocument doc)
	{
		// The manager is detached from the old document and its edits are dropped, so undo cannot
		// replay the previous document's edits on the new one.
		textPane.getDocument().removeUndoableEditListener(undoManager);
		textPane.setStyledDocument(doc);
		undoManager.discardAllEdits();
		doc.addUndoableEditListener(undoManager);
	}
	
	private String writeRtf(StyledDocument doc) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rtfKit.write(out, doc, 0, doc.getLength());
		// ISO-8859-1 maps every byte to one char and back, so readRtf gets exactly the bytes
		// RTFEditorKit wrote.
		return out.toString("ISO-8859-1");
	}
	
	private DefaultStyledDocument readRtf(String rtf) throws Exception
	{
		// RTFEditorKit's createDefaultDocument gives a DefaultStyledDocument, which this cast
		// relies on.
		DefaultStyledDocument doc = (DefaultStyledDocument) rtfKit.createDefaultDocument();
		rtfKit.read(new ByteArrayInputStream(rtf.getBytes("ISO-8859-1")), doc, 0);
		// the closing paragraph mark reads as one more new line
		if (doc.getLength() > 0 && doc.getText(doc.getLength() - 1, 1).equals("\n"))
			doc.remove(doc.getLength() - 1, 1);
		return doc;
	}
}
