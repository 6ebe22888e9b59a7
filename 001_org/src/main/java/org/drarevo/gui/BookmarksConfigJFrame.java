/*
 * Lets the user edit the references of one OrganiserGroup as bookmarks. On opening, refList is
 * filled with the group's references in the order resortReferences gives, and the list always
 * shows refList in that order, so a list index is a refList index. Add, rename, move and remove
 * change refList; add also passes the new reference to Bookmarks, remove also deletes it from the
 * group's map, and rename edits the reference objects that the group's map holds. Positions reach
 * the index fields only on Save, which also writes the group with BookmarksParser and tells
 * Bookmarks to refresh; Close disposes the window without saving.
 */
package org.drarevo.gui;

import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.UuidHandler;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.parser.BookmarksParser;
import org.drarevo.util.AppConst;
import org.velvarix.util.HttpConst;

/**
 * Edits the bookmarks list: adds a file or URL (typed or dropped), renames, reorders and
 * removes bookmarks, then saves them and refreshes the Bookmarks menu.
 */
public class BookmarksConfigJFrame extends JFrame {

	private static Logger logger = LoggerHandler.getLogger(BookmarksConfigJFrame.class.getName());
	static {
		// Debug output for this class is turned off when the class loads.
		logger.setDebug(false);
	}
	
	/**
	 * Receives each added reference and is refreshed after a successful save.
	 */
	private Bookmarks bookmarks;
	/**
	 * Its references map is treated as keyed by reference path: adding checks the typed path
	 * against its keys and removing deletes by path.
	 */
	private OrganiserGroup orgGroup;
	/** the bookmarks in their display order */
	private ArrayList<ReferenceInfo> refList;
	
	private JLabel jLabelUri;
	private JTextField jTextFieldUri;
	private JButton jButtonAdd;
	private JScrollPane jScrollPaneBookmarks;
	private JList jListBookmarks;
	private JLabel jLabelName;
	private JTextField jTextFieldName;
	private JButton jButtonRename;
	private JButton jButtonUp;
	private JButton jButtonDown;
	private JButton jButtonRemove;
	private JButton jButtonSave;
	private JButton jButtonClose;

	/** Creates new form BookmarksConfigJFrame */
	public BookmarksConfigJFrame(Bookmarks bookmarks, OrganiserGroup group) {
		this.bookmarks = bookmarks;
		this.orgGroup = group;
		// The icon file name is a relative path, so it is looked up from the working directory.
		setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
		// The components must exist before initialiseValues fills the list and attaches the drop
		// target to the URI field.
		initComponents();
		initialiseValues();
	}
	
	private void initialiseValues() {
		refList = new ArrayList<ReferenceInfo>();
		// The keys come back in the group's sort order, and each one is looked up in the map to
		// build the display list.
		ArrayList<String> keys = orgGroup.resortReferences(true, false);
		for (int i = 0; i < keys.size(); i++)
			refList.add(orgGroup.references.get(keys.get(i)));
		// A negative index shows the list with nothing selected.
		showBookmarks(-1);
		// Drops on the URI field go to a FileDropListener that is given this frame.
		new DropTarget(jTextFieldUri, new FileDropListener(this));
	}
	
	/**
	 * sets the file path or URL to add (a file dropped on the field)
	 */
	public void setFileUri(String uri) {
		// Only fills the field; the bookmark is added when the user presses Add.
		jTextFieldUri.setText(uri);
	}
	
	private void showBookmarks(int selected) {
		// The model is rebuilt from refList on every change so list positions stay equal to
		// refList positions.
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < refList.size(); i++) {
			ReferenceInfo ref = refList.get(i);
			// A renamed bookmark shows its name with the path, as "Docs  (/tmp/a.txt)"; otherwise
			// only the path is shown.
			model.addElement((ref.altName != null) ? ref.altName + "  (" + ref.referencePath + ")" : ref.referencePath);
		}
		jListBookmarks.setModel(model);
		if (selected >= 0 && selected < refList.size())
			jListBookmarks.setSelectedIndex(selected);
	}
	
	private void addBookmark() {
		String uri = jTextFieldUri.getText().trim();
		String error = null;
		// The checks run in order: empty input, a path that is already a key of the group, then a
		// non-http entry must be an existing file, resolved from the working directory if
		// relative.
		if (uri.isEmpty())
			error = "Type or drop a file path or a URL first.";
		else if (orgGroup.references.containsKey(uri))
			error = "That file or URL is already bookmarked.";
		else if (!HttpConst.startsWithHttp(uri) && !new File(uri).exists())
			error = "There is no file " + uri + ".\nType a file path or a URL starting with http:// or https://";
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, "Add Bookmark", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ReferenceInfo ref = new ReferenceInfo();
		try {
			// If key creation fails the error is only logged and the bookmark is still added.
			ref.key = UuidHandler.getUuid(15);
		} catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error", "addBookmark", e.getMessage());
		}
		ref.referencePath = uri;
		// New bookmarks go to the end; the index is recomputed from list position on Save.
		ref.index = refList.size();
		refList.add(ref);
		bookmarks.addReference(ref);
		jTextFieldUri.setText("");
		showBookmarks(refList.size() - 1);
	}
	
	private void renameBookmark() {
		int index = jListBookmarks.getSelectedIndex();
		if (index < 0) {
			JOptionPane.showMessageDialog(this, "Select a bookmark to rename first.", "Rename Bookmark", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String name = jTextFieldName.getText().trim();
		// An empty name clears the alternative name, so the list shows the bare path again.
		refList.get(index).altName = name.isEmpty() ? null : name;
		jTextFieldName.setText("");
		showBookmarks(index);
	}
	
	private void moveBookmark(int step) {
		int index = jListBookmarks.getSelectedIndex();
		int to = index + step;
		// Does nothing with no selection or when the move would leave the list, as Up on the first
		// item.
		if (index < 0 || to < 0 || to >= refList.size())
			return;
		// Removes and reinserts one place away: for index 2 and step -1 the item goes to position
		// 1 and stays selected there.
		refList.add(to, refList.remove(index));
		showBookmarks(to);
	}
	
	private void removeBookmark() {
		int index = jListBookmarks.getSelectedIndex();
		if (index < 0) {
			JOptionPane.showMessageDialog(this, "Select a bookmark to remove first.", "Remove Bookmark", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Removes the entry from the display list and the group's map; nothing here removes it
		// from the Bookmarks object.
		orgGroup.references.remove(refList.remove(index).referencePath);
		// Selects the item that moved into the freed position, or the new last item; when the list
		// becomes empty this gives -1 and nothing is selected.
		showBookmarks(Math.min(index, refList.size() - 1));
	}
	
	private void saveBookmarks() {
		try {
			// Positions are written into each reference so the saved file keeps the order shown.
			for (int i = 0; i < refList.size(); i++)
				refList.get(i).index = i;
			new BookmarksParser().writeToFile(orgGroup);
			bookmarks.showDocuments();
		} catch (Exception e) {
			// The error dialog is placed over the application's top window and the failure is also
			// logged.
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),
					"Error: could not save the bookmarks: " + e.getMessage(),
					"Save Bookmarks Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "saveBookmarks", e.getMessage());
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jLabelUri = new JLabel();
		jTextFieldUri = new JTextField();
		jButtonAdd = new JButton();
		jScrollPaneBookmarks = new JScrollPane();
		jListBookmarks = new JList();
		jLabelName = new JLabel();
		jTextFieldName = new JTextField();
		jButtonRename = new JButton();
		jButtonUp = new JButton();
		jButtonDown = new JButton();
		jButtonRemove = new JButton();
		jButtonSave = new JButton();
		jButtonClose = new JButton();

		// Closing the window disposes of it without saving, as Close does.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Bookmarks Config");
		setResizable(false);

		jLabelUri.setText("File or URL:");
		jTextFieldUri.setToolTipText("Type a file path or URL, or drop a file here");

		jButtonAdd.setText("Add");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAddActionPerformed(evt);
			}
		});

		// Single selection is needed because every action works on the one index from
		// getSelectedIndex.
		jListBookmarks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPaneBookmarks.setViewportView(jListBookmarks);

		jLabelName.setText("Name:");

		jButtonRename.setText("Rename");
		jButtonRename.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRenameActionPerformed(evt);
			}
		});

		jButtonUp.setText("Up");
		jButtonUp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonUpActionPerformed(evt);
			}
		});

		jButtonDown.setText("Down");
		jButtonDown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDownActionPerformed(evt);
			}
		});

		jButtonRemove.setText("Remove");
		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRemoveActionPerformed(evt);
			}
		});

		jButtonSave.setText("Save");
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});

		jButtonClose.setText("Close");
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCloseActionPerformed(evt);
			}
		});

		// Widths are fixed: label 80, field 340 and buttons 95 across each row, with the list 416
		// wide and 220 high beside the Up, Down and Remove buttons.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jLabelUri, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTextFieldUri, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(jScrollPaneBookmarks, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
							.addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
							.addComponent(jButtonRemove, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)))
					.addGroup(layout.createSequentialGroup()
						.addComponent(jLabelName, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonRename, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
						.addGap(321, 321, 321)
						.addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabelUri)
					.addComponent(jTextFieldUri, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jButtonAdd))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jScrollPaneBookmarks, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jButtonUp)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonDown)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jButtonRemove)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabelName)
					.addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jButtonRename))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jButtonSave)
					.addComponent(jButtonClose))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Sizes the window to the layout; with resizing off this size is final.
		pack();
	}//GEN-END:initComponents

	private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
		addBookmark();
	}//GEN-LAST:event_jButtonAddActionPerformed

	private void jButtonRenameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRenameActionPerformed
		renameBookmark();
	}//GEN-LAST:event_jButtonRenameActionPerformed

	private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpActionPerformed
		moveBookmark(-1);
	}//GEN-LAST:event_jButtonUpActionPerformed

	private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownActionPerformed
		moveBookmark(1);
	}//GEN-LAST:event_jButtonDownActionPerformed

	private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
		removeBookmark();
	}//GEN-LAST:event_jButtonRemoveActionPerformed

	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
		saveBookmarks();
	}//GEN-LAST:event_jButtonSaveActionPerformed

	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
		// Discards the window without saving; reference changes already made in memory remain.
		dispose();
	}//GEN-LAST:event_jButtonCloseActionPerformed

}
