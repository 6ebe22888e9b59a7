/*
 * Provides a two-tab dialog that either turns a chosen folder tree into a book of category groups
 * or rewrites a path fragment in the stored references. On the first tab, Browse sets
 * selectedFolder and puts the folder's name into the editable book combo. Create Model then walks
 * the tree with createModel and the recursive addFolderDetails, filing every file path under a
 * three-entry category list, and hands the finished model to the owning OrganiserJFrame. On the
 * second tab, changeReferencePaths loads each book named in bookNames from the main form, replaces
 * the first case-insensitive match in each reference path, writes each book with OrganiserParser,
 * then edits and saves the reminder model the same way. The dialog disposes itself after a
 * confirmed create or change.
 */
package org.drarevo.gui;

import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.FileLoader;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.parser.OrganiserParser;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

/**
 * This class creates the folders or paths dialog.
 * 
 * @see org.drarevo.gui.OrganiserJFrame
 */
public final class FolderCategoryJFrame extends javax.swing.JFrame
{
    /**
     * The logger for the application.
     */
    private static Logger logger = LoggerHandler.getLogger(FolderCategoryJFrame.class.getName());

    //Using custom code: start.
    static
    {
        // Turn debugging off.
        logger.setDebug(false);
    }
    //Using custom code: end.

    /**
     * The selected folder.
     */
    private File selectedFolder;

    /**
     * The names of the books.
     */
    private ArrayList bookNames;

    /**
     * The main organiser form.
     */
    private OrganiserJFrame orgForm;

    //Using custom code: start.

    /**
     * Create the form.
     * @param orgForm the main organiser form.
     */
    public FolderCategoryJFrame(OrganiserJFrame orgForm)
    {
        // Visual setup.
        initComponents();

        // The owner must be stored before initialiseValues runs, because that method asks it for
        // the book names; initComponents must already have run, because the combo box and
        // description labels it fills are created there.
        this.orgForm = orgForm;
        initialiseValues();
    }

    /**
     * Initialise values.
     */
    private void initialiseValues()
    {

        // Visual setup.
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));

        // Set the selected file.
        selectedFolder = null;

        // Get the book names and add them to the displays.
        bookNames = orgForm.getBookNames();
        // Collections.sort uses natural String order, which is case-sensitive, so upper-case names
        // come before lower-case ones. For example, ["beta", "Default Book", "Alpha"] sorts to
        // ["Alpha", "Default Book", "beta"], and the step below then moves "Default Book" to index
        // 0.
        Collections.sort(bookNames);

        // If the default book is included, move it to the top.
        if (bookNames.contains("Default Book"))
        {
            // Removing the name and re-inserting it at index 0 keeps exactly one copy of "Default
            // Book" while pinning it above the sorted names. The combo box is filled from this
            // reordered list, so it shows the same order.
            bookNames.remove("Default Book");
            bookNames.add(0, "Default Book");
        }

        // The combo is cleared first so that the entries match bookNames one for one. browseFolder
        // relies on this when it checks bookNames before adding a folder name to both the list and
        // the combo.
        jComboBoxBook.removeAllItems();
        for (int i = 0; i < bookNames.size(); i++)
        {
            // Add the name to the combo box.
            String bookName = (String) bookNames.get(i);
            // Each entry is cast to String, so the main form's list must hold only strings, or the
            // cast throws here during construction.
            jComboBoxBook.addItem(bookName);
        }

        // Display the text, with html markup.
        jLabelBookDescription.setText("<html>Select a book to add the folder categories to, or enter the name of a new book. The folder name is also included. <br/>If you use the folder name for a new book, you can check the box to remove it as the first level category. <br/>If the first level category is removed, the links in the root folder will be added to the 'Any' category instead. <br/>When you create a new model, the book will automatically be saved to a file.</html>");
        // Both labels use HTML so that their long instructions can wrap with explicit <br/>
        // breaks. The path text describes changeReferencePaths: only the first occurrence of the
        // part is replaced, and the match ignores case.
        jLabelPathDescription.setText("<html>Enter the path part for any file reference that needs to be changed, then enter the path part to replace it with. <br/>All first occurrences of the 'to change' entry (case ignored) in any place in any reference, will be replaced by<br/>the 'change to' entry.</html>");
    }

    /**
     * Browse to select a folder.
     */
    private void browseFolder()
    {
        // Select a folder using the Swing file chooser.

        try
        {
            // Create a file chooser and set it as on open dialog.
            JFileChooser chooser = new JFileChooser();
            // Restricting the chooser to directories guarantees that selectedFolder names a
            // folder, which createModel then lists for files and sub-folders.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Passing null as the parent means the dialog is not attached to this frame, and the
            // call blocks until the user approves or cancels.
            int chooserOption = chooser.showOpenDialog(null);

            // On cancel or error, selectedFolder and the text field keep whatever an earlier
            // browse set, so a previous choice stays in effect.
            if (chooserOption == JFileChooser.APPROVE_OPTION)
            {
                // Get the selected file and display it on the text field.
                selectedFolder = chooser.getSelectedFile();
                // The read-only text field only ever shows the path chosen here, so it stays in
                // step with selectedFolder.
                jTextFieldFolder.setText(selectedFolder.getPath());

                // The last path element becomes the suggested book name. For example,
                // C:\Photos\Travel gives "Travel".
                String name = selectedFolder.getName();

                // Add the name to the combo box if it is not already there.
                if (!bookNames.contains(name))
                {
                    // The name joins bookNames as well as the combo. This keeps the contains check
                    // working for repeated browses, and it also makes the name one of the books
                    // that changeReferencePaths goes through.
                    bookNames.add(name);
                    jComboBoxBook.addItem(name);
                }

                // Select the name in the combo box.
                jComboBoxBook.setSelectedItem(name);
            }
        }
        catch (Exception e)
        {
            // Any exception from the chooser or the combo is reported in a dialog on the
            // application's top window and logged with this method's name; it is not rethrown.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Could not browse the diretories.", "Browse Directory Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "browseFolder", e.getMessage());
        }
    }

    /**
     * Create the model for the selected folder.
     */
    private void createModel()
    {
        // Create the category model from the selected folder.

        try
        {
            // Without a browsed folder, the button does nothing and shows no message.
            if (selectedFolder != null)
            {
                // The combo is editable, so the selected item may be a typed name. It is trimmed,
                // so surrounding spaces never become part of the book name.
                String bookName = ((String) jComboBoxBook.getSelectedItem()).trim();

                // Confirm that the details should be added.
                int returnCode = JOptionPane.showConfirmDialog(this, "Create/change the book " + bookName + "?\nThis will permanently change the book details.", "Create new Category Model", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // If yes, create the model.
                if (returnCode == JOptionPane.YES_OPTION)
                {
                    // The full folder path is the prefix for every reference key built below,
                    // while the bare folder name is the first-level category when the box is
                    // unchecked.
                    String path = selectedFolder.getPath();

                    // Remember the folder name.
                    String name = selectedFolder.getName();

                    // Create a model with the selected book name and add a group.
                    OrganiserModel model = new OrganiserModel();
                    // The model starts empty apart from this name. The groups are all added below,
                    // and the whole model is handed over at the end.
                    model.setName(bookName);

                    // Create categories.
                    ArrayList categories = new ArrayList();
                    // The checkbox decides the first category of the root group. When checked, the
                    // root folder's own files fall under "Any"; when unchecked, they fall under
                    // the folder's name.
                    if (jCheckBoxRemoveFirstCategory.isSelected())
                    {
                        categories.add("Any");
                    }
                    else
                    {
                        // For example, with C:\Photos and the box unchecked, the root group's
                        // categories become [Photos, Any, Any].
                        categories.add(name);
                    }
                    // The list always has exactly three entries, at indices 0 to 2.
                    // addFolderDetails overwrites one of them per folder level and stops changing
                    // them once the level reaches 3.
                    categories.add("Any");
                    categories.add("Any");

                    // Get the group or create a new one.
                    OrganiserGroup group;
                    // Groups are looked up by their category list and created only when absent, so
                    // files whose folders map to the same three categories share a single group.
                    if (!model.groupExists(categories))
                    {
                        group = new OrganiserGroup();
                        // The group gets its own copy because this categories list is changed
                        // later, in the sub-folder loop (set(0, folderName)). Without the copy,
                        // the root group's categories would end up naming the last sub-folder.
                        group.categories = (ArrayList) categories.clone();

                        model.addGroup(group);
                    }
                    else
                    {
                        group = (OrganiserGroup) model.getGroup(categories);
                    }

                    // Add all the file references to the group.
                    ArrayList fileList = FileLoader.getFileList(path);
                    // A null file list is skipped, so an unreadable or empty folder simply adds no
                    // references.
                    if (fileList != null)
                    {
                        for (int i = 0; i < fileList.size(); i++)
                        {
                            String fileName = (String) fileList.get(i);
                            // The listed names are joined to the folder path, so each reference
                            // path and its map key hold the full path. For example, C:\Photos and
                            // a.jpg give C:\Photos\a.jpg.
                            fileName = path + File.separator + fileName;

                            // Add the reference to the list.
                            ReferenceInfo reference = new ReferenceInfo();
                            reference.referencePath = fileName;
                            // References are keyed by their full path, so the same path put twice
                            // leaves one entry, with the later object replacing the earlier one.
                            group.references.put(fileName, reference);
                        }
                    }

                    // Add the folder categories by adding the folders recursively.
                    ArrayList directoryList = FileLoader.getDirectoryList(path);

                    // Each direct sub-folder starts its own recursive walk. The level passed
                    // decides which category index that sub-folder's name will fill.
                    if (directoryList != null)
                    {
                        for (int i = 0; i < directoryList.size(); i++)
                        {
                            String folderName = (String) directoryList.get(i);

                            // Add the categories from the next level.
                            if (jCheckBoxRemoveFirstCategory.isSelected())
                            {
                                // When the box is checked, the sub-folder name replaces the "Any"
                                // placeholder at index 0. For example, sub-folder 2020 gives
                                // [2020, Any, Any]. Changing the shared list here is harmless,
                                // because addFolderDetails clones it and the root group already
                                // holds its own copy.
                                categories.set(0, folderName);
                                // Level 0 makes addFolderDetails write the folder name at index 0
                                // again, which is the same value just set. In the unchecked
                                // branch, level 1 keeps the root folder's name at index 0 and puts
                                // the sub-folder name at index 1, for example [Photos, 2020, Any].
                                addFolderDetails(0, model, categories, path + File.separator + folderName);
                            }
                            else
                                addFolderDetails(1, model, categories, path + File.separator + folderName);
                        }
                    }

                    // Pass the new model to the main form.
                    orgForm.categoriesFromFolder(model);
                    // The dialog closes only after the model has been handed to the main form. Any
                    // exception before this point leaves it open, with an error shown.
                    closeForm();
                }
            }
        }
        catch (Exception e)
        {
            // An exception anywhere in the root walk ends the whole creation: the main form
            // receives no model, and the failure is shown and logged.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Could not parse the folder contents.", "Parse Folder Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "createModel", e.getMessage());
        }
    }

    /**
     * Add the folder details to categories.
     * @param level the folder level to check.
     * @param model the model to add to.
     * @param categories the categories to create.
     * @param folderPath the full folder path.
     */
    private void addFolderDetails(int level, OrganiserModel model, ArrayList categories, String folderPath)
    {
        // Add categories to the model, using the folder names of the current entry.

        try
        {
            // Clone the categories list.
            ArrayList myCategories = (ArrayList) categories.clone();

            // If the folder level is less than 3, set the specified category to the new folder name.
            if (level < 3)
            {
                // The clone lets each call give its folder name to one category slot without
                // changing the caller's list, so sibling folders all start from the same parent
                // categories. Folders at level 3 or deeper keep their parent's list unchanged. For
                // example, C:\Photos\2020\Trip\Day1 (unchecked) files Day1's contents under
                // [Photos, 2020, Trip], together with Trip's own files.
                myCategories.set(level, new File(folderPath).getName());
            }

            // Get the group for this set of categories or create a new one.
            OrganiserGroup group;
            // The same lookup-or-create as the root group, so deep folders that keep their
            // parent's categories add their files to the parent's existing group instead of
            // creating a duplicate.
            if (!model.groupExists(myCategories))
            {
                group = new OrganiserGroup();
                // The group keeps its own copy, separate from myCategories, which is passed down
                // to the sub-folder calls.
                group.categories = (ArrayList) myCategories.clone();

                model.addGroup(group);
            }
            else
                group = (OrganiserGroup) model.getGroup(myCategories);

            // Add all the file references to the group.
            ArrayList fileList = FileLoader.getFileList(folderPath);
            // A null file list adds nothing, but the sub-folders below are still walked.
            if (fileList != null)
            {
                for (int fileIndex = 0; fileIndex < fileList.size(); fileIndex++)
                {
                    String fileName = (String) fileList.get(fileIndex);
                    // File names are joined onto this folder's full path, which was built up
                    // across the recursive calls from the root path.
                    fileName = folderPath + File.separator + fileName;

                    // Add the reference to the list.
                    ReferenceInfo reference = new ReferenceInfo();
                    reference.referencePath = fileName;
                    // Keyed by full path, like the root files, so changeReferencePaths can later
                    // re-key entries by their rewritten paths.
                    group.references.put(fileName, reference);
                }
            }

            // Add the folder categories by adding the folders recursively.
            ArrayList directoryList = FileLoader.getDirectoryList(folderPath);
            // Recursion ends at folders whose directory list is null or empty. The depth is not
            // capped; only the category assignment stops changing past level 2.
            if (directoryList != null)
            {
                for (int dirIndex = 0; dirIndex < directoryList.size(); dirIndex++)
                {
                    String folderName = (String) directoryList.get(dirIndex);
                    // Each child gets level + 1 and this folder's categories, so for example level
                    // 1 children fill index 2 with their own name.
                    addFolderDetails(level + 1, model, myCategories, folderPath + File.separator + folderName);
                }
            }
        }
        catch (Exception e)
        {
            // Each recursive call catches its own failure. A bad sub-folder shows one dialog and
            // returns, the parent loop moves on to the next sibling, and several failing
            // sub-folders produce several dialogs.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Could not parse the next folder contents.", "Parse Folder Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "addFolderDetails", e.getMessage());
        }
    }

    /**
     * Change reference paths using the details on the screen.
     */
    private void changeReferencePaths()
    {

        // Every change happens in place on the models owned by the main form, and each book is
        // written to file as soon as its groups have been scanned.
        try
        {
            // One parser instance writes every book in the loop below.
            OrganiserParser parser = new OrganiserParser();
            // The text fields are used as entered, without trimming, so leading or trailing spaces
            // must match as well.
            String pathToChange = jTextFieldFilePathToChange.getText();
            String changeTo = jTextFieldFilePathChangeTo.getText();

            // Check if anything is set.
            if ((pathToChange == null) || pathToChange.isEmpty() || (changeTo == null) || changeTo.isEmpty())
            {
                // Both parts must be non-empty, so a fragment can be replaced but never removed by
                // replacing it with an empty string.
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "You need to enter details for both the path part that is changed and the part to change it to.", "Reference Paths", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                // Confirm that the details should be saved.
                int returnCode = JOptionPane.showConfirmDialog(this, "Change all related reference paths?\nThis change is permanent.", "Change Reference Paths", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // If yes, change the paths.
                if (returnCode == JOptionPane.YES_OPTION)
                {
                    // Make the update.
                    pathToChange = pathToChange.toLowerCase();

                    // The reminder model is fetched before the book loop. Its groups are rewritten
                    // only after every book has been processed and saved.
                    ReminderModel reminderModel = orgForm.getReminderModel();

                    // Cycle through the books.
                    for (int i = 0; i < bookNames.size(); i++)
                    {
                        String bName = (String) bookNames.get(i);
                        // Every name in bookNames is loaded from the main form and scanned, and
                        // each book is then written with OrganiserParser whether or not any of its
                        // references matched.
                        OrganiserModel oModel = orgForm.getOrganiserModel(bName);
                        ArrayList groups = oModel.getGroups();

                        for (int gPom = 0; gPom < groups.size(); gPom++)
                        {
                            OrganiserGroup grp = (OrganiserGroup) groups.get(gPom);
                            // The group's references are copied into a list first, so the loop can
                            // remove and re-add entries in the group's map without iterating over
                            // the map it is changing.
                            ArrayList references = new ArrayList(grp.references.values());

                            // Cycle through the references; the list holds the same objects as the group.
                            for (int rPom = 0; rPom < references.size(); rPom++)
                            {
                                ReferenceInfo info = (ReferenceInfo) references.get(rPom);
                                String fullReference = info.referencePath;

                                if (fullReference != null)
                                {
                                    // Use lower-case to check the reference path.
                                    String lowerCaseReference = fullReference.toLowerCase();
                                    // pathToChange was lower-cased after the confirmation, so
                                    // matching the lower-cased reference ignores case on both
                                    // sides, and indexOf finds only the first occurrence.
                                    int pos = lowerCaseReference.indexOf(pathToChange);

                                    // A negative position means no match, and the reference and
                                    // its key stay unchanged.
                                    if (pos >= 0)
                                    {
                                        // Change the path to new path.
                                        String start = info.referencePath.substring(0, pos);
                                        // The position found in the lower-cased text is used to
                                        // cut the original string, so the unmatched parts keep
                                        // their case. For example, "C:\Docs\Work\a.txt" with part
                                        // "docs" gives pos 3, start "C:\" and end "\Work\a.txt",
                                        // and with "Files" the result is "C:\Files\Work\a.txt".
                                        String end = info.referencePath.substring(pos + pathToChange.length());

                                        // Reset the reference path, and its key in the group.
                                        info.referencePath = start + changeTo + end;
                                        // The old key is removed before the new one is added. If
                                        // the rewritten path equals the old one (for example
                                        // "docs" changed to "docs"), the entry survives; the
                                        // reverse order would delete it.
                                        grp.references.remove(fullReference);
                                        grp.references.put(info.referencePath, info);
                                    }
                                }
                            }
                        }

                        // Save the model.
                        parser.writeToFile(oModel, WordFilterConst.ORGMODEL, false);
                    }

                    // Change the path in reminders.
                    ArrayList groups = reminderModel.getGroups();
                    // Reminder groups hold a single reference each, and they get the same
                    // first-match, case-insensitive replacement as the book references.
                    for (int grPom = 0; grPom < groups.size(); grPom++)
                    {
                        ReminderGroup grp = (ReminderGroup) groups.get(grPom);

                        // Reminders with no reference are skipped, just as book references with a
                        // null path are.
                        String fullReference = grp.getReference();
                        if (fullReference != null)
                        {
                            // Work with lower case.
                            String lowerCaseReference = fullReference.toLowerCase();

                            // pathToChange is already lower case here, so this matches in the same
                            // way as the book loop.
                            int pos = lowerCaseReference.indexOf(pathToChange);
                            if (pos >= 0)
                            {
                                // Get the start and end.
                                String start = grp.getReference().substring(0, pos);
                                // The cut uses the length of the part to change, so the
                                // replacement may be longer or shorter than what it replaces.
                                String end = grp.getReference().substring(pos + pathToChange.length());

                                // Change the reference.
                                grp.changeReference(start + changeTo + end);
                            }
                        }
                    }

                    // Close the reminder screen, save, and reload.
                    orgForm.closeReminderForm();
                    // Unlike the books, which were written one by one inside the loop, the
                    // reminder changes are saved once, after all reminder groups are updated. The
                    // current book is then reloaded so the main form shows the rewritten paths.
                    reminderModel.saveModel();
                    orgForm.reloadCurrentBook();

                    // The dialog closes only after a confirmed change has been saved. An exception
                    // before this point leaves it open and reports the error.
                    closeForm();
                }
            }
        }
        catch (Exception e)
        {
            // A failure part-way leaves any books already written in their changed state, because
            // each book was saved inside the loop.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Could not change the reference paths details.", "Reference Paths Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "changeReferencePaths", e.getMessage());
        }
    }

    /**
     * Close the form.
     */
    private void closeForm()
    {
        // Both Exit and the successful create or change paths end here. dispose releases the frame
        // without ending the application.
        this.dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Builds the two tabs (folder conversion and path change) and the Exit row. The event
        // handlers below send button presses to the custom methods above.
        jTabbedPaneFolders = new javax.swing.JTabbedPane();
        jLayeredPaneFolderConvert = new javax.swing.JLayeredPane();
        jPanelDisplay = new javax.swing.JPanel();
        jLabelBookDescription = new javax.swing.JLabel();
        jLabelBook = new javax.swing.JLabel();
        jComboBoxBook = new javax.swing.JComboBox();
        jButtonBook = new javax.swing.JButton();
        jCheckBoxRemoveFirstCategory = new javax.swing.JCheckBox();
        jButtonAdd = new javax.swing.JButton();
        jPanelControl = new javax.swing.JPanel();
        jLabelFolder = new javax.swing.JLabel();
        jLabelConvertDescription = new javax.swing.JLabel();
        jTextFieldFolder = new javax.swing.JTextField();
        jButtonBrowse = new javax.swing.JButton();
        jLabelDescription2 = new javax.swing.JLabel();
        jLayeredPaneFolderNameChange = new javax.swing.JLayeredPane();
        jPanelFolderNameChange = new javax.swing.JPanel();
        jLabelPathDescription = new javax.swing.JLabel();
        jLabelNameDescription = new javax.swing.JLabel();
        jLabelFilePathToChange = new javax.swing.JLabel();
        jTextFieldFilePathToChange = new javax.swing.JTextField();
        jLabelFilePathChangeTo = new javax.swing.JLabel();
        jTextFieldFilePathChangeTo = new javax.swing.JTextField();
        jButtonChangePath = new javax.swing.JButton();
        jPanelButtons = new javax.swing.JPanel();
        jButtonExit = new javax.swing.JButton();

        // Closing the window from its title bar disposes it, just as Exit and closeForm do.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Folders or Paths");
        setResizable(false);

        jLabelBook.setText("Book name: ");

        // The combo is editable so the user can type a new book name instead of picking an
        // existing one. createModel reads and trims its selected item.
        jComboBoxBook.setEditable(true);

        jButtonBook.setText("Enter");
        jButtonBook.setPreferredSize(new java.awt.Dimension(100, 20));

        jCheckBoxRemoveFirstCategory.setText("Remove folder category");

        jButtonAdd.setText("Create Model");
        jButtonAdd.setPreferredSize(new java.awt.Dimension(120, 20));
        // Create Model runs createModel through jButtonAddActionPerformed.
        jButtonAdd.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonAddActionPerformed(evt);
            }
        });

        // GroupLayout places the book description, the book selector, the checkbox and the Create
        // Model button within the lower panel of the first tab.
        javax.swing.GroupLayout jPanelDisplayLayout = new javax.swing.GroupLayout(jPanelDisplay);
        jPanelDisplay.setLayout(jPanelDisplayLayout);
        jPanelDisplayLayout.setHorizontalGroup(
            jPanelDisplayLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDisplayLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDisplayLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelDisplayLayout.createSequentialGroup()
                        .addComponent(jLabelBookDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanelDisplayLayout.createSequentialGroup()
                        .addComponent(jCheckBoxRemoveFirstCategory)
                        .addGap(6, 6, 6)
                        .addGroup(jPanelDisplayLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelBook)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDisplayLayout.createSequentialGroup()
                                .addComponent(jComboBoxBook, 0, 383, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonBook, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(14, 14, 14))
                    .addGroup(jPanelDisplayLayout.createSequentialGroup()
                        .addComponent(jButtonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(530, Short.MAX_VALUE))))
        );
        jPanelDisplayLayout.setVerticalGroup(
            jPanelDisplayLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDisplayLayout.createSequentialGroup()
                .addComponent(jLabelBookDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelBook)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDisplayLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxBook, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonBook, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxRemoveFirstCategory))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                .addComponent(jButtonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // A JLayeredPane has no layout manager by default, so each panel needs explicit bounds.
        // This one sits below the 110-pixel control panel, starting at y = 112.
        jPanelDisplay.setBounds(0, 112, 660, 190);
        jLayeredPaneFolderConvert.add(jPanelDisplay, javax.swing.JLayeredPane.DEFAULT_LAYER);

        jLabelFolder.setText("Selected folder:");

        jLabelConvertDescription.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabelConvertDescription.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelConvertDescription.setText("Browse to select a Folder");

        // The folder field is read-only, so the path can only be set by Browse, which also sets
        // selectedFolder.
        jTextFieldFolder.setEditable(false);

        jButtonBrowse.setText("Browse ...");
        jButtonBrowse.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonBrowse.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonBrowseActionPerformed(evt);
            }
        });

        jLabelDescription2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDescription2.setText("The contents (files and sub-folders) will be converted into a new book of categories.");

        javax.swing.GroupLayout jPanelControlLayout = new javax.swing.GroupLayout(jPanelControl);
        jPanelControl.setLayout(jPanelControlLayout);
        jPanelControlLayout.setHorizontalGroup(
            jPanelControlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelControlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelControlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelConvertDescription, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(jTextFieldFolder, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelControlLayout.createSequentialGroup()
                        .addComponent(jLabelFolder)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 464, Short.MAX_VALUE)
                        .addComponent(jButtonBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabelDescription2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelControlLayout.setVerticalGroup(
            jPanelControlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelControlLayout.createSequentialGroup()
                .addComponent(jLabelConvertDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelDescription2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addGroup(jPanelControlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFolder)
                    .addComponent(jButtonBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldFolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // This is the upper panel of the first tab, covering y = 0 to 110, above the book panel.
        jPanelControl.setBounds(0, 0, 660, 110);
        jLayeredPaneFolderConvert.add(jPanelControl, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The first tab holds the layered pane with both folder panels.
        jTabbedPaneFolders.addTab("Convert Folders", jLayeredPaneFolderConvert);

        jLabelNameDescription.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabelNameDescription.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelNameDescription.setText("Change Folder Path names");

        jLabelFilePathToChange.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelFilePathToChange.setText("Reference path part to change:");

        jLabelFilePathChangeTo.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelFilePathChangeTo.setText("Reference path part to change to:");

        jButtonChangePath.setText("Change");
        jButtonChangePath.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonChangePath.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonChangePathActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelFolderNameChangeLayout = new javax.swing.GroupLayout(jPanelFolderNameChange);
        jPanelFolderNameChange.setLayout(jPanelFolderNameChangeLayout);
        jPanelFolderNameChangeLayout.setHorizontalGroup(
            jPanelFolderNameChangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelFolderNameChangeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFolderNameChangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelPathDescription, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(jLabelNameDescription, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(jLabelFilePathChangeTo, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldFilePathChangeTo, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(jButtonChangePath, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelFilePathToChange, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldFilePathToChange, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelFolderNameChangeLayout.setVerticalGroup(
            jPanelFolderNameChangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFolderNameChangeLayout.createSequentialGroup()
                .addComponent(jLabelNameDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelPathDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelFilePathToChange)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldFilePathToChange, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabelFilePathChangeTo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldFilePathChangeTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 66, Short.MAX_VALUE)
                .addComponent(jButtonChangePath, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The single path-change panel fills the second tab's layered pane, which also has no
        // layout manager.
        jPanelFolderNameChange.setBounds(0, 0, 660, 300);
        jLayeredPaneFolderNameChange.add(jPanelFolderNameChange, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The second tab holds the path-change fields, which changeReferencePaths reads.
        jTabbedPaneFolders.addTab("Folder Name Change", jLayeredPaneFolderNameChange);

        jButtonExit.setText("Exit");
        jButtonExit.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonExit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonExitActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelButtonsLayout = new javax.swing.GroupLayout(jPanelButtons);
        jPanelButtons.setLayout(jPanelButtonsLayout);
        jPanelButtonsLayout.setHorizontalGroup(
            jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelButtonsLayout.createSequentialGroup()
                .addContainerGap(546, Short.MAX_VALUE)
                .addComponent(jButtonExit, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelButtonsLayout.setVerticalGroup(
            jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelButtonsLayout.createSequentialGroup()
                .addComponent(jButtonExit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(3, Short.MAX_VALUE))
        );

        // The content pane stacks the tabs at a fixed height of 330 above the Exit row, and the
        // row of buttons stretches to the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelButtons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPaneFolders, javax.swing.GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPaneFolders, javax.swing.GroupLayout.PREFERRED_SIZE, 330, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelButtons, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred sizes set above. Because the frame is not
        // resizable, this size stays fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Exit closes the dialog without saving anything.
     */
    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonExitActionPerformed
    {//GEN-HEADEREND:event_jButtonExitActionPerformed
        closeForm();
    }//GEN-LAST:event_jButtonExitActionPerformed

    /**
     * Browse opens the directory chooser in browseFolder.
     */
    private void jButtonBrowseActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonBrowseActionPerformed
    {//GEN-HEADEREND:event_jButtonBrowseActionPerformed
        browseFolder();
    }//GEN-LAST:event_jButtonBrowseActionPerformed

    /**
     * Create Model builds and hands over the model in createModel.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonAddActionPerformed
    {//GEN-HEADEREND:event_jButtonAddActionPerformed
        createModel();
    }//GEN-LAST:event_jButtonAddActionPerformed

    /**
     * Change rewrites the reference paths in changeReferencePaths.
     */
    private void jButtonChangePathActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonChangePathActionPerformed
    {//GEN-HEADEREND:event_jButtonChangePathActionPerformed
        changeReferencePaths();
    }//GEN-LAST:event_jButtonChangePathActionPerformed
    //Using custom code: end.
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonBook;
    private javax.swing.JButton jButtonBrowse;
    private javax.swing.JButton jButtonChangePath;
    private javax.swing.JButton jButtonExit;
    /**
     * The checkbox is read twice in createModel: once to choose the root group's first category
     * and again inside the sub-folder loop.
     */
    private javax.swing.JCheckBox jCheckBoxRemoveFirstCategory;
    /**
     * The combo holds the sorted book names, "Default Book" first, plus any browsed folder names.
     */
    private javax.swing.JComboBox jComboBoxBook;
    private javax.swing.JLabel jLabelBook;
    private javax.swing.JLabel jLabelBookDescription;
    private javax.swing.JLabel jLabelConvertDescription;
    private javax.swing.JLabel jLabelDescription2;
    private javax.swing.JLabel jLabelFilePathChangeTo;
    private javax.swing.JLabel jLabelFilePathToChange;
    private javax.swing.JLabel jLabelFolder;
    private javax.swing.JLabel jLabelNameDescription;
    private javax.swing.JLabel jLabelPathDescription;
    private javax.swing.JLayeredPane jLayeredPaneFolderConvert;
    private javax.swing.JLayeredPane jLayeredPaneFolderNameChange;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelControl;
    private javax.swing.JPanel jPanelDisplay;
    private javax.swing.JPanel jPanelFolderNameChange;
    private javax.swing.JTabbedPane jTabbedPaneFolders;
    private javax.swing.JTextField jTextFieldFilePathChangeTo;
    private javax.swing.JTextField jTextFieldFilePathToChange;
    /**
     * This field only displays the browsed path; createModel takes the folder from selectedFolder,
     * not from this text.
     */
    private javax.swing.JTextField jTextFieldFolder;
    // End of variables declaration//GEN-END:variables
}
