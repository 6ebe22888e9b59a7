package org.drarevo.gui;

import com.michaelbaranov.microba.calendar.DatePicker;
import java.awt.Desktop;
import java.awt.Frame;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.util.WebResourceHandler;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.parser.BookmarksParser;
import org.drarevo.parser.OrganiserParser;
import org.drarevo.query.AnalysisModelFrame;
import org.drarevo.query.QueryFactory;
import org.drarevo.util.AppConst;
import org.drarevo.util.TextTransfer;

public final class OrganiserJFrame extends JFrame {

    private static Logger logger;

    private boolean isInitialised = false;
    private boolean openedFirst = false;
    private HashMap orgModels;
    private OrganiserModel orgModel;
    private OrganiserGroup copyGroup;
    private JComponent focusedOn;
    private FilterAppJFrame mainGui;

    private JPanel jPanelDatePriority;
    private JLabel jLabelDeadline;
    private JLabel jLabelDeadlineWarning;
    private DatePicker datePickerDeadline;
    private JLabel jLabelPriority;
    private JLabel jLabelPriorityWarning;
    private JComboBox jComboBoxPriority;
    private JRadioButton jRadioButtonDate;
    private JRadioButton jRadioButtonPriority;

    private void setDatePriorityPanel() {
        jPanelDatePriority.removeAll();
        if (jRadioButtonDate.isSelected()) {
            jPanelDatePriority.add(datePickerDeadline);
            datePickerDeadline.setLocation(0, 5);
            jPanelDatePriority.add(jLabelDeadlineWarning);
            jLabelDeadlineWarning.setLocation(157, 5);
        } else {
            jPanelDatePriority.add(jComboBoxPriority);
            jComboBoxPriority.setLocation(0, 5);
            jPanelDatePriority.add(jLabelPriorityWarning);
            jLabelPriorityWarning.setLocation(157, 5);
        }
        jLabelDeadline.setVisible(jRadioButtonDate.isSelected());
        datePickerDeadline.setVisible(jRadioButtonDate.isSelected());
        jLabelDeadlineWarning.setVisible(jRadioButtonDate.isSelected());
        jLabelPriority.setVisible(jRadioButtonPriority.isSelected());
        jComboBoxPriority.setVisible(jRadioButtonPriority.isSelected());
        jLabelPriorityWarning.setVisible(jRadioButtonPriority.isSelected());
        jPanelDatePriority.repaint();
    }

    private boolean asNextLink = false;
    private ArrayList linkRef;

    /**
     * This is the main menu popup from the list of references.
     *
     */
    private JPopupMenu jPopupMenuOrganiser;

    private void updatePopupMenu() {
        try {
            JMenuItem openMenuItem = (JMenuItem) jPopupMenuOrganiser.getSubElements()[0].getComponent();
            JMenuItem nextLinkMenuItem = ((JMenu) jPopupMenuOrganiser.getSubElements()[1].getComponent()).getItem(0);
            nextLinkMenuItem.setText("Add next link");
            Object[] arr = jListReferences.getSelectedValues();
            if (arr == null || arr.length == 0) {
                openMenuItem.setText("Open ???");
            } else if (arr.length > 1) {
                openMenuItem.setText("Open multiple files");
            } else if (arr.length == 1) {
                OrganiserGroup group = getOrganiserGroup();
                if (group == null) {
                    return;
                }
                Object obj = arr[0];
                if (obj instanceof String[]) {
                    obj = ((String[]) obj)[1];
                }
                ReferenceInfo r = group.getRefInfo((String) obj, displayLinks());
                if (r != null) {
                    openMenuItem.setText("Open: " + AppConst.stringOfSize(r.referencePath, 55));
                    if (r.linkTo != null && !r.linkTo.isEmpty()) {
                        nextLinkMenuItem.setText("GoTo next link");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }

    private void processPopupMenuItem(String itemText) {
        try {
            if (itemText.contains("Open")) {
                Object[] objs = jListReferences.getSelectedValues();
                boolean openedAll = true;
                ReferenceInfo ref = null;
                for (int i = 0; i < objs.length; i++) {
                    if (objs[i] != null) {
                        Object obj = objs[i];
                        if (obj instanceof String[]) {
                            obj = ((String[]) obj)[1];
                        }
                        ref = getOrganiserGroup().getRefInfo((String) obj, displayLinks());
                        openedAll = ReferenceInfo.openFileReference(ref.referencePath);
                        saveReferenceToTempStore(ref.referencePath);
                    }
                }
                if (!openedAll) {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "At least one of the selected file references could not be opened.", "File References Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (itemText.contains("Add next link")) {
                getBookGroupReference(getBookCatRefList());
                askNextLink();
            } else if (itemText.contains("GoTo next link")) {
                ReferenceInfo ref = getBookGroupReference(getBookCatRefList());
                if (ref.linkTo != null && !ref.linkTo.isEmpty()) {
                    noteCurrentGroup();
                    displayBookGroupReference(new ArrayList(ref.linkTo));
                }
            } else if (itemText.contains("Remove next link")) {
                removeNextLink();
            } else if (itemText.contains("Email")) {
                String file = null;
                Object[] objs = jListReferences.getSelectedValues();
                if (objs.length > 0) {
                    Object obj = objs[0];
                    if (obj instanceof String[]) {
                        obj = ((String[]) obj)[1];
                    }
                    ReferenceInfo info = getOrganiserGroup().getRefInfo(
                            (String) obj, displayLinks());
                    file = info.referencePath;
                }
                if (file != null) {
                    String mailto = "mailto:";
                    mailto += "?";
                    mailto += "subject="
                            + WebResourceHandler.encodeForURI("Textflo reference") + "&";
                    mailto += "body=" + WebResourceHandler.encodeForURI(file);
                    URI uri = new URI(mailto);
                    Desktop desktop = Desktop.getDesktop();
                    desktop.mail(uri);
                    saveReferenceToTempStore(file);
                } else {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "You need to select, or highlight, a reference first.",
                            "Email Reference Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (itemText.contains("Reminder")) {
                setLinkReminder();
            } else if (itemText.contains("Bookmarks")) {
                Object[] objs = jListReferences.getSelectedValues();
                if (objs.length > 0) {
                    Object obj = objs[0];
                    if (obj instanceof String[]) {
                        obj = ((String[]) obj)[1];
                    }
                    ReferenceInfo info = getOrganiserGroup().getRefInfo(
                            (String) obj, displayLinks());
                    BookmarksParser bParser = new BookmarksParser();
                    OrganiserGroup group = bParser.parsefromFile();
                    if (group.references.containsKey(info.referencePath)) {
                        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "A bookmarks for that reference already exists.",
                                "Add to Bookmarks",
                                JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        group.references.put(info.referencePath, info);
                        // update the file
                        bParser.writeToFile(group);
                        JOptionPane
                                .showMessageDialog(
                                        AppConst.getTopWindow(),
                                        "Bookmarks list updated. You can view this through the main GUI",
                                        "Add to Bookmarks",
                                        JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "You need to select, or highlight, a reference first.",
                            "Add Bookmark Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (itemText.contains("Paste")) {
                pasteFromClipboard();
            } else if (itemText.contains("Copy")) {
                copyToClipboard();
            } else if (!openedFirst && itemText.contains("Load")) {
                Object obj = jListReferences.getSelectedValues()[0];
                if (obj instanceof String[]) {
                    obj = ((String[]) obj)[1];
                }
                String file = (String) obj;
                int status = JOptionPane.showConfirmDialog(this, "Load the file:\n" + file
                        + "\ninto the main GUI?", "Load File", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (status == JOptionPane.YES_OPTION) {
                    mainGui.setFilePathTextField(file);
                    mainGui.getFileType(false);
                    saveReferenceToTempStore(file);
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not process the menu item: "
                            + ex.getMessage(), "Organiser Menu Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "processPopupMenuItem", ex.getMessage());
        }
    }

    private void pasteFromClipboard() {
        try {
            String content = getClipboardText();
            if (content != null && !content.trim().equals("")) {
                if (focusedOn != null && focusedOn instanceof JTextPane) {
                    ((JTextPane) focusedOn).setText(((JTextPane) focusedOn).getText()
                            + "\n\n" + content.trim());
                } else if (focusedOn != null && focusedOn instanceof JComboBox) {
                    try {
                        ((JComboBox) focusedOn).setSelectedItem(content.trim());
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not paste from the clipboard: "
                            + ex.getMessage(), "Paste from Clipboard",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "pasteFromClipboard", ex.getMessage());
        }
    }

    private String getClipboardText() throws Exception {
        TextTransfer textTransfer = new TextTransfer();
        return textTransfer.getClipboardContents();
    }

    private void copyToClipboard() {
        try {
            TextTransfer textTransfer = new TextTransfer();
            if (focusedOn != null && focusedOn instanceof JTextPane) {
                String content = ((JTextPane) focusedOn).getSelectedText();
                if (content != null && !content.trim().equals("")) {
                    textTransfer.setClipboardContents(content.trim());
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not copy to the clipboard: "
                            + ex.getMessage(), "Copy to Clipboard",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "copyToClipboard", ex.getMessage());
        }
    }

    public void saveReferenceToTempStore(String reference) {
        if (mainGui != null) {
            mainGui.saveReferenceToTempStore(reference);
        }
    }

    private boolean orderByDate() {
        return ((String) jComboBoxRefOrderBy.getSelectedItem()).equals("Date");
    }

    private boolean orderByPriority() {
        return ((String) jComboBoxRefOrderBy.getSelectedItem()).equals("Priority");
    }

    private boolean displayLinks() {
        return ((String) jComboBoxRefOrderBy.getSelectedItem()).equals("Link");
    }

    private JComboBox jComboBoxBooks;
    private JComboBox jComboBoxCategory;
    private JComboBox jComboBoxRefOrderBy;
    private JComboBox jComboBoxSubCategory;
    private JComboBox jComboBoxSubSubCategory;
    private JList jListKeywords;
    private JList<String> jListOtherLinks;
    private JList jListReferences;
    private JTextField jTextFieldLinkName;
    private JTextPane jTextPaneDescription;
    private JTextPane jTextPaneReferenceNote;

    /**
     * Read in the organiser.xml file and display the selected book (
     * default='Default Book')
     *
     */
    private void readOrganiserFiles() {
        try {
            isInitialised = false;
            jComboBoxBooks.removeAllItems();
            clearGroupEntries();
            OrganiserParser parser = new OrganiserParser();
            orgModels = parser.parsefromFile(0);
            if (orgModels.isEmpty()) { // new file
                orgModel = new OrganiserModel();
                orgModel.setName("organiser.xml");
                parser.writeToFile(orgModel, 0, false);
                orgModels = parser.parsefromFile(0);
            }
            ArrayList<String> keys = new ArrayList<String>(orgModels.keySet());
            Collections.sort(keys);
            // put the default book into the top
            if (keys.contains("Default Book")) {
                keys.remove("Default Book");
                keys.add(0, "Default Book");
            }
            for (int i = 0; i < keys.size(); i++) {
                jComboBoxBooks.addItem(keys.get(i));
            }
            if (keys.contains("Default Book")) {
                jComboBoxBooks.setSelectedItem("Default Book");
                displayOrganiserBook("Default Book");
            }
        } catch (Exception ex) {
        } finally {
            isInitialised = true;
        }
    }

    private void clearGroupEntries() {
        try {
            jTextPaneDescription.setText("");
            jTextFieldLinkName.setText("");
            resetReferenceNoteEditor();
            jListKeywords.setModel(new DefaultListModel());
            jListOtherLinks.setModel(new DefaultListModel());
            jListReferences.setModel(new DefaultListModel());
            updateReferenceTimePriority(null);
            updatePopupMenu();
        } catch (Exception ex) {
        }
    }

    private void resetReferenceNoteEditor() {
        jTextPaneReferenceNote.setText("");
    }

    private AnalysisModelFrame analysisGui;

    // read in the main gui's analysis model
    private void loadAnalysisModel() {
        try {
            AnalysisModel model = null;
            if (mainGui != null) {
                model = mainGui.getAnalysisModel();
            }
            if (analysisGui == null) {
                analysisGui = QueryFactory.getInstance().getNewAnalysisModelFrame(this, model);
                analysisGui.setLocationRelativeTo(this);
                analysisGui.setVisible(true);
            } else {
                analysisGui.setAnalysisModel(model);
                analysisGui.setExtendedState(Frame.NORMAL); // just in case its minimised
                analysisGui.setLocationRelativeTo(this);
                analysisGui.setKeywordsLabel();
                analysisGui.setSearchDescription();
                analysisGui.setVisible(true);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not read the analysis model: "
                            + ex.getMessage(), "Load Analysis Model Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "loadAnalysisModel", ex.getMessage());
        }
    }

    private void askNextLink() {
        try {
            linkRef = new ArrayList();
            int status = JOptionPane.showConfirmDialog(
                    this,
                    "If you click 'OK', this process will ask if you want to store\n"
                            + "the next reference that you select as a 'next link' to this one.\n"
                            + "You can click 'Cancel' to browse without this process. \n",
                    "Add Next Link", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (status == JOptionPane.OK_OPTION) {
                asNextLink = true;
                // the group to link from
                linkRef = new ArrayList(getBookCatRefList());
                noteCurrentGroup();

            } else {
                asNextLink = false;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not start link process: " + ex.getMessage(),
                    "Add Link Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "askNextLink", ex.getMessage());
        }
    }

    private void addNextLink() {
        try {
            if (isInitialised && asNextLink && !linkRef.isEmpty()) {
                int status = JOptionPane
                        .showConfirmDialog(
                                this,
                                "Click 'Yes' to store this reference as a 'next link' to the start one.\n"
                                        + "Click 'No' to ignore this reference, and click 'Cancel' to stop the whole process. \n",
                                "Add Next Link", JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE);

                if (status == JOptionPane.YES_OPTION) {
                    ReferenceInfo ref = getBookGroupReference(new ArrayList(
                            linkRef));
                    if (ref != null) {
                        ref.linkTo.clear();
                        ref.linkTo.add(jComboBoxBooks.getSelectedItem());
                        ref.linkTo.add(jComboBoxCategory.getSelectedItem());
                        ref.linkTo.add(jComboBoxSubCategory.getSelectedItem());
                        ref.linkTo.add(jComboBoxSubSubCategory
                                .getSelectedItem());
                        ref.linkTo
                                .add(((String[]) jListReferences.getSelectedValue())[0]);
                        displayBookGroupReference(new ArrayList(linkRef));
                        JOptionPane
                                .showMessageDialog(
                                        AppConst.getTopWindow(),
                                        "You need to save this to make the change permanent.",
                                        "Add Next Link",
                                        JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "Linking from is missing. The process should be cancelled.",
                                "Add Link Error",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    // reset
                    asNextLink = false;
                    linkRef = new ArrayList();
                } else if (status == JOptionPane.CANCEL_OPTION) {
                    // cancel - stop the process
                    asNextLink = false;
                    linkRef.clear();
                }
            }
        } catch (Exception ex) {
            displayBookGroupReference(new ArrayList(linkRef));
            // reset
            asNextLink = false;
            linkRef = new ArrayList();
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not start link process: " + ex.getMessage(),
                    "Add Link Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "askNextLink", ex.getMessage());
        }
    }

    private void removeNextLink() {
        try {
            ReferenceInfo ref = getBookGroupReference(getBookCatRefList());
            if (ref != null) {
                if (ref.linkTo != null && !ref.linkTo.isEmpty()) {
                    int status = JOptionPane.showConfirmDialog(
                            this,
                            "Remove the 'next link' reference, you can always add it again?",
                            "Remove Next Link", JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (status == JOptionPane.OK_OPTION) {
                        ref.linkTo.clear();
                        JOptionPane
                                .showMessageDialog(
                                        AppConst.getTopWindow(),
                                        "You need to save this to make the change permanent.",
                                        "Remove Next Link",
                                        JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not remove the next link: "
                            + ex.getMessage(), "Remove Link Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "removeNextLink", ex.getMessage());
        }
    }

    // to copy and paste group detail from one to another
    private void copyGroup() {
        try {
            // open a confirm dialog
            ArrayList cats = new ArrayList();
            cats.add(jComboBoxCategory.getSelectedItem());
            cats.add(jComboBoxSubCategory.getSelectedItem());
            cats.add(jComboBoxSubSubCategory.getSelectedItem());
            OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);
            this.copyGroup = (OrganiserGroup) group.clone(false);
            Object[] options = {"Whole Group", "Selected References", "Cancel"};
            int n = JOptionPane.showOptionDialog(this,
                    "Copy the whole group or the selected references?",
                    "Copy Group", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (n == 2) { // cancel
                return;
            }
            long time = System.currentTimeMillis();
            if (n == 0) { // copy whole group
                for (String path : (Set<String>) copyGroup.references.keySet()) {
                    ReferenceInfo ref = (ReferenceInfo) copyGroup.references.get(path);
                    ref.key = String.valueOf(time);
                    time += 10;
                }
            } else if (n == 1) { // copy selected references
                int[] items = jListReferences.getSelectedIndices();
                if (items != null && items.length > 0) {
                    DefaultListModel model = (DefaultListModel) jListReferences
                            .getModel();
                    // selected references
                    ArrayList refs = new ArrayList();
                    for (int i = 0; i < items.length; i++) {
                        refs.add((String[]) model.get(items[i]));
                    }
                    HashMap newMap = new HashMap();
                    for (int i = 0; i < refs.size(); i++) {
                        String path = ((String[]) refs.get(i))[1];
                        newMap.put(path, copyGroup.references.get(path));
                    }
                    copyGroup.references = newMap;
                }
            }
        } catch (Exception ex) {
        }
    }

    private void pasteGroup() {
        try {
            if (copyGroup != null) {
                Object selectedReason = null;
                ArrayList cats = new ArrayList();
                cats.add(jComboBoxCategory.getSelectedItem());
                cats.add(jComboBoxSubCategory.getSelectedItem());
                cats.add(jComboBoxSubSubCategory.getSelectedItem());
                // reset
                copyGroup.categories = cats;
                if (orgModel.groupExists(cats)) {
                    // open a confirm dialog
                    Object[] options = {"Combine", "Replace", "Cancel"};
                    int n = JOptionPane
                            .showOptionDialog(
                                    this,
                                    "The group already exists. You can either combine with the existing details or replace them.\n"
                                            + "This will permanently change the group.\n ",
                                    "Paste Group Details",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.QUESTION_MESSAGE, null,
                                    (Object[]) options, (Object) options);
                    if (n == 0 || n == 1) {
                        if (n == 0) {
                            OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);
                            group.combineInfo(copyGroup, true);
                        } else {
                            orgModel.removeGroup(cats);
                            orgModel.addGroup(copyGroup);
                        }
                        copyGroup = null;
                        displayOrganiserGroup(true);
                        saveModel(false, false, true);
                    }
                } else {
                    int n = JOptionPane
                            .showConfirmDialog(
                                    this,
                                    "Paste the stored details into this group? This will permanently change the group.",
                                    "Paste Group Details",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE);
                    if (n == 0) {
                        orgModel.removeGroup(cats);
                        orgModel.addGroup(copyGroup);
                        copyGroup = null;
                        displayOrganiserGroup(true);
                        saveModel(false, false, true);
                    }
                }
            } else {

                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "There is currently no copied group to paste.",
                        "Paste Group",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
        }
    }

}
