/*
 * Receives files dropped onto components of four kinds of application frame and routes each path
 * by the type of the target component and of the frame. The frame is stored as a plain Component
 * and tested with instanceof at drop time. Every drop is accepted as a copy and reported complete,
 * and the drag callbacks give no feedback.
 */
package org.drarevo.gui;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FileDropListener implements DropTargetListener{
	
	Component parentGui;
	
	public FileDropListener(FilterAppJFrame parentGui){
		this.parentGui = parentGui;
	}
	
	public FileDropListener(OrganiserJFrame parentGui){
		this.parentGui = parentGui;
	}
	
	public FileDropListener(BookmarksConfigJFrame parentGui){
		this.parentGui = parentGui;
	}
	
	public FileDropListener(ProjectAnalysisJFrame parentGui){
		this.parentGui = parentGui;
	}

	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}

	public void drop(DropTargetDropEvent dtde) {
		dtde.acceptDrop(DnDConstants.ACTION_COPY);
		// The component the drop target belongs to, not the frame, decides where the data goes.
		Component component = ((DropTarget) dtde.getSource()).getComponent();
		Transferable tr = dtde.getTransferable();
		DataFlavor[] flavors = tr.getTransferDataFlavors();
		// Flavors are tried in order; one whose data fails to load or cast is ignored and the next
		// is tried.
		for (int i = 0; i < flavors.length; i++) {
			DataFlavor flavor = flavors[i];
			try {
				Object data = tr.getTransferData(flavor);
				// JLabel targets take every file in the list; the button, text field and combo box
				// branches stop after the first file their frame accepts.
				if (data instanceof List && flavor.isFlavorJavaFileListType()) {
					List list = (List) data;
					for(int j=0; j<list.size(); j++){
						File fileName = (File)list.get(j);
						if(component instanceof JLabel){
							if(parentGui instanceof OrganiserJFrame){
								((OrganiserJFrame)parentGui).addStoredFileReference(fileName.getPath());
							}else if (parentGui instanceof FilterAppJFrame){
								((FilterAppJFrame)parentGui).addStoredFileReference(fileName.getPath());
							}
						}else if(component instanceof JButton){
							if (parentGui instanceof FilterAppJFrame){
								((FilterAppJFrame)parentGui).addTempFileReference(fileName.getPath(), ((JButton)component).getName());
								break;
							}
						}else if(component instanceof JTextField){
							if (parentGui instanceof BookmarksConfigJFrame){
								((BookmarksConfigJFrame)parentGui).setFileUri(fileName.getPath());
								break;
							}
						}else if(component instanceof JComboBox){
							if (parentGui instanceof ProjectAnalysisJFrame){
								((ProjectAnalysisJFrame)parentGui).setUriRef(fileName.getPath());
								break;
							}
						}
					}
					// After a file list no further flavors are tried, even if no file was used.
					break;
				} else if (component instanceof JButton){
					((FilterAppJFrame)parentGui).addTempFileReference(String.valueOf(data), ((JButton)component).getName());
					// Other data dropped on a button is passed as its string form; a frame that is
					// not a FilterAppJFrame throws, and the next flavor is tried.
					break;
				}
			} catch (Exception e) {
			}
		}
		dtde.dropComplete(true);
	}

}
