package org.drarevo.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * <p>Reads and writes text on the system clipboard.</p>
 */
public final class TextTransfer implements ClipboardOwner
{
	public TextTransfer()
	{
	}
	
	/**
	 * Nothing is done when another program takes over the clipboard.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}
	
	/**
	 * <p>Places the text on the clipboard.</p>
	 * 
	 * @param text String
	 */
	public void setClipboardContents(String text)
	{
		// Passing this as owner makes lostOwnership be called when the text is replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), this);
	}
	
	/**
	 * <p>The text on the clipboard, or "" when it holds no text.</p>
	 * 
	 * @return String
	 */
	public String getClipboardContents()
	{
		String result = "";
		Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor))
		{
			// If the flavor is no longer available or reading fails, the result stays "".
			try
			{
				result = (String) contents.getTransferData(DataFlavor.stringFlavor);
			}
			catch (Exception e) { }
		}
		return result;
	}
}
