package org.drarevo.gui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.model.ConfigModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.parser.OrganiserGroupParser;
import org.drarevo.parser.OrganiserParser;
import org.drarevo.query.AnalysisModelFrame;
import org.drarevo.util.AppConst;

/**
 * <p>
 * Title: OrganiserJFrame.java<br>
 * Description: The organiser window for viewing and editing the groups of
 * the loaded organiser books.<br>
 * </p>
 */

public final class OrganiserJFrame extends JFrame
{

    /* The main Java Logging Object to display Error or Info Messages. */
    private static Logger logger;

    /*
     * The organiser model currently being viewed and, where necessary, updated
     * by the GUI. Its groups are selected from the category combo boxes.
     */
    private OrganiserModel orgModel;

    /* The loaded organiser models, keyed by book name. */
    private HashMap orgModels;

    /*
     * An list of the areas and dates moved to by the next and previous buttons
     * at the top of the GUI, similar to that of a web browser. This enables you
     * to go backwards and forwards through the set of viewed areas.
     */
    private ArrayList prevNextViewed;

    /* The current position of the above area or dates viewed list.  */
    private int prevNextIndex;

    /* The Reminder set reminder frame object if already open or not. */
    private ReminderSetJFrame reminderSetFrame;

    /* The Reminder show reminder frame object if already open or not. */
    private ReminderShowJFrame reminderShowFrame;

    /* The Analysis frame object if already open or not. */
    private AnalysisModelFrame analysisGui;

    /* Whether the GUI form has been initialised or not. */
    private boolean isInitialised;

    /* The Bookmarks frame object if already open or not. */
    private Bookmarks bookmarks;

    /*
     * The Main GUI Form Object that contains all the Books.
     */
    private FilterAppJFrame mainGui;

    /* The group category menu item list selection combo box. */
    private JComboBox jComboBoxCategory;

    /* The group sub category menu item list selection combo box. */
    private JComboBox jComboBoxSubCategory;

    /* The group sub-sub category menu item list selection combo box. */
    private JComboBox jComboBoxSubSubCategory;

    /* The list of formatted excerpts and references in the current main window. */
    private JList jListReferences;

    /* The text area used as the editable notes for the organiser group. */
    private JTextArea jTextAreaNotes;


    /**
     * This method adds one child tree node to the given node for each
     * category in the list.
     * @param topNode The node to add the children to.
     * @param lineOfCats A one dimensional list of the tree node categories, starting from its children.
     */
    private void newTreeLevel(DefaultMutableTreeNode topNode, ArrayList<String> lineOfCats) {
        DefaultMutableTreeNode newNode;
        String nodeValue;

        // Add a new children tree node.
        for (int icount = 0; icount < lineOfCats.size(); icount++) {
            // Take the category name of this entry.
            nodeValue = lineOfCats.get(icount);

            // Create the new node and add it to the main top node.
            newNode = new DefaultMutableTreeNode(nodeValue);
            topNode.add(newNode);
        }
    }


    /**
     * This method refills the sub-category list for the selected category,
     * and then updates the sub-sub-categories in turn.
     * @param keepSelection Whether to restore the current selected sub-category
     * item in the list of options, or not.
     */
    private void updateSubCategories(boolean keepSelection) {
        ArrayList subCats;
        String selectedCat = null;

        if (isInitialised == true) {
            // Clear the group entry and also reminder entry.
            clearGroupEntries();
            isInitialised = false;

            // Find the list of existing categories to add.
            subCats = new ArrayList();
            subCats.add((String)jComboBoxCategory.getSelectedItem());
            subCats = orgModel.getAllCategories(subCats);

            // Get the previously selected sub-category value.
            if (keepSelection == true) {
                selectedCat = (String)jComboBoxSubCategory.getSelectedItem();
            }

            // Put the sub category options into the group window drop down list.
            jComboBoxSubCategory.removeAllItems();
            for (int icount = 0; icount < subCats.size(); icount++) {
                jComboBoxSubCategory.addItem(subCats.get(icount));
            }

            // Attempt to restore the sub category selection.
            if (keepSelection == true) {
                jComboBoxSubCategory.setSelectedItem(selectedCat);
            }

            // Now update the sub-sub category.
            isInitialised = true;
            updateSubSubCategories(keepSelection);
        }
    }


    /**
     * This method refills the sub-sub-category list for the selected category
     * and sub-category, and then displays the selected group.
     * @param keepSelection Whether to restore the current selected sub-sub-category
     * item in the list of options, or not.
     */
    private void updateSubSubCategories(boolean keepSelection) {
        ArrayList subCats;
        String selectedCat = null;

        if (isInitialised == true) {
            isInitialised = false;

            // Clear the group entry and also reminder entry.
            clearGroupEntries();

            // Find the list of existing categories to add.
            subCats = new ArrayList();
            subCats.add((String)jComboBoxCategory.getSelectedItem());
            subCats.add((String)jComboBoxSubCategory.getSelectedItem());
            subCats = orgModel.getAllCategories(subCats);

            // Get the previously selected sub-sub-category value.
            if (keepSelection == true) {
                selectedCat = (String)jComboBoxSubSubCategory.getSelectedItem();
            }

            // Put the sub-category options into the group window drop down list.
            jComboBoxSubSubCategory.removeAllItems();
            for (int icount = 0; icount < subCats.size(); icount++) {
                jComboBoxSubSubCategory.addItem(subCats.get(icount));
            }

            // Attempt to restore the sub-sub-category selection.
            if (keepSelection == true) {
                jComboBoxSubSubCategory.setSelectedItem(selectedCat);
            }

            // And finally, update the tree, references list and model data.
            isInitialised = true;
            updateSubSubCategoryGroup(true);
        }
    }


    /**
     * This method displays the organiser group of the three selected
     * categories and updates the tree view to match.
     * @param doUpdate Passed on to the display of the organiser group.
     */
    private void updateSubSubCategoryGroup(boolean doUpdate) {
        ArrayList catList;

        if (isInitialised == true) {
            // Let any pending GUI events run first.
            forceGuiEvents();

            // Create the new category array list, with all the elements.
            catList = new ArrayList();
            catList.add(jComboBoxCategory.getSelectedItem());
            catList.add(jComboBoxSubCategory.getSelectedItem());
            catList.add(jComboBoxSubSubCategory.getSelectedItem());

            // Display the group of the selected categories.
            displayOrganiserGroup(catList, doUpdate);

            // Update the navigation tree with the new category information.
            setTreeViewFromCategories(true);
        }
    }


    /**
     * <P>
     * This function saves the current organiser model to disk, optionally
     * updating it first from the current view.
     * </P>
     * @param updateModel True if the current model control changes are to added
     * to the group object, or false if the current in-memory object (from a
     * previous page view) is to be written to file.
     * @param backupFirst Passed on to the parser when writing the model.
     * @param showMessage Whether to notify the user that the contents have been saved.
     */
    public void saveModel(boolean updateModel, boolean backupFirst, boolean showMessage) {
        int icount;
        boolean updateOK = true;
        Object entrySelItem;
        Object[] selItems;
        String notesTxt, refsSel;

        try {
            // Test for a null organiser model.
            if ( orgModel != null ) {
                // As we are saving, update the notes.
                notesTxt = jTextAreaNotes.getText();
                if (notesTxt != null) {
                    notesTxt = notesTxt.trim();
                    if (notesTxt.equals("") == false) {
                        orgModel.setNotes(notesTxt);
                    }
                }

                // Get the current reference selection, to restore it later.
                refsSel = null;
                if (jListReferences.getSelectedIndices().length > 0) {
                    entrySelItem = jListReferences.getSelectedValue();
                    if (entrySelItem instanceof String[] == true) {
                        selItems = (String[])entrySelItem;
                        entrySelItem = selItems[0];
                    }
                    refsSel = (String)entrySelItem;
                }

                if (updateModel == true) {
                    // Perform an update of the current model from the view state.
                    updateOK = updateCurrentModel();
                }

                if (updateOK == true) {
                    // Write to disk the current model objects.
                    new OrganiserParser().writeToFile(orgModel, 0, backupFirst);

                    // Re-display the current group.
                    displayOrganiserGroup(false);

                    // Attempt to restore the reference group, if previously selected.
                    if (refsSel != null) {
                        for (icount = 0; icount < jListReferences.getModel().getSize(); icount++) {
                            entrySelItem = jListReferences.getModel().getElementAt(icount);
                            if (entrySelItem instanceof String[] == true) {
                                selItems = (String[])entrySelItem;
                                entrySelItem = selItems[0];
                            }
                            if (entrySelItem.equals(refsSel)) {
                                jListReferences.setSelectedIndex(icount);
                                forceGuiEvents();
                                updatePopupMenu();
                                break;
                            }
                        }
                    }

                    // Confirm the save to the user.
                    if (showMessage == true) {
                        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "The new organiser model has been saved.",
                                "Save Organiser Model",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not save the current organiser model: " + expn.getMessage(),
                    "Save Organiser Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "saveModel", expn.getMessage());
        }
    }


    /**
     * <P>
     * This function recovers the organiser model from the backup copy on disk.
     * </P>
     */
    private void recoverBackup() {
        String filename;
        OrganiserParser recoverParser;

        try {
            // Ask for user confirmation for this process before attempting to recover.
            if (JOptionPane.showConfirmDialog(this,
                    "Replace the current book with the backup copy? This will " +
                    "permanently change the group details.",
                    "Book Backup Recovery",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

                // Recover the backup version onto the current Organiser Model.
                recoverParser = new OrganiserParser();
                if (recoverParser.recoverBackup(orgModel.getName(), 0) == true) {
                    // Reparse the recovered file that was backed up and
                    // update the organiser and the model objects.
                    filename = (String)OrganiserParser.getBookFiles().get(orgModel.getName());
                    filename = new File(filename).getName();
                    orgModel = recoverParser.parsefromFile(filename, 0);
                    orgModels.put(orgModel.getName(), orgModel);

                    try {
                        // Update any GUI fields affected by the parsing of the book.
                        isInitialised = false;
                        loadOrganiserBook();

                    }
                    finally {
                        isInitialised = true;
                    }

                    // Let the user know that the recovery has been completed.
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "The book contents have been changed to the backup version.",
                            "Book Recovery",
                            JOptionPane.INFORMATION_MESSAGE);

                    // Force some common UI events to update the display correctly.
                    forceGuiEvents();

                    // Check for reference category updates.
                    displayTreeBookCats();
                }
                else {
                    // Inform the user that there was no backup copy to recover.
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There was no backup version to recover. " +
                            "The book contents have not been changed.",
                            "Book Recovery Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not save the current organiser model: " + expn.getMessage(),
                    "Save Organiser Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "saveModel", expn.getMessage());
        }
    }


    /**
     * <P>
     * This function saves the current organiser current group contents to disk.
     * </P>
     */
    private void writeGroupToFile() {
        String filename;
        ArrayList catList;
        OrganiserGroup group;
        OrganiserGroupParser groupParser;
        File selectFile;

        try {
            // Get and save the selected file to write the current group to.
            selectFile = browseFilePath(false, ".txt");
            if (selectFile != null) {
                // Update the current model with the unsaved group contents.
                updateCurrentModel();

                // Add the text file extension, if not already included.
                filename = selectFile.getPath();
                if (filename.toLowerCase().endsWith(".txt") == false) {
                    filename += ".txt";
                }

                // Get and write out the current organiser group, by category.
                catList = new ArrayList();
                catList.add(jComboBoxCategory.getSelectedItem());
                catList.add(jComboBoxSubCategory.getSelectedItem());
                catList.add(jComboBoxSubSubCategory.getSelectedItem());
                group = (OrganiserGroup)orgModel.getGroup(catList);

                groupParser = new OrganiserGroupParser();
                groupParser.writeStringToFile(filename, group);

                // Let the user know that the save has been completed.
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                        "The organiser group has been saved to the file.",
                        "Save Organiser Group",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not save the current organiser group: " + expn.getMessage(),
                    "Save Organiser Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "writeGroupToFile", expn.getMessage());
        }
    }


    /**
     * Creates a file chooser to browse and either save or load an XML file from the disk.
     * @param openDialog Whether to show load or save file type dialog.
     * @return The filename path browsed to, or null if cancelled.
     */
    private File browseFilePath(boolean openDialog) {
        return browseFilePath(openDialog, ".xml");
    }


    /**
     * Creates a file chooser to browse and either save or load a file from the disk.
     * @param openDialog Whether to show load or save file type dialog.
     * @param extn The file extension to offer a filter for, or null for no filter.
     * @return The filename path browsed to, or null if cancelled.
     */
    private File browseFilePath(boolean openDialog, String extn) {
        File selectFile = null;
        JFileChooser fileChooser;
        FileNameExtensionFilter fileFilter;
        int returnVal;

        try {
            fileChooser = new JFileChooser();
            if (extn != null) {
                if (extn.equalsIgnoreCase(".xml")) {
                    fileFilter = new FileNameExtensionFilter("XML Files", "xml", "XML", "Xml");
                }
                else {
                    fileFilter = new FileNameExtensionFilter("Text Files", "txt", "TXT", "Txt");
                }
                fileChooser.addChoosableFileFilter(fileFilter);
                fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
            }
            if (openDialog == true) {
                returnVal = fileChooser.showOpenDialog(null);
            }
            else {
                returnVal = fileChooser.showSaveDialog(null);
            }
            if (returnVal ==  JFileChooser.APPROVE_OPTION) {
                selectFile = fileChooser.getSelectedFile();
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not browse the file: " + expn.getMessage(),
                    "Browse File Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "browseFilePath", expn.getMessage());
        }

        return(selectFile);
    }


    /**
     * This method returns a list of the names of the organiser books loaded
     * in memory.
     * @return The list of book names currently loaded in the books form.
     */
    public ArrayList getBookNames() {
        return new ArrayList(orgModels.keySet());
    }


    /**
     * This method returns a list of all the categories in the full organiser
     * model, including all levels in the hierarchy of category and sub-category
     * and sub-sub-categories in each.
     * @param bookName The name of the organiser book to extract the list from.
     * @return The list of all the categories, or an empty list on failure.
     */
    public ArrayList getAllCategories(String bookName) {
        OrganiserModel model;
        ArrayList cats = new ArrayList();

        try {
            // Get the organiser model for the book requested.
            model = getOrganiserModel(bookName);

            // Get the entire list of categories available.
            if (model != null) {
                cats = model.getAllCategories();
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(cats);
    }


    /**
     * This method returns the list of all keywords in the full organiser model,
     * from all levels in the hierarchy of category, sub-category and sub-sub-categories.
     * @param bookName The name of the organiser book to extract the list from.
     * @return The list of all the keywords, or an empty list on failure.
     */
    public ArrayList getAllKeywords(String bookName) {
        OrganiserModel model;
        ArrayList keywords = new ArrayList();

        try {
            // Get the organiser model for the book requested.
            model = getOrganiserModel(bookName);

            // Get the entire list of keywords available.
            if (model != null) {
                keywords = model.getAllKeywords();
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(keywords);
    }


    /**
     * This method returns the list of categories in the top level of the organiser
     * model, with no sub-categories of sub-sub-categories in each.
     * @param bookName The name of the organiser book to extract the list from.
     * @return The list of all the discrete categories in the initial top level.
     */
    public ArrayList getFirstLevelCategories(String bookName) {
        OrganiserModel model;
        ArrayList cats = new ArrayList();

        try {
            // Get the categories within the top level.
            if (orgModels.containsKey(bookName) == true) {
                model = (OrganiserModel)orgModels.get(bookName);
                cats = model.getAllCategories(0);
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(cats);
    }


    /**
     * This method returns the list of sub-categories within the specified
     * top-level category of the organiser model, with no sub-categories under those.
     * @param bookName The name of the organiser book to extract the list from.
     * @param topCat The top-level category.
     * @return The list of the sub-categories of the top-level category.
     */
    public ArrayList getSubCategories(String bookName, String topCat) {
        OrganiserModel model;
        ArrayList topRef;
        ArrayList newCats = new ArrayList();

        try {
            // Get the categories after this top level category in the hierarchy.
            if (orgModels.containsKey(bookName) == true) {
                model = (OrganiserModel)orgModels.get(bookName);
                topRef = new ArrayList();
                topRef.add(topCat);
                newCats = model.getAllCategories(topRef);
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(newCats);
    }


    /**
     * This method returns the list of sub-categories within the specified
     * sub-category of the organiser model, with no sub-categories under those.
     * @param bookName The name of the organiser book to extract the list from.
     * @param topCat The top-level category.
     * @param subCat The sub-category within the top-level category.
     * @return The list of the sub-sub-categories of the sub-category.
     */
    public ArrayList getSubSubCategories(String bookName, String topCat, String subCat) {
        OrganiserModel model;
        ArrayList topRef;
        ArrayList newCats = new ArrayList();

        try {
            // Get the categories after this sub-category in the hierarchy.
            if (orgModels.containsKey(bookName) == true) {
                model = (OrganiserModel)orgModels.get(bookName);
                topRef = new ArrayList();
                topRef.add(topCat);
                topRef.add(subCat);
                newCats = model.getAllCategories(topRef);
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(newCats);
    }


    /**
     * This method returns the configuration model of the main GUI form.
     * @return The config model object used by this application.
     */
    public ConfigModel getConfigModel() {
        return mainGui.getConfigModel();
    }


    /**
     * Fetches the day index value between 1 and 7 for the text day, e.g. "Monday".
     * The first day of the week can be Sunday or Monday.
     * @param day The full name of the day, in any case.
     * @param sunFirstDay The first day of the week, Sunday if true or Monday if not.
     * @return The index of the day, with 1 being the first weekday and 7 being the last.
     */
    private int getDayIndex(String day, boolean sunFirstDay) {
        // Sunday as the first day of the week.
        if (sunFirstDay == true) {
            if (day.equalsIgnoreCase(DayOfWeek.SUNDAY.name())) {
                return(1);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.MONDAY.name())) {
                return(2);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.TUESDAY.name())) {
                return(3);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.WEDNESDAY.name())) {
                return(4);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.THURSDAY.name())) {
                return(5);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.FRIDAY.name())) {
                return(6);
            }
            return(7);
        }

        // Monday as the first day of the week (ISO).
        if (day.equalsIgnoreCase(DayOfWeek.MONDAY.name())) {
            return(1);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.TUESDAY.name())) {
            return(2);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.WEDNESDAY.name())) {
            return(3);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.THURSDAY.name())) {
            return(4);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.FRIDAY.name())) {
            return(5);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.SATURDAY.name())) {
            return(6);
        }
        return(7);
    }


    /**
     * Fetches the capitalised day name found in a text, e.g. "next monday" to "Monday".
     * Sunday is returned when no other day name is found.
     * @param dayName The text containing the full name of the day, in any case.
     * @return The day text, in a capitalised name.
     */
    private String getDayString(String dayName) {
        String dayNum;

        dayName = dayName.toUpperCase();
        if (dayName.contains(DayOfWeek.MONDAY.name())) {
            dayNum = Character.toUpperCase(DayOfWeek.MONDAY.name().charAt(0)) +
                    DayOfWeek.MONDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.TUESDAY.name())) {
            dayNum = Character.toUpperCase(DayOfWeek.TUESDAY.name().charAt(0)) +
                     DayOfWeek.TUESDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.WEDNESDAY.name())) {
            dayNum = Character.toUpperCase(DayOfWeek.WEDNESDAY.name().charAt(0)) +
                     DayOfWeek.WEDNESDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.THURSDAY.name())) {
            dayNum = Character.toUpperCase(DayOfWeek.THURSDAY.name().charAt(0)) +
                     DayOfWeek.THURSDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.FRIDAY.name())) {
            dayNum = Character.toUpperCase(DayOfWeek.FRIDAY.name().charAt(0)) +
                     DayOfWeek.FRIDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.SATURDAY.name())) {
            dayNum = Character.toUpperCase(DayOfWeek.SATURDAY.name().charAt(0)) +
                     DayOfWeek.SATURDAY.name().toLowerCase().substring(1);
        }
        else {
            dayNum = Character.toUpperCase(DayOfWeek.SUNDAY.name().charAt(0)) +
                     DayOfWeek.SUNDAY.name().toLowerCase().substring(1);
        }
        return(dayNum);
    }


    /**
     * Fetches the text day from the day number, e.g. 1 to 2 for Monday or Tuesday.
     * The first day of the week can be Sunday or Monday.
     * @param dayNum The number of the day, with 1 being the first weekday and 7 being the last.
     * @param sunFirstDay The first day of the week, Sunday if true or Monday if not.
     * @return The day text, in a capitalised name.
     */
    private String getDayString(int dayNum, boolean sunFirstDay) {
        // Use the standard Java DayOfWeek class.
        String dayText;

        if (sunFirstDay == true) {
            if (dayNum == 1) {
                dayText = Character.toUpperCase(DayOfWeek.SUNDAY.name().charAt(0)) +
                          DayOfWeek.SUNDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 2) {
                dayText = Character.toUpperCase(DayOfWeek.MONDAY.name().charAt(0)) +
                          DayOfWeek.MONDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 3) {
                dayText = Character.toUpperCase(DayOfWeek.TUESDAY.name().charAt(0)) +
                          DayOfWeek.TUESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 4) {
                dayText = Character.toUpperCase(DayOfWeek.WEDNESDAY.name().charAt(0)) +
                          DayOfWeek.WEDNESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 5) {
                dayText = Character.toUpperCase(DayOfWeek.THURSDAY.name().charAt(0)) +
                          DayOfWeek.THURSDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 6) {
                dayText = Character.toUpperCase(DayOfWeek.FRIDAY.name().charAt(0)) +
                          DayOfWeek.FRIDAY.name().toLowerCase().substring(1);
            }
            else {
                dayText = Character.toUpperCase(DayOfWeek.SATURDAY.name().charAt(0)) +
                          DayOfWeek.SATURDAY.name().toLowerCase().substring(1);
            }
        }
        else {
            if (dayNum == 1) {
                dayText = Character.toUpperCase(DayOfWeek.MONDAY.name().charAt(0)) +
                          DayOfWeek.MONDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 2) {
                dayText = Character.toUpperCase(DayOfWeek.TUESDAY.name().charAt(0)) +
                          DayOfWeek.TUESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 3) {
                dayText = Character.toUpperCase(DayOfWeek.WEDNESDAY.name().charAt(0)) +
                          DayOfWeek.WEDNESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 4) {
                dayText = Character.toUpperCase(DayOfWeek.THURSDAY.name().charAt(0)) +
                          DayOfWeek.THURSDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 5) {
                dayText = Character.toUpperCase(DayOfWeek.FRIDAY.name().charAt(0)) +
                          DayOfWeek.FRIDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 6) {
                dayText = Character.toUpperCase(DayOfWeek.SATURDAY.name().charAt(0)) +
                          DayOfWeek.SATURDAY.name().toLowerCase().substring(1);
            }
            else {
                dayText = Character.toUpperCase(DayOfWeek.SUNDAY.name().charAt(0)) +
                          DayOfWeek.SUNDAY.name().toLowerCase().substring(1);
            }
        }
        return(dayText);
    }


    /**
     * Show the main GUI form and hide this form.
     */
    private void showMainGui() {
        if (mainGui != null) {
            // Show the Main Menu and hide this form.
            this.setVisible(false);
            mainGui.setVisible(true);
            mainGui.setExtendedState(Frame.NORMAL);
        }
    }


    /**
     * Show the Project Analysis GUI form and hide this form.
     */
    private void showProjectGui() {
        if (mainGui != null) {
            // Hide this form and open the project analysis.
            this.setVisible(false);
            mainGui.openProjectAnalysis();
        }
    }


    /**
     * Show the Bookmarks form, replacing any already open.
     */
    private void showBookmarksGui() {
        try {
            if (bookmarks != null) {
                try {
                    bookmarks.dispose();
                    bookmarks = null;
                }
                catch (Exception expn) {
                    // Drop through on an error, the object may not exist.
                }
            }

            bookmarks = new Bookmarks(mainGui);
            bookmarks.setLocationRelativeTo(this);
            bookmarks.setVisible(true);
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not open the Bookmarks: " +
                    expn.getMessage(),
                    "Open Bookmarks Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * This method re-queues the current AWT event, if it is runnable, so that
     * it is run again.
     */
    public void forceGuiEvents() {
        Runnable runner;

        try {
            // On the event dispatch thread the event is only queued, elsewhere
            // it is waited on.
            if (EventQueue.getCurrentEvent() != null) {
                if (EventQueue.getCurrentEvent() instanceof Runnable) {
                    // Run the current events accordingly.
                    runner = (Runnable)EventQueue.getCurrentEvent();
                    if (EventQueue.isDispatchThread() == true) {
                        EventQueue.invokeLater(runner);
                    }
                    else {
                        EventQueue.invokeAndWait(runner);
                    }
                }
            }
        }
        catch (Exception expn) {
            // drop through and try to continue.
        }
    }


    /**
     * This auxiliary method shows the main form and closes this form down.
     */
    private void closeForm() {
        try {
            finalize();
        }
        catch (Throwable th) {
            // Drop through and close the form anyway.
        }

        // Close this form off and safely shutdown.
        dispose();
    }


    /* This variable indicates if GUI is being totally closed down */
    private static int dcount = 0;

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Window#dispose()
     */
    @Override
    public void dispose() {
        // On the first call, also dispose of the main GUI form.
        try {
            if (OrganiserJFrame.dcount == 0) {
                OrganiserJFrame.dcount++;
                mainGui.dispose();
            }
        }
        finally {
            mainGui = null;
        }
        super.dispose();
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();

            // Clear the list of previously viewed areas.
            prevNextViewed.clear();
            prevNextIndex = -1;

            if (analysisGui != null) {
                analysisGui.dispose();
            }
            if (reminderSetFrame != null) {
                reminderSetFrame.dispose();
            }
            if (reminderShowFrame != null) {
                reminderShowFrame.dispose();
            }
        }
        catch (Exception expn) {
            // On an error, just drop the references to the child frames.
            analysisGui = null;
            reminderSetFrame = null;
            reminderShowFrame = null;
        }

        try {
            // Show the main menu selection screen.
            showMainGui();

            // Close the folder and refactor forms down.
            GuiFactory.getInstance().closeFolderForm();
            GuiFactory.getInstance().closeRefactorForm();
        }
        catch (Exception expn) {
            // Because the items are being destroyed, ignore most of the errors.
        }
    }

}
