package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.drarevo.model.ReferenceInfo;
import org.drarevo.util.AppConst;

/**
 * This is a custom button class which is used in the display of the list of 
 * Bookmarks 
 */
public class BookmarksButton extends JButton {
	
	private String filePath;
	/**
	 * This row height matches the 40 used in setPreferredSize and the height per row in Bookmarks.
	 */
	public static final int DCHEIGHT= 40;
	private Color backgroundColour;
	protected FilterAppJFrame mainGui;

	/** Creates a new instance of BookmarksButton */
	public BookmarksButton(ReferenceInfo ref, FilterAppJFrame gui, Icon icon) {
		super(icon);
		this.mainGui = gui;
		// An altName, when set, is shown instead of the path. The path is always kept for opening.
		if (ref.altName != null){
			setText(ref.altName);
		}else{
			setText(getDisplayPath(ref.referencePath));
		}
		filePath = ref.referencePath;
		initialiseValues();
	}
	
	private void initialiseValues(){
		Font font = new Font("Arial", Font.BOLD, 14);
		// Light grey. It is kept so undoHighlight can restore it after a hover.
		backgroundColour = Color.getHSBColor(0, 0, 0.95F);
		setBackground(backgroundColour);
		setPreferredSize(new Dimension(450, 40));
		setHorizontalAlignment(SwingConstants.LEFT);
		setFont(font);
		setIconTextGap(20);
		addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ButtonActionPerformed(evt);
			}
		});
		// Only enter and exit are handled, to give the hover highlight.
		addMouseListener(new MouseListener() {
			  @Override
			  public void mouseClicked(MouseEvent e) {
			    
			  }

			  @Override
			  public void mousePressed(MouseEvent e) {
			    
			  }

			  @Override
			  public void mouseReleased(MouseEvent e) {
			    
			  }

			  @Override
			  public void mouseExited(MouseEvent e) {
				  BookmarksButton.this.undoHighlight();
				  }

			  @Override
			  public void mouseEntered(MouseEvent e) {
				  BookmarksButton.this.highlight();
				 }
			 });
		
		}
	
	
	/**
	 * Returns host and path for a URI reference, or the file name for a local path
	 */
	private String getDisplayPath(String path){
		String display=null;
		try {
			URI uri = new URI(path);
			if (uri.getHost() != null) {
				display = uri.getHost() + uri.getPath();
			} else {
				display = new File(path).getName();
			}
		} catch (URISyntaxException e) {
			// A path with characters not valid in a URI, such as a space, still shows its file
			// name. For example, /a b/c.txt shows as c.txt.
			File fname = new File(path);
			display = fname.getName();
		}
		return display;
	}
	
	/**
	 * This method is a function for processing the mouse enter event and configuring the
	 * colour of the button when the mouse enters its state
	 */
	private void highlight(){
		// The colour is read from the config on every hover, so a changed setting applies without
		// rebuilding the button.
		setBackground(AppConst.hexToColor(mainGui.getConfigModel().getTextSelect()));
	}

	/**
	 * This method is a function for processing the mouse exit event and restoring the
	 * colour of the button when the mouse leaves its state
	 */
	private void undoHighlight(){
		setBackground(backgroundColour);
	}
	
	private void ButtonActionPerformed(ActionEvent evt) {
		buttonAction(evt);
	}

	protected void buttonAction(ActionEvent evt) {
		try{
			// If opening throws, the main frame's path field is not updated.
			ReferenceInfo.openFileReference(filePath);
			if (mainGui != null)
				mainGui.setFilePathTextField(filePath);
		}catch (Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
					"Error: could not open the document: "+e.getMessage(), 
					"Open Document Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
