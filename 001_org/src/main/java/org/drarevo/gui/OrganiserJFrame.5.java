package org.drarevo.gui;

import java.awt.Insets;
import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.SearchText;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderModel;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

/**
 * <p>
 * Title: OrganiserJFrame
 * </p>
 * 
 * <p>
 * Description: The gui used to create and edit organiser book groups.
 * </p>
 * 
 */
public final class OrganiserJFrame extends JFrame {

    private static Logger logger;

    private boolean isInitialised;

    /** Index of the current book containing a filter result. */
    private int bookIndex;

    /** Index of the current group match within the current book. */
    private int matchIndex;

    /** The list of keys for all books found containing filtered text. */
    private ArrayList bookMatches;

    /**
     * The map of groups from each book with matches to the filtering process.
     */
    private HashMap allGroupMatches;

    /** View next and previous references. */
    private int prevNextIndex;

    /**
     * List of all the views or matches viewed, used to jump to next and
     * previous group and browse through more groups.
     */
    private ArrayList prevNextViewed;

    /** The model to manage reminders. */
    private ReminderModel reminderModel;

    /** Reference to the main GUI interface. */
    private FilterAppJFrame mainGui;

    private JComboBox jComboBoxBooks;

    private JComboBox jComboBoxCategory;

    private JComboBox jComboBoxReferenceToAdd;

    private JComboBox jComboBoxSubCategory;

    private JComboBox jComboBoxSubSubCategory;

    private JList<String> jListBrowseNavigate;

    private JList jListKeywords;

    private JList<String> jListOtherLinks;

    private JList jListReferences;

    private JTextPane jTextPaneDescription;

    private JTextPane jTextPaneReferenceNote;

    /**
     * Remove the currently selected keywords from the active category.
     */
    private void removeKeywords() {
        Object[] sel = this.jListKeywords.getSelectedValues();
        if (sel != null && sel.length > 0) {
            for (int i = 0; i < sel.length; i++) {
                String item = (String) sel[i];
                ((DefaultListModel) this.jListKeywords.getModel())
                                .removeElement(item);
            }
        }
    }

    /**
     * Add the clipboard contents to the list of other links.
     */
    private void pasteLink() {
        try {
            String clip = getClipboardText();
            DefaultListModel model = (DefaultListModel) this.jListOtherLinks
                            .getModel();
            if (clip != null && !clip.trim().equals("")) {
                if (!model.contains(clip)) {
                    model.addElement(clip);
                }
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "The clipboard contents is empty.",
                                "Link Address", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error adding the link address: " + ex.getMessage(),
                            "Add Link Error", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", null,
                            "pasteLink", ex);
        }
    }

    /**
     * Remove the selected link from the list of other links.
     */
    private void removeLink() {
        String item = (String) this.jListOtherLinks.getSelectedValue();
        if (item != null && !item.equals("")) {
            DefaultListModel links = (DefaultListModel) this.jListOtherLinks
                            .getModel();
            links.removeElement(item);
        }
    }

    /**
     * Open the currently selected reference.
     */
    private void openOtherLink() {
        try {
            boolean open = true;
            String item = (String) this.jListOtherLinks.getSelectedValue();
            if (item != null) {
                open = ReferenceInfo.openFileReference(item);
            }
            if (!open) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "Could not open the link.",
                                "Open Link Error",
                                JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane
                            .showMessageDialog(AppConst.getTopWindow(),
                                            "Error: could not open the link: "
                                                            + ex.getMessage(),
                                            "Open Link Error",
                                            JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "openOtherLinks",
                            ex.getMessage());
        }
    }

    /**
     * Open all references in the list of other links.
     */
    private void openOtherLinks() {
        try {
            boolean runFilter = false;
            ArrayList searchTerms = new ArrayList();
            Object[] buttons = { "All Links", "Keywords", "Search Term",
                            "Cancel" };
            int index = JOptionPane.showOptionDialog(this,
                            "Please select if you want to filter the text first",
                            "Filter Text", JOptionPane.DEFAULT_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, buttons,
                            buttons[0]);
            if (index != 3) {
                if (index == 1) {
                    runFilter = true;
                    searchTerms = getAllKeywords(getBookName());
                } else if (index == 2) {
                    runFilter = true;
                    String keyword = JOptionPane
                                    .showInputDialog("Please enter the search term:",
                                                    "");
                    if (keyword != null && !keyword.equals("")) {
                        searchTerms.add(keyword);
                    } else {
                        index = 3;
                    }
                }
                if (index != 3) {
                    DefaultListModel model = (DefaultListModel) this.jListOtherLinks
                                    .getModel();
                    for (int i = 0; i < model.size(); i++) {
                        String item = (String) model.get(i);
                        if (runFilter) {
                            readLink(item, searchTerms);
                        } else {
                            ReferenceInfo.openFileReference(item);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error opening the link references: "
                                            + ex.getMessage(),
                            "Open Links Error", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", null,
                            "openOtherLinks", ex);
        }
    }

    /**
     * Read all references in the list of other links for the search terms
     * before opening it.
     * 
     * @param filePath
     *            the file path
     * @param searchTerms
     *            the array list of keywords to search
     */
    public void readLink(final String filePath, final ArrayList<String> searchTerms) {
        Thread readThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (filePath == null || filePath.equals("")) {
                        // nothing

                    } else {
                        SearchText st = new SearchText();

                        // read the main text file into the text reader
                        BufferedReader reader = WordFilterFactory.getInstance()
                                        .getFileHandler().readFile(filePath);
                        if (reader != null) {
                            boolean found = false;
                            for (int i = 0; !found && i < searchTerms.size(); i++) {
                                String keyword = (String) searchTerms.get(i);
                                found = st.docContains(reader, keyword);
                            }

                            if (found) {
                                ReferenceInfo.openFileReference(filePath);
                            }
                        }
                    }

                } catch (Exception ex) {
                    // just end the thread
                }
            }
        });

        readThread.start();
        readThread = null;
    }


    /**
     * Get the current text in the main text tab and add it to the group or note
     * description
     */
    private void textToDescription() {
        String text = this.mainGui.processedTextAsString();
        if (text == null || text.equals("")) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There is currently no text in the main GUI text tab to add.",
                            "Change Description", JOptionPane.INFORMATION_MESSAGE);
        } else {
            int index = JOptionPane.showOptionDialog(this,
                            "Update the 'group' or 'note' description by adding this text?",
                            "Change Description", JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, new String[] {
                                            "Group", "Note", "Cancel" },
                            null);
            if (index == 0) {
                String updated = this.jTextPaneDescription.getText().trim();
                if (!updated.isEmpty()) {
                    updated += "\n\n";
                }
                updated += text;
                this.jTextPaneDescription.setText(updated);
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "You need to save this to make the change permanent.",
                                "Change Description", JOptionPane.INFORMATION_MESSAGE);
            } else if (index == 1) {
                String updated = this.jTextPaneReferenceNote.getText().trim();
                if (!updated.isEmpty()) {
                    updated += "\n\n";
                }
                updated += text;
                this.jTextPaneReferenceNote.setText(updated);
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "You need to save this to make the change permanent.",
                                "Change Description", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Add the book's group or selected references to the current group.
     * 
     * @param list
     *            a list of book group references or an ArrayList of String[]
     *            references
     */
    public void addReferences(ArrayList list) {
        DefaultListModel model = (DefaultListModel) this.jListReferences
                        .getModel();
        for (int i = 0; i < list.size(); i++) {
            Object test = list.get(i);
            if (test instanceof String[]) {
                test = ((String[]) test)[0];
            }
            if (!referencesListContains((String) test, true)) {
                model.addElement(list.get(i));
            }
        }
    }

    /**
     * Add a new file or web reference.
     */
    private void addFileReference() {
        if (this.jListReferences.getModel().getSize() == 0) {
            displayOrganiserGroup(false);
        }

        String select = (String) this.jComboBoxReferenceToAdd.getSelectedItem();
        if (select == null || select.equals("")) {
            JOptionPane
                            .showMessageDialog(AppConst.getTopWindow(),
                                            "There is currently no file reference to add.",
                                            "Add File Reference",
                                            JOptionPane.INFORMATION_MESSAGE);
        } else {
            DefaultListModel model = (DefaultListModel) this.jListReferences
                            .getModel();
            if (referencesListContains(select, false)) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "This reference has already been added.",
                                "Add File Reference",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(this,
                                "Add the following reference\n"
                                                + AppConst.stringOfSize(select, 155)
                                                + "\nto the current group?",
                                "Add File Reference",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    String[] item = new String[] { select, select };
                    model.addElement(item);
                    if (!AppConst.containsItem(
                                    this.jComboBoxReferenceToAdd, select)) {
                        this.jComboBoxReferenceToAdd.addItem(select);
                    }
                    this.jComboBoxReferenceToAdd.removeItem(select);
                    saveReferenceToTempStore(select);
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                    "Reference added. You need to 'Save' to make this permanent.",
                                    "Copy File Reference",
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Copy the currently selected file or web reference.
     */
    private void copyFileReference() {
        if (this.jListReferences.getModel().getSize() == 0) {
            displayOrganiserGroup(false);
        }

        String select = (String) this.jComboBoxReferenceToAdd.getSelectedItem();
        if (select == null || select.equals("")) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There is currently no file reference to copy.",
                            "Copy File Reference",
                            JOptionPane.INFORMATION_MESSAGE);
        } else {
            DefaultListModel model = (DefaultListModel) this.jListReferences
                            .getModel();
            if (referencesListContains(select, false)) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "This reference has already been added.",
                                "Add File Reference",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(this,
                                "Copy the following reference\n" + select
                                                + "\nto the current group?",
                                "Copy File Reference",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    String[] item = new String[] { select, select };
                    model.addElement(item);
                    if (((DefaultComboBoxModel) this.jComboBoxReferenceToAdd
                                    .getModel()).getIndexOf(select) < 0) {
                        this.jComboBoxReferenceToAdd.addItem(select);
                    }

                    saveReferenceToTempStore(select);
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                    "Reference copied. You need to 'Save' to make this permanent.",
                                    "Copy File Reference",
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Copy all selected file or web references.
     */
    private void copyFileReferences() {
        int[] is = this.jListReferences.getSelectedIndices();
        if (is == null || is.length <= 0) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There is currently no selected references to copy.",
                            "Copy File References",
                            JOptionPane.INFORMATION_MESSAGE);
        } else {
            if (JOptionPane.showConfirmDialog(this,
                            "Copy selected references to the stored list?",
                            "Copy File References", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                DefaultListModel model = (DefaultListModel) this.jListReferences
                                .getModel();
                String select = null;
                ArrayList keep = new ArrayList();
                for (int i = 0; i < is.length; i++) {
                    String[] value = (String[]) model.get(is[i]);
                    keep.add(value);
                }
                for (int i = 0; i < keep.size(); i++) {
                    String[] item = (String[]) keep.get(i);
                    String name = (String) item[1];

                    if (!AppConst.containsItem(
                                    this.jComboBoxReferenceToAdd, name)) {
                        this.jComboBoxReferenceToAdd.addItem(name);
                        if (i == 0) {
                            select = name;
                        }
                    }
                }

                if (select != null) {
                    this.jComboBoxReferenceToAdd.setSelectedItem(select);
                }
            }
        }
    }

    /**
     * Remove the selected file or web references.
     */
    private void removeFileReferences() {
        try {
            OrganiserGroup group = getOrganiserGroup();

            int[] is = this.jListReferences.getSelectedIndices();
            if (is == null || is.length <= 0) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "There is currently no selected references to remove.",
                                "Remove File References",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(this,
                                "Move selected references to the stored list?",
                                "Remove File References",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    DefaultListModel model = (DefaultListModel) this.jListReferences
                                    .getModel();
                    String select = null;
                    ArrayList keep = new ArrayList();
                    for (int i = 0; i < is.length; i++) {
                        String[] value = (String[]) model.get(is[i]);
                        keep.add(value);
                    }
                    for (int i = 0; i < keep.size(); i++) {
                        String[] item = (String[]) keep.get(i);
                        String name = (String) item[1];

                        // remove from the references list
                        referencesListRemove(name, false);

                        group.references.remove(name);
                        if (!AppConst
                                        .containsItem(
                                                        this.jComboBoxReferenceToAdd,
                                                        name)) {
                            this.jComboBoxReferenceToAdd.addItem(name);
                            if (i == 0) {
                                select = name;
                            }
                        }
                        ArrayList keys = new ArrayList();
                        keys.add((String) this.jComboBoxBooks.getSelectedItem());
                        keys.add((String) this.jComboBoxCategory
                                        .getSelectedItem());
                        keys.add((String) this.jComboBoxSubCategory
                                        .getSelectedItem());
                        keys.add((String) this.jComboBoxSubSubCategory
                                        .getSelectedItem());
                        keys.add(name);
                        this.reminderModel.removeGroup(keys);
                    }
                    if (select != null) {
                        this.jComboBoxReferenceToAdd.setSelectedItem(select);
                    }

                    saveModel(true, false, true);
                    this.reminderModel.saveModel();
                }
            }
        } catch (Exception err) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error saving new organiser files: "
                                            + err.getMessage(),
                            "Remove File References",
                            JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", null,
                            "removeFileReferences", err);
        } finally {
            this.isInitialised = true;
        }
    }

    /**
     * Check whether the references file list already contains the reference.
     * 
     * @param name
     *            the reference to search for
     * @param isGroupSearch
     *            <b>true</b> to search just the groups and <b>false</b> to
     *            search all the group references
     * @return <b>true</b> if the list contains the reference and <b>false</b>
     *         if not
     */
    public boolean referencesListContains(String name, boolean isGroupSearch) {
        DefaultListModel model = (DefaultListModel) this.jListReferences
                        .getModel();
        boolean found = false;
        for (int i = 0; !found && i < model.size(); i++) {
            Object test = model.get(i);
            if (test instanceof String[]) {
                if (isGroupSearch) {
                    test = ((String[]) test)[0];
                } else {
                    test = ((String[]) test)[1];
                }
            }
            found = name.equals((String) test);
        }

        return found;
    }

    /**
     * Remove the reference if contained in the file references list.
     * 
     * @param name
     *            the reference to remove
     * @param isGroupSearch
     *            <b>true</b> to remove just the groups and <b>false</b> to
     *            remove all the group references
     * @return <b>true</b> if the list removed the reference and <b>false</b>
     *         if not
     */
    public boolean referencesListRemove(String name, boolean isGroupSearch) {
        DefaultListModel model = (DefaultListModel) this.jListReferences
                        .getModel();
        boolean found = false;
        for (int i = 0; !found && i < model.size(); i++) {
            Object test = model.get(i);
            if (test instanceof String[]) {
                if (isGroupSearch) {
                    test = ((String[]) test)[0];
                } else {
                    test = ((String[]) test)[1];
                }
            }
            if (name.equals((String) test)) {
                model.remove(i);
                found = true;
            }
        }

        return found;
    }

    /**
     * Add a new temporary store file reference to the temp store combo box.
     * 
     * @param addPath
     *            the add file reference path to add to the temp file store
     */
    public void addStoredFileReference(String addPath) {
        if (addPath != null && !addPath.equals("")) {
            if (!AppConst.containsItem(this.jComboBoxReferenceToAdd, addPath)) {
                this.jComboBoxReferenceToAdd.addItem(addPath);
            }
            this.jComboBoxReferenceToAdd.setSelectedItem(addPath);
        }
    }

    /**
     * Add an empty temporary store file reference to the top of the temp store
     * combo box.
     */
    public void addEmptyStoreEntry() {
        String addPath = (String) jComboBoxReferenceToAdd.getSelectedItem();
        if (addPath != null) {
            // don't add an empty entry
            if (!addPath.isEmpty()) {
                if (!AppConst.containsItem(this.jComboBoxReferenceToAdd, addPath)) {
                    this.jComboBoxReferenceToAdd.addItem(addPath);
                }
                // add new entry if first entry not null (empty)
                String old = (String) this.jComboBoxReferenceToAdd.getItemAt(0);
                if (old != null && !old.isEmpty()) {
                    ((DefaultComboBoxModel) this.jComboBoxReferenceToAdd
                                    .getModel()).insertElementAt(null, 0);
                }
            }
        }
        if (this.jComboBoxReferenceToAdd.getItemCount() > 0) {
            this.jComboBoxReferenceToAdd.setSelectedIndex(0);
        }
    }

    /**
     * Clear the reference store combo box of entries.
     */
    public void clearStoreEntries() {
        if (JOptionPane.showConfirmDialog(this, "Clear the store list?",
                        "Remove Store References",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            this.jComboBoxReferenceToAdd.removeAllItems();
        }
    }

    /**
     * Add a group to the browse container by saving the current group reference
     * and last selected reference, so that on selection it opens the group and
     * highlights the reference.
     */
    private void noteCurrentGroup() {
        ArrayList keep = new ArrayList();
        keep.add((String) this.jComboBoxBooks.getSelectedItem());
        keep.add((String) this.jComboBoxCategory.getSelectedItem());
        keep.add((String) this.jComboBoxSubCategory.getSelectedItem());
        keep.add((String) this.jComboBoxSubSubCategory.getSelectedItem());

        boolean overwrite = false;
        for (int i = 0; !overwrite && i < this.prevNextViewed.size(); i++) {
            ArrayList view = (ArrayList) this.prevNextViewed.get(i);
            overwrite = ((String) view.get(0)).equals((String) keep.get(0));
            if (overwrite) {
                overwrite = ((String) view.get(1)).equals((String) keep.get(1));
            }
            if (overwrite) {
                overwrite = ((String) view.get(2)).equals((String) keep.get(2));
            }
            if (overwrite) {
                overwrite = ((String) view.get(3)).equals((String) keep.get(3));
            }
        }

        if (!overwrite) {
            if (this.jListReferences.getSelectedValues().length > 0) {
                keep.add(((String[]) this.jListReferences.getSelectedValue())[0]);
            }

            this.prevNextViewed.add(keep);
            if (this.prevNextViewed.size() > 0) {
                this.prevNextIndex = this.prevNextViewed.size() - 1;
            }
            if (this.prevNextViewed.size() > 100) {
                this.prevNextViewed.remove(0);
                this.prevNextIndex--;
                if (this.prevNextIndex < 0) {
                    this.prevNextIndex = 0;
                }
            }
            updateBrowseNavigate();
        }
    }

    /**
     * View the next group of references in the browse list.
     */
    private void viewNextGroup() {
        resetGlobalSearch();
        if (this.prevNextViewed.size() > 0) {
            this.prevNextIndex++;
            if (this.prevNextIndex >= this.prevNextViewed.size()) {
                this.prevNextIndex = this.prevNextViewed.size() - 1;
            }
            ArrayList keep = (ArrayList) this.prevNextViewed
                            .get(this.prevNextIndex);
            displayBookGroupReference(keep);
        }
    }

    /**
     * View the previous group of references in the browse list.
     */
    private void viewPreviousGroup() {
        resetGlobalSearch();

        // add current viewed instance to the browse navigate list
        noteCurrentGroup();

        if (this.prevNextViewed.size() > 0) {
            this.prevNextIndex--;
            if (this.prevNextIndex < 0) {
                this.prevNextIndex = 0;
            }
            ArrayList keep = (ArrayList) this.prevNextViewed
                            .get(this.prevNextIndex);
            displayBookGroupReference(keep);
        }
    }

    /**
     * View the selected group of references from the browse list.
     */
    private void viewSelectedGroup() {
        resetGlobalSearch();
        int index = this.jListBrowseNavigate.getSelectedIndex();
        if (index >= 0) {
            if (index >= this.prevNextViewed.size()) {
                this.prevNextIndex = 0;
            } else {
                this.prevNextIndex = index;
            }
            ArrayList keep = (ArrayList) this.prevNextViewed
                            .get(this.prevNextIndex);
            displayBookGroupReference(keep);
        }
    }

    /**
     * Remove the selected browse references.
     */
    private void removeBrowseNavigate() {
        try {
            int index = this.jListBrowseNavigate.getSelectedIndex();
            if (index >= 0) {
                this.prevNextViewed.remove(index);
                updateBrowseNavigate();
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "Please select a navigate item first.",
                                "Navigate List",
                                JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error: could not update the navigate list: "
                                            + ex.getMessage(),
                            "Update Browse Navigate List",
                            JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "updateBrowseNavigate",
                            ex.getMessage());
        }
    }

    /**
     * Update the browse navigate references.
     */
    private void updateBrowseNavigate() {
        try {
            DefaultListModel model = (DefaultListModel) jListBrowseNavigate
                            .getModel();
            model.clear();
            for (int i = 0; i < this.prevNextViewed.size(); i++) {
                ArrayList keep = (ArrayList) this.prevNextViewed.get(i);
                String view = "";
                for (int j = 0; j < keep.size(); j++) {
                    if (j < keep.size() - 1) {
                        view += AppConst.stringOfSize((String) keep.get(j), 52)
                                        + "\n";
                    } else {
                        view += AppConst.stringOfSize((String) keep.get(j), 52);
                    }
                }
                view += "\n";// for some padding
                ListText text = new ListText(view);
                text.setMargin(new Insets(4, 4, 0, 0));
                model.addElement(text);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error: could not update the navigate list: "
                                            + ex.getMessage(),
                            "Update Browse Navigate List",
                            JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "updateBrowseNavigate",
                            ex.getMessage());
        }
    }

    /**
     * View the next match result and open the group reference.
     * 
     * @param self
     *            the top GUI window
     */
    public void viewNextMatch(JFrame self) {
        if (this.bookIndex >= 0 && this.bookIndex < this.bookMatches.size()) {
            this.matchIndex++;
            String book = (String) this.bookMatches.get(this.bookIndex);
            ArrayList groups = (ArrayList) this.allGroupMatches.get(book);
            if (this.matchIndex < groups.size()) {
                displayOrganiserGroup(null,
                                ((Integer) groups.get(this.matchIndex)).intValue());

            } else {
                // start next book index
                this.bookIndex++;
                // check for another book
                if (this.bookIndex < this.bookMatches.size()) {
                    this.matchIndex = 0;
                    book = (String) this.bookMatches.get(this.bookIndex);
                    groups = (ArrayList) this.allGroupMatches.get(book);
                    displayOrganiserBook(WordFilterConst.decodeKey(book));
                    displayOrganiserGroup(null,
                                    ((Integer) groups.get(this.matchIndex)).intValue());

                } else {
                    // leave as is and notify no more groups to view
                    this.bookIndex--;
                    this.matchIndex--;
                    JOptionPane.showMessageDialog(self,
                                    "There are no more groups to view.",
                                    "View Next Match",
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
}
