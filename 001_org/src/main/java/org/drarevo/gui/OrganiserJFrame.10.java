package org.drarevo.gui;
import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import org.drarevo.model.OrganiserGroup;

/**
 * GUI to work with the organised text file references.
 */
public final class OrganiserJFrame extends javax.swing.JFrame {
	private boolean isInitialised;
	private OrganiserGroup copyGroup;
	private JComponent focusedOn;
	private JComboBox jComboBoxReferenceToAdd;
	private JTextPane jTextPaneDescription;
	private JTextPane jTextPaneReferenceNote;

	/**
	 * Load the analysis model.
	 * @param evt The mouse click event.
	 */
	private void jButtonLoadAnalysisModelActionPerformed(java.awt.event.ActionEvent evt) {
		loadAnalysisModel();
	}//GEN-LAST:event_jButtonLoadAnalysisModelActionPerformed

	/**
	 * Add a file reference to the current group.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddFileReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		addFileReference();
	}//GEN-LAST:event_jButtonAddFileReferenceActionPerformed

	/**
	 * Save all the books changes and the previous analysis model edits.
	 * @param evt The mouse click event.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		saveModel(true, true, true);
	}//GEN-LAST:event_jButtonSaveActionPerformed

	/**
	 * Add a new category.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		addNewCategory();
	}//GEN-LAST:event_jButtonAddCategoryActionPerformed

	/**
	 * Add a new sub category.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		addNewSubCategory();
	}//GEN-LAST:event_jButtonAddSubCategoryActionPerformed

	/**
	 * Add a new sub sub category.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddSubSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		addNewSubSubCategory();
	}//GEN-LAST:event_jButtonAddSubSubCategoryActionPerformed
        
	/**
	 * Add the current note to the list.
	 * @param evt The mouse click event.
	 */
	private void jButtonRetrieveActionPerformed(java.awt.event.ActionEvent evt) {
		noteCurrentGroup();
	}//GEN-LAST:event_jButtonRetrieveActionPerformed

	/**
	 * Remove the currently selected references.
	 * @param evt The mouse click event.
	 */
	private void jButtonRemoveReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		removeFileReferences();
	}//GEN-LAST:event_jButtonRemoveReferenceActionPerformed

	/**
	 * Write the current group to a file.
	 * @param evt The mouse click event.
	 */
	private void jButtonWriteGroupActionPerformed(java.awt.event.ActionEvent evt) {
		writeGroupToFile();
	}//GEN-LAST:event_jButtonWriteGroupActionPerformed

	/**
	 * Remove the currently assigned group entry from the list.
	 * @param evt The mouse click event.
	 */
	private void jButtonRemoveGroupActionPerformed(java.awt.event.ActionEvent evt) {
		removeOrganiserGroup();
	}//GEN-LAST:event_jButtonRemoveGroupActionPerformed

	/**
	 * Open the selected reference in an editor.
	 * @param evt mouse click event.
	 */
	private void jMenuItemOpenActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemOpenActionPerformed

	/**
	 * Perform a global search for the quick search term.
	 * @param evt The mouse click event.
	 */
	private void jButtonFindGroupActionPerformed(java.awt.event.ActionEvent evt) {
		globalCategoryReferenceSearch();
	}//GEN-LAST:event_jButtonFindGroupActionPerformed

	/**
	 * Copy the currently selected file references.
	 * @param evt The mouse click event.
	 */
	private void jButtonCopyReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		copyFileReferences();
	}//GEN-LAST:event_jButtonCopyReferenceActionPerformed

	/**
	 * View the next match starting with the currently displayed group.
	 * @param evt The mouse click event.
	 */
	private void jButtonNextMatchActionPerformed(java.awt.event.ActionEvent evt) {
		viewNextMatch(this);
	}//GEN-LAST:event_jButtonNextMatchActionPerformed

	/**
	 * View the previous match, from the currently appearing group.
	 * @param evt Mouse click event.
	 */
	private void jButtonPreviousMatchActionPerformed(java.awt.event.ActionEvent evt) {
		viewPreviousMatch(this);
	}//GEN-LAST:event_jButtonPreviousMatchActionPerformed

	/**
	 * Copy the currently selected file reference.
	 * @param evt The mouse click event.
	 */
	private void jButtonCopyFileReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		copyFileReference();
	}//GEN-LAST:event_jButtonCopyFileReferenceActionPerformed

	/**
	 * Display the sub menu categories, in the next combo box.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		updateSubCategories(false);
	}//GEN-LAST:event_jComboBoxCategoryActionPerformed

	/**
	 * Display the sub menu categories, in the next combo box.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		updateSubSubCategories(false);
	}//GEN-LAST:event_jComboBoxSubCategoryActionPerformed

	/**
	 * Display the group for the selected sub sub category.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxSubSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		updateSubSubCategoryGroup(true);
	}//GEN-LAST:event_jComboBoxSubSubCategoryActionPerformed

	/**
	 * Save the model and open the book that has been selected.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxBooksActionPerformed(java.awt.event.ActionEvent evt) {
		if (isInitialised) {
			saveModel(true, true, true);
			loadOrganiserBook();
		}
	}//GEN-LAST:event_jComboBoxBooksActionPerformed

	/**
	 * Update the display for the selected reference.
	 * @param evt The selection event.
	 */
	private void jListReferencesValueChanged(javax.swing.event.ListSelectionEvent evt) {
		updateSelectedReference();
	}//GEN-LAST:event_jListReferencesValueChanged

	/**
	 * Remove the selected book.
	 * @param evt The mouse click event.
	 */
	private void jButtonDeleteBookActionPerformed(java.awt.event.ActionEvent evt) {
		deleteBook();
	}//GEN-LAST:event_jButtonDeleteBookActionPerformed

	/**
	 * Process the load popup menu item.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemLoadActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemLoadActionPerformed

	/**
	 * Copy the currently selected group.
	 * @param evt Mouse click event.
	 */
	private void jButtonCopyGroupActionPerformed(java.awt.event.ActionEvent evt) {
		copyGroup();
	}//GEN-LAST:event_jButtonCopyGroupActionPerformed

	/**
	 * Paste the group that has been previously copied.
	 * @param evt Mouse click event.
	 */
	private void jButtonPasteGroupActionPerformed(java.awt.event.ActionEvent evt) {
		pasteGroup();
	}//GEN-LAST:event_jButtonPasteGroupActionPerformed

	/**
	 * Create the categories from sub-folders.
	 * @param evt Mouse click event.
	 */
	private void jButtonCategoriesFromFolderActionPerformed(java.awt.event.ActionEvent evt) {
		categoriesFolderForm();
	}//GEN-LAST:event_jButtonCategoriesFromFolderActionPerformed

	/**
	 * Show the form to refactor the categories.
	 * @param evt Mouse click event.
	 */
	private void jButtonRefactorCategoriesActionPerformed(java.awt.event.ActionEvent evt) {
		categoriesRefactorForm();
	}//GEN-LAST:event_jButtonRefactorCategoriesActionPerformed

	/**
	 * Recover the book from its backup.
	 * @param evt Click event.
	 */
	private void jButtonRecoverBookActionPerformed(java.awt.event.ActionEvent evt) {
		recoverBackup();
	}//GEN-LAST:event_jButtonRecoverBookActionPerformed

	/**
	 * Does nothing.
	 * @param evt The item event.
	 */
	private void jComboBoxBooksItemStateChanged(java.awt.event.ItemEvent evt) {
	}//GEN-LAST:event_jComboBoxBooksItemStateChanged

	/**
	 * Does nothing.
	 * @param evt The mouse click event.
	 */
	private void jListReferencesMousePressed(java.awt.event.MouseEvent evt) {
	}//GEN-LAST:event_jListReferencesMousePressed

	/**
	 * A single click on a reference adds the next link, a double click opens it.
	 * @param evt The mouse click event.
	 */
	private void jListReferencesMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 1 && !evt.isConsumed()) {
			evt.consume();
			addNextLink();
		} else if (evt.getClickCount() == 2 && !evt.isConsumed()) {
			evt.consume();
			processPopupMenuItem("Open");
		}
	}//GEN-LAST:event_jListReferencesMouseClicked

	/**
	 * Just update the settings to switch based on the user choice.
	 * @param evt Mouse click event.
	 */
	private void jRadioButtonDateActionPerformed(java.awt.event.ActionEvent evt) {
		setDatePriorityPanel();
	}//GEN-LAST:event_jRadioButtonDateActionPerformed

	/**
	 * Just update the settings to switch based on the user choice.
	 * @param evt Mouse click event.
	 */
	private void jRadioButtonPriorityActionPerformed(java.awt.event.ActionEvent evt) {
		setDatePriorityPanel();
	}//GEN-LAST:event_jRadioButtonPriorityActionPerformed

	/**
	 * Note the current selection in the list.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemNextAddActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNextAddActionPerformed

	/**
	 * Remove the current selection in the list.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemNextRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNextRemoveActionPerformed

	/**
	 * Switch the view to the main panel
	 * @param evt Mouse click event.
	 */
	private void jButtonMainActionPerformed(java.awt.event.ActionEvent evt) {
		showMainGui();
	}//GEN-LAST:event_jButtonMainActionPerformed

	/**
	 * Clear down the store entries.
	 * @param evt Mouse click event.
	 */
	private void jButtonClearStoreListActionPerformed(java.awt.event.ActionEvent evt) {
		clearStoreEntries();
	}//GEN-LAST:event_jButtonClearStoreListActionPerformed

	/**
	 * Add an empty list item that can be typed into.
	 * @param evt Mouse click event.
	 */
	private void jButtonAddEmptyStoreActionPerformed(java.awt.event.ActionEvent evt) {
		addEmptyStoreEntry();
	}//GEN-LAST:event_jButtonAddEmptyStoreActionPerformed

	/**
	 * Show the latest reminders.
	 * @param evt Mouse click event.
	 */
	private void jButtonReminderActionPerformed(java.awt.event.ActionEvent evt) {
		displayReminders();
	}//GEN-LAST:event_jButtonReminderActionPerformed

	/**
	 * Display the list in the selected order.
	 * @param evt Mouse click event.
	 */
	private void jComboBoxRefOrderByActionPerformed(java.awt.event.ActionEvent evt) {
		if (isInitialised) {
			displayOrganiserGroup(false);
		}
	}//GEN-LAST:event_jComboBoxRefOrderByActionPerformed

	/**
	 * Process the reminder popup menu item.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemReminderActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemReminderActionPerformed

	/**
	 * Show the menu for this reference
	 * @param evt Mouse click event.
	 */
	private void jListReferencesMouseReleased(java.awt.event.MouseEvent evt) {
		updatePopupMenu();
	}//GEN-LAST:event_jListReferencesMouseReleased

	/**
	 * Create a new book.
	 * @param evt Mouse click event.
	 */
	private void jButtonNewBookActionPerformed(java.awt.event.ActionEvent evt) {
		createNewBook();
	}//GEN-LAST:event_jButtonNewBookActionPerformed

	/**
	 * Show the bookmarks GUI.
	 * @param evt The mouse click event.
	 */
	private void jButtonBookmarksActionPerformed(java.awt.event.ActionEvent evt) {
		showBookmarksGui();
	}//GEN-LAST:event_jButtonBookmarksActionPerformed

	/**
	 * Does nothing.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxReferenceToAddMousePressed(java.awt.event.MouseEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddMousePressed

	/**
	 * Does nothing.
	 * @param evt The mouse event.
	 */
	private void jComboBoxReferenceToAddMouseEntered(java.awt.event.MouseEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddMouseEntered

	/**
	 * Does nothing.
	 * @param evt The popup menu event.
	 */
	private void jComboBoxReferenceToAddPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddPopupMenuWillBecomeVisible

	/**
	 * Does nothing.
	 * @param evt The focus event.
	 */
	private void jComboBoxReferenceToAddFocusGained(java.awt.event.FocusEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddFocusGained

	/**
	 * Add a keyword to the selected group.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemAddActionPerformed(java.awt.event.ActionEvent evt) {
		addKeyword();
	}//GEN-LAST:event_jMenuItemAddActionPerformed

	/**
	 * Remove the selected keywords.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		removeKeywords();
	}//GEN-LAST:event_jMenuItemRemoveActionPerformed

	/**
	 * Paste a new link onto this card.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemOtherPasteActionPerformed(java.awt.event.ActionEvent evt) {
		pasteLink();
	}//GEN-LAST:event_jMenuItemOtherPasteActionPerformed

	/**
	 * Open all of the other links stored with this card.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemOtherOpenAllActionPerformed(java.awt.event.ActionEvent evt) {
		openOtherLinks();
	}//GEN-LAST:event_jMenuItemOtherOpenAllActionPerformed

	/**
	 * Open the selected other link on a double click.
	 * @param evt The mouse click event.
	 */
	private void jListOtherLinksMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 1 && !evt.isConsumed()) {
			evt.consume();
		} else if (evt.getClickCount() == 2 && !evt.isConsumed()) {
			evt.consume();
			openOtherLink();
		}
	}//GEN-LAST:event_jListOtherLinksMouseClicked

	/**
	 * Show the GUI to manage the project for this link.
	 * @param evt The mouse click event.
	 */
	private void jButtonProjectActionPerformed(java.awt.event.ActionEvent evt) {
		showProjectGui();
	}//GEN-LAST:event_jButtonProjectActionPerformed

	/**
	 * View the group selected in the browse navigation list.
	 * @param evt The mouse click event.
	 */
	private void jListBrowseNavigateMouseClicked(java.awt.event.MouseEvent evt) {
		viewSelectedGroup();
	}//GEN-LAST:event_jListBrowseNavigateMouseClicked

	/**
	 * Does nothing.
	 * @param evt The selection event.
	 */
	private void jListBrowseNavigateValueChanged(javax.swing.event.ListSelectionEvent evt) {
	}//GEN-LAST:event_jListBrowseNavigateValueChanged

	/**
	 * Paste a new store entry into the list.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemStorePasteActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jComboBoxReferenceToAdd;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemStorePasteActionPerformed

	/**
	 * Remove the selected link.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemOtherRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		removeLink();
	}//GEN-LAST:event_jMenuItemOtherRemoveActionPerformed

	/**
	 * Remove the selected entry from the browse navigation list.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemNavRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		removeBrowseNavigate();
	}//GEN-LAST:event_jMenuItemNavRemoveActionPerformed

	/**
	 * Copy from the reference note so one can paste elsewhere.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemNotesCopyActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneReferenceNote;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNotesCopyActionPerformed

	/**
	 * Paste into the reference note.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemNotesPasteActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneReferenceNote;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNotesPasteActionPerformed

	/**
	 * Do nothing.
	 * @param evt The focus event.
	 */
	private void jTextPaneReferenceNoteFocusGained(java.awt.event.FocusEvent evt) {
	}//GEN-LAST:event_jTextPaneReferenceNoteFocusGained

	/**
	 * Do nothing.
	 * @param evt The focus event.
	 */
	private void jTextPaneDescriptionFocusGained(java.awt.event.FocusEvent evt) {
	}//GEN-LAST:event_jTextPaneDescriptionFocusGained

	/**
	 * Copy from window description so one can paste elsewhere.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemDescrCopyActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneDescription;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemDescrCopyActionPerformed

	/**
	 * Paste into the window description.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemDescrPasteActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneDescription;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemDescrPasteActionPerformed

	/**
	 * Execute a quick search for the reference and category.
	 * @param evt The mouse click event.
	 */
	private void jTextFieldQuickSearchActionPerformed(java.awt.event.ActionEvent evt) {
		globalCategoryReferenceSearch();
	}//GEN-LAST:event_jTextFieldQuickSearchActionPerformed

	/**
	 * Perform a quick search if an enter carriage return is typed in the search box area.
	 * @param evt The key event.
	 */
	private void jTextFieldQuickSearchKeyReleased(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			globalCategoryReferenceSearch();
		}
	}//GEN-LAST:event_jTextFieldQuickSearchKeyReleased

	/**
	 * Process the e-mail popup menu item.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemEmailActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemEmailActionPerformed

	/**
	 * Process the bookmarks popup menu item.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemBookmarksActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemBookmarksActionPerformed
}
