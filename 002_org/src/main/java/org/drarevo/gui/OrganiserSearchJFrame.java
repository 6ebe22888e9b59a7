/*
 * Lets a user search organiser data by choosing a data field, a book and search terms, and shows
 * the matching groups or file links. Three selector combo boxes are rebuilt as a cascade,
 * updateSelect1List to updateSelect2List to updateSelect3List to updateKeywordsList, each reading
 * the choices above it. All stages share the isInitialised flag, which is lowered while combo
 * boxes are edited so the action events those edits fire cannot restart the cascade midway.
 * Searches go by reflection to the owning frame's matchToKeywords or, for reference content, to a
 * per-file text search, and group results are stepped through with matches and matchIndex.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.QueryModel;
import org.allatra.query.model.QueryModelText;
import org.drarevo.control.CallableThread;
import org.drarevo.filter.WordSearchText;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.WordFilterClusterCategoriesModel;
import org.drarevo.model.WordFilterClusterLinesModel;
import org.drarevo.model.WordFilterLinearCountModel;
import org.drarevo.query.AnalysisModelFrame;
import org.drarevo.util.AppConst;

/**
 * Holds the search state for one search window; mainGui, analysisModel and logger are not declared
 * here and come from AnalysisModelFrame, and every method reads the organiser form through
 * mainGui.
 */
public class OrganiserSearchJFrame extends AnalysisModelFrame {
    /**
     * Position in matches of the group last shown on the organiser form. searchForMatches sets it
     * to -1 so the first forward step lands on entry 0, and both navigation methods undo any step
     * that would leave the list.
     */
    private int            matchIndex;
    /**
     * Guard shared by updateBooksList and the selector cascade: while false they return at once,
     * which stops the action events fired by programmatic combo box edits from re-entering them
     * halfway through a rebuild.
     */
    private boolean        isInitialised;
    /**
     * True only while searchForMatches is running; the button handlers test it and ignore clicks,
     * and the finally block in searchForMatches resets it even when the search fails.
     */
    private boolean        searching;
    /**
     * Result of the last group search after its trailing reference list has been removed, so each
     * remaining entry is a "book;index" string that viewNextMatch and viewPreviousMatch split and
     * pass to the organiser form.
     */
    private ArrayList      matches;

    private Box.Filler      filler1;
    private JButton         jButtonAddKeyword;
    private JButton         jButtonAddToStored;
    private JButton         jButtonClear;
    private JButton         jButtonExit;
    private JButton         jButtonFindGroup;
    private JButton         jButtonNextMatch;
    private JButton         jButtonNextMatchRef;
    private JButton         jButtonPreviousMatch;
    private JButton         jButtonPreviousMatchRef;
    private JButton         jButtonSearch;
    private JButton         jButtonSelectKeywords;
    private JCheckBox       jCheckBoxAllMatches;
    private JCheckBox       jCheckBoxStemming;
    private JComboBox       jComboBoxBooks;
    private JComboBox       jComboBoxSearchWhat;
    private JComboBox       jComboBoxSelect1;
    private JComboBox       jComboBoxSelect2;
    private JComboBox       jComboBoxSelect3;
    private JLabel          jLabelDrop;
    private JLabel          jLabelKeywordType;
    private JLabel          jLabelKeywords;
    private JLabel          jLabelSelectionType;
    private JList           jListKeywords;
    private JList           jListReferences;
    private JMenuItem       jMenuItemOpen;
    private JPanel          jPanelButtons;
    private JPanel          jPanelControl;
    private JPanel          jPanelReferences;
    private JPanel          jPanelSearch;
    private JPanel          jPanelSearchConfig;
    private JPopupMenu      jPopupMenuSearchAnalysis;
    private JScrollPane     jScrollPaneKeywords;
    private JScrollPane     jScrollPaneReferences;
    private JTextField      jTextFieldDescription;
    private JTextField      jTextFieldKeyword;
    private JTextField      jTextFieldSearchNumber;

    /**
     * Runs once when the class is loaded and sets the inherited logger, with debug output off, for
     * every instance of this form.
     */
    static
      // Initialise the logger.
      {logger = LoggerHandler.getLogger(OrganiserSearchJFrame.class.getName());
      logger.setDebug(false);
      } // End - initialise.

    /**
     * The order matters: initialiseValues reads widgets that exist only after initComponents, and
     * it replaces their placeholder models with the DefaultListModel and combo models that the
     * rest of the class casts to.
     */
    public OrganiserSearchJFrame(OrganiserJFrame organiser, AnalysisModel model)
      // Creates and displays the form and initialises.
      {super(organiser, model);
      initComponents();
      initialiseValues();
      }

    /**
     * Builds the starting state in a fixed order: clearModel installs fresh list models, the
     * search types and books are filled while isInitialised is false so the combo listeners stay
     * inert, and only then is the flag raised and updateSelect1List run to build the selector
     * cascade. Exceptions are not caught, but the finally block still leaves the flags in their
     * working state.
     */
    private void initialiseValues()
      // Loads and sets the data.
      {try
         {setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
         matchIndex     = 0;
         matches        = new ArrayList();
         clearModel();
         // clearModel ends by raising isInitialised, so it is lowered again here before the combo
         // boxes are filled.
         isInitialised  = false;

         // Display the search options.
         jComboBoxSearchWhat.removeAllItems();
         jComboBoxSearchWhat.addItem("Category");
         jComboBoxSearchWhat.addItem("Keyword");
         jComboBoxSearchWhat.addItem("Description");
         jComboBoxSearchWhat.addItem("Reference Notes");
         jComboBoxSearchWhat.addItem("Reference Name");
         jComboBoxSearchWhat.addItem("Reference Content");
         jComboBoxSearchWhat.addItem("Deadlines");

         // Sorts the names, then moves Default Book to the front with All before it; for example
         // [Zeta, Default Book, Alpha] becomes [All, Default Book, Alpha, Zeta]. Default Book is
         // added even if the source list lacks it, and updateBooksList relies on All sitting at
         // index 0.
         ArrayList bookList = mainGui.getBookNames();
         Collections.sort(bookList);
         bookList.remove("Default Book");
         bookList.add(0, "Default Book");
         bookList.add(0, "All");
         // A new empty model replaces the placeholder so the DefaultComboBoxModel casts in
         // updateBooksList hold.
         jComboBoxBooks.setModel(new DefaultComboBoxModel());
         jComboBoxBooks.removeAllItems();
         
         for (int i = 0; i < bookList.size(); i++)
           // Display the books.
           {jComboBoxBooks.addItem(bookList.get(i));
           }

         // Clear and All are the base choices; updateSelect1List rebuilds this selector for the
         // search type once the flag is raised.
         jComboBoxSelect1.removeAllItems();
         jComboBoxSelect1.addItem("Clear");
         jComboBoxSelect1.addItem("All");
         
         // Display the reference list if there is an analysis model.
         if (analysisModel != null)
           {ArrayList referenceList = analysisModel.getFileList();
            DefaultListModel listModel = (DefaultListModel)jListReferences.getModel();

            for (int i = 0; i < referenceList.size(); i++)
              {listModel.addElement(referenceList.get(i));
              } // End - for.
            } // End - if.

         // Add the file drop listener.
         AnalysisFrameFileDropListener dropListener = new AnalysisFrameFileDropListener(this);
         new DropTarget(jLabelDrop, dropListener);

         setKeywordsLabel();
         setColours();
         // Raised before updateSelect1List because that method does nothing while isInitialised is
         // false.
         isInitialised = true;
         updateSelect1List();
         }

       finally
         {isInitialised  = true;
         searching = false;
         } // End - finally.
      } // End - initialiseValues.

    /**
     * Reads the list and text selection colours as hex strings from the organiser's configuration
     * model and applies them, replacing the fixed colour set in initComponents; both lists share
     * the list colour.
     */
    private void setColours()
      // Sets the colour choices.
      {Color selectedColour = AppConst.hexToColor(mainGui.getConfigModel().getListSelect());
      jListReferences.setSelectionBackground(selectedColour);
      jListKeywords.setSelectionBackground(selectedColour);
      selectedColour = AppConst.hexToColor(mainGui.getConfigModel().getTextSelect());
      jTextFieldKeyword.setSelectionColor(selectedColour);
      } // End - setColours.

    /**
     * Starts from a label naming the organiser's current book, then overrides it: Reference
     * Content, Deadlines or a Clear choice give a plain label, an analysis choice such as Popular
     * Words gives the analysis label, and All keeps the book label. With nothing selected in the
     * first selector the book label stays.
     */
    @Override
    public void setKeywordsLabel()
      // Sets the label for the list of keywords and whether or not they are from an analysis.
      {String bookName = mainGui.getBookName();
      jLabelKeywords.setText("Search terms from book '"+bookName+"'");
      String searchType      =  (String)jComboBoxSearchWhat.getSelectedItem();
      String selection1Type  =  (String)jComboBoxSelect1.getSelectedItem();

      if (selection1Type != null)
        // Display the searchtype.
        {if (searchType.equals("Reference Content") || searchType.equals("Deadlines") || selection1Type.equals("Clear"))
           {jLabelKeywords.setText("Search terms");
           } // End - if.

         else
           // Search the analysis.
           {if (selection1Type.equals("All")) {}
            else if (selection1Type.equals("Clear")) {}
            else {jLabelKeywords.setText("Search terms from analysis");}
            } // End - else.
         } // End - if.
     } // End - setKeywordsLabel.

    /**
     * Assembles the read-only description from the book, search type and first selector. For
     * example book Default Book, type Keyword and selector Popular Words give "Search the book
     * Default Book using the data field Keyword with the analysis 'Popular Words' as suggestions";
     * with All or Clear the analysis part is left off.
     */
    @Override
    public void setSearchDescription()
      // Sets the description of the search.
      {String searchType      =  (String)jComboBoxSearchWhat.getSelectedItem();
      String selection1Type  =  (String)jComboBoxSelect1.getSelectedItem();
      String searchDescription;
      String searchString;

      if (((String)jComboBoxBooks.getSelectedItem()).equalsIgnoreCase("All"))
        {searchDescription = "Search all books";}
      else
        {searchDescription = "Search the book " + (String)jComboBoxBooks.getSelectedItem();}

      searchString  = " using the data field ";
      searchDescription += searchString + (String)jComboBoxSearchWhat.getSelectedItem();

      if (selection1Type != null)
        {if (searchType.equals("Reference Content"))
           {searchDescription += " with specific category groups";
           // For Reference Content this also rebuilds the category selectors. The call does
           // nothing unless isInitialised is true, and updateKeywordsList never calls this method
           // for Reference Content, which keeps the rebuild from looping.
           updateSelect1List();
           } // End - if.

         else if (searchType.equals("Deadlines"))
           {searchDescription += " with fixed time durations";}

         else if (searchType.equals("Keyword"))
           {if (selection1Type.equals("All") || selection1Type.equals("Clear")) {}
            else {searchDescription += " with the analysis '" + selection1Type + "' as suggestions";}
            } // End - else.

        else
          {if (selection1Type.equals("All") || selection1Type.equals("Clear")) {}
           
           else 
             {searchDescription += " with the analysis '" + selection1Type + "' as suggestions";}
           } // End - else.
        } // End - if.

      jTextFieldDescription.setText(searchDescription);
      } // End - setSearchDescription.

    /**
     * Empties both lists by giving them new DefaultListModel instances, which every later cast to
     * DefaultListModel depends on, and empties all three selectors. The flag is held false so
     * emptying the first two selectors does not run their listeners' cascade. The Clear button
     * also calls this, after which the selectors stay empty until the search type or book changes.
     */
    private void clearModel()
      // Clears the data on the form.
      {isInitialised = false;
      jComboBoxSelect2.removeAllItems();
      jComboBoxSelect3.removeAllItems();
      jListKeywords.setModel(new DefaultListModel());
      jListReferences.setModel(new DefaultListModel());
      // 5 is the default match limit, the same value updateSelect1List restores.
      jTextFieldSearchNumber.setText(String.valueOf(5));
      jComboBoxSelect1.removeAllItems();
      isInitialised = true;
      } // End - clearModel.

    /**
     * Takes the trimmed text field value; blank input only shows a notice. A term already in the
     * list is not added again but is still selected and scrolled into view.
     */
    private void addKeyword()
      // Adds a keyword to the current list.
      {String newKeyword = jTextFieldKeyword.getText().trim();

      if ((newKeyword == null) || newKeyword.equals(""))
        // Error - no new keyword.
        {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                       "There is currently no keyword to add.",
                                       "Add Keyword", JOptionPane.INFORMATION_MESSAGE);
        } // End - if.

      else
        // OK - add the keyword.
        {DefaultListModel listModel = (DefaultListModel)jListKeywords.getModel();

         // contains compares with equals, so the check is case-sensitive: Tax and tax can both
         // appear through this method, although updateKeywordsList lowercases the entries it
         // loads.
         if (!listModel.contains(newKeyword))
           // Add the keyword.
           {listModel.addElement(newKeyword);}
           
        jListKeywords.setSelectedValue(newKeyword, true);
        } // End - else.
      } // End - addKeyword.

    /**
     * Copies the highlighted terms, in list order, to the organiser form through
     * mainGui.addKeywords. It also resets matchIndex to 0 and empties matches, so the search
     * panel's arrow buttons have no groups to show until the next search. Any exception is shown
     * in a dialog and logged rather than passed on.
     */
    private void addKeywords()
      // Adds the keywords.
      {try
         {matchIndex     = 0;
         matches        = new ArrayList();
         int selectedKeywords[] = jListKeywords.getSelectedIndices();

         if ((selectedKeywords == null) || (selectedKeywords.length <= 0))
           // No keywords to add.
           {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                          "There are no keywords currently selected to add.",
                                          "Add Keywords", JOptionPane.INFORMATION_MESSAGE);
           } // End - if.

         else
           // OK - add the keywords
           {ArrayList newKeywordList = new ArrayList();
            DefaultListModel listModel = (DefaultListModel)jListKeywords.getModel();

            for (int i = 0; i < selectedKeywords.length; i++)
              {newKeywordList.add((String)listModel.get(selectedKeywords[i]));
              } // End - for.

            mainGui.addKeywords(newKeywordList);

            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                          "The keywords have been added to the organiser form.\n"+
                                          "To make this change permanent, you need to save the new orgniser details.",
                                          "Add Keywords", JOptionPane.INFORMATION_MESSAGE);
            } // End - else.
         }

       catch(Exception e)
         // Error adding keywords.
         {JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not add the keywords: "+e.getMessage(),
                                        "Add Keywords Error", JOptionPane.ERROR_MESSAGE);
         LoggerHandler.logMessage(logger, "Error", "addKeywords", e.getMessage());
         } // End - catch.
      } // End - addKeywords.

    /**
     * Checks that terms exist and are selected, reads the match limit, then builds a list with the
     * chosen book first and the selected terms after it. Reference Content goes to searchContent;
     * every other type runs OrganiserJFrame.matchToKeywords through reflection, whose returned
     * list ends with the references for the file links while its other entries become matches.
     * Errors clear the file links and are shown and logged.
     */
    private void searchForMatches()
      // Attempts to match all of the selected keywords to the references.
      {try
        {matchIndex     = -1;
        matches        = new ArrayList();
        String searchWhatType  = (String)jComboBoxSearchWhat.getSelectedItem();
        DefaultListModel listModel = (DefaultListModel)jListKeywords.getModel();

        if (listModel.isEmpty())
          // There are no keywords.
          {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                         "There are no keywords to match over.",
                                         "Search For Matches", JOptionPane.INFORMATION_MESSAGE);
          } // End -if.

        else
          {int selectedKeywords[] = jListKeywords.getSelectedIndices();

           if ((selectedKeywords == null) || (selectedKeywords.length <= 0))
             // No keywords selected.
             {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                            "You need to select or highlight keywords in the list.",
                                            "Select Keywords", JOptionPane.INFORMATION_MESSAGE);
             } // End - if.

           else
             // OK - can search for matching references.
             {ArrayList keywordList = new ArrayList();
             int maxMatches = 0;
             boolean proceed = true;

             // Deadlines and Reference Content take no limit and leave maxMatches at 0;
             // updateSelect1List also locks the count field for them.
             if (!searchWhatType.equals("Deadlines") && !searchWhatType.equals("Reference Content"))
               // Get the maximum number of matches.
               {try
                  {if (jCheckBoxAllMatches.isSelected())
                     // Match all.
                     {maxMatches = Integer.MAX_VALUE;}
                   else
                     {maxMatches = Integer.parseInt(jTextFieldSearchNumber.getText().trim());}
                  }
                catch (NumberFormatException nf)
                  // Error
                  {proceed  = false;
                  JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                                "Maximum number of matches incorrect, please re-enter this.\n",
                                                "Maximum Matches Format", JOptionPane.INFORMATION_MESSAGE);
                  } // End - catch.
               } // End - if.

             if (proceed)
               // OK
               {keywordList.add(0,(String)jComboBoxBooks.getSelectedItem());

                for (int i = 0; i < selectedKeywords.length; i++)
                  {keywordList.add((String)listModel.get(selectedKeywords[i]));
                  } // End - for.

                if (searchWhatType.equals("Reference Content"))
                  // Search for text over the content files.
                  {searchContent(keywordList);
                  } // End - if.

                else
                  // Searches the groups.
                  {((DefaultListModel)jListReferences.getModel()).clear();
                   ((DefaultListModel)jListReferences.getModel()).addElement("Processing the query, please wait ...");
                   searching = true;
                   forceGuiEvents();
                   // The entries follow the parameter types declared below: search type, match
                   // limit, book-plus-terms list and the stemming choice.
                   Object[]  params = new Object[4];
                   params[0]        = searchWhatType;
                   params[1]        = maxMatches;
                   params[2]        = keywordList;
                   params[3]        = jCheckBoxStemming.isSelected();

                   // Integer.TYPE and Boolean.TYPE ask for the primitive int and boolean
                   // parameters; if the signature does not match exactly, getDeclaredMethod throws
                   // NoSuchMethodException, which the catch below reports.
                   Class  paramTypes[] = new Class[]  {String.class, Integer.TYPE, ArrayList.class, Boolean.TYPE};
                   // getDeclaredMethod finds matchToKeywords whatever its access modifier, and
                   // mainGui is the instance it is run on.
                   Class  mainClass       = Class.forName(OrganiserJFrame.class.getName());
                   Method processMethod   = mainClass.getDeclaredMethod("matchToKeywords", paramTypes);
                   CallableThread thread  = new CallableThread(processMethod, mainGui, params);
                   // The cast assumes the search returns an ArrayList; a null or differently typed
                   // result ends in the catch.
                   matches                = (ArrayList)thread.call();
                   ((DefaultListModel)jListReferences.getModel()).clear();
                   // Removing the last element leaves matches holding only group entries, the form
                   // the navigation methods parse.
                   ArrayList referenceList = (ArrayList)matches.remove(matches.size() - 1);

                   // For these group types the reference list holds strings. The count shown is
                   // matches.size() after the removal, so a returned list of 4 entries reports 3
                   // groups.
                   if (searchWhatType.equals("Category") || searchWhatType.equals("Keyword") ||
                       searchWhatType.equals("Description"))
                     // Display the matches.
                     {for (int index = 0; index < referenceList.size(); index++)
                        {addStoredFileReference((String)referenceList.get(index));
                        } // End - for.

                      JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                                    "There are "+(matches.size())+" matching groups.\n"+
                                                    "Click the arrow buttons to display them in the Organiser Form.",
                                                    "View Matches", JOptionPane.INFORMATION_MESSAGE);
                     } // End - if.

                   else
                     // Display the matching file links.
                     {((DefaultListModel)jListReferences.getModel()).clear();

                       // For Reference Notes, Reference Name and Deadlines an entry may be a
                       // ReferenceInfo, whose referencePath is listed, or a plain string.
                       for (int index = 0; index < referenceList.size(); index++)
                       // Check for an object.
                         {Object object = referenceList.get(index);
                         if (object instanceof ReferenceInfo)
                            // Get the link.
                            {addStoredFileReference(((ReferenceInfo)object).referencePath);
                            } // End - if.

                          else
                            // Add the string.
                            {addStoredFileReference((String)object);
                            } // End - else.
                         } // End - for.

                      JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                                    "The matching reference list is displayed below.",
                                                    "View Matches", JOptionPane.INFORMATION_MESSAGE);
                     } // End - else.
                  } // End - else.
               } // End - if.
             } // End - else.
          } // End - else.
        }

      catch(Exception e)
        // Error searching for matches.
        {((DefaultListModel)jListReferences.getModel()).clear();
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                      "Error: could not search for keyword matches: "+e.getMessage(),
                                      "Search For Matches Error", JOptionPane.ERROR_MESSAGE);
        LoggerHandler.logMessage(logger, "Error", "searchForMatches", e.getMessage());
        } // End - catch.

       finally
         // Cancel the searching.
         {searching = false;}
      } // End - searchForMatches.

    /**
     * Runs a file content search over the references stored in chosen category groups of one book.
     * The three selectors give the category path, and where a level is Any the user may widen it
     * to every category below. One Contains query is built for each file and term, all queries run
     * in a single folderDocumentSearch call, and the returned file names replace the file links.
     */
    private void searchContent(ArrayList keywordList)
      // Searches for the matching content.
      {boolean hasReferences = false;
      ArrayList  queryList = new ArrayList();
      ArrayList resultList = new ArrayList();

      try
        {String bookName = (String)keywordList.remove(0);
        OrganiserModel storedGroup = mainGui.getOrganiserModel(bookName);

        ArrayList groups  = new ArrayList();
        // For Reference Content the first selector holds first-level categories and the lower two
        // hold sub-categories or Any, as filled by the three updateSelect methods.
        String topCategory = (String)jComboBoxSelect1.getSelectedItem();
        String midCategory = (String)jComboBoxSelect2.getSelectedItem();
        String lowCategory = (String)jComboBoxSelect3.getSelectedItem();

        // Answering Yes twice passes the three levels, Any included, to getAllCategoriesInGroups
        // and searches every group path it returns. No to the first question searches the literal
        // path. No to the second leaves groups empty, so no query is built and the empty-group
        // notice appears.
        if (topCategory.equals("Any") || midCategory.equals("Any") || lowCategory.equals("Any"))
          // Replace the any with all for the next level.
          {String message  =  "Replace 'Any' with all categories?";
          int    response =  JOptionPane.showConfirmDialog(this, message, "Include Sub-Categories", JOptionPane.YES_NO_OPTION,
                                                            JOptionPane.QUESTION_MESSAGE);

          if (response == JOptionPane.YES_OPTION)
            // Ask to confirm.
            {String breakDown       = "The following category sets will be searched:\n";

             // The summary shows what is widened: Any at the top means the whole book, Any in the
             // middle keeps only the top level, and Any only at the bottom keeps the top two.
             if (topCategory.equals("Any"))
               {breakDown += "\nSearch the whole book.\n  ";}

             else if (midCategory.equals("Any"))
               {breakDown += "\n"+1+". "+topCategory;
               breakDown += "\n"+2+". All categories";
               breakDown += "\n"+3+". All categories\n  ";
               } // End - if.

             else
               {breakDown += "\n"+1+". "+topCategory;
               breakDown += "\n"+2+". "+midCategory;
               breakDown += "\n"+3+". All categories\n  ";
               } // End - else.

             message = breakDown;
             response =  JOptionPane.showConfirmDialog(this, message, "Include Sub-Categories", JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.QUESTION_MESSAGE);
             if (response == JOptionPane.YES_OPTION)
               // Get all lowest entries.
               {ArrayList allCategories = new ArrayList();
               allCategories.add(topCategory);
               allCategories.add(midCategory);
               allCategories.add(lowCategory);
               groups = storedGroup.getAllCategoriesInGroups(allCategories);
               } // End - if.
             } // End - if.

           else
             // Only the current entry.
             {ArrayList allCategories = new ArrayList();
             allCategories.add(topCategory);
              allCategories.add(midCategory);
              allCategories.add(lowCategory);
              groups.add(allCategories);
              } // End - else.
          } // End - if.

        else
          // Entry selected.
          {ArrayList allCategories = new ArrayList();
          allCategories.add(topCategory);
           allCategories.add(midCategory);
           allCategories.add(lowCategory);
           groups.add(allCategories);
           } // End - else.

        // Each group path is a three-element list of category names; a null group from getGroup is
        // skipped.
        for (int index = 0; index < groups.size(); index++)
          // Go through each entry.
          {OrganiserGroup favouriteGroup = (OrganiserGroup)storedGroup.getGroup((ArrayList)groups.get(index));

           if (favouriteGroup != null)
             // Get the file list.
             {ArrayList fileList = new ArrayList(favouriteGroup.references.keySet());

              for (int fileCount = 0; fileCount < fileList.size(); fileCount++)
                {String referenceFile = (String)fileList.get(fileCount);
                // Set once any file is found, so the empty-group notice shows only when no
                // selected group held a file.
                hasReferences = true;

                // Builds one query per file and term pair, so 3 files and 2 terms give 6 queries;
                // each holds a single Contains constraint named by the file and valued with the
                // term.
                for (int searchCount = 0; searchCount < keywordList.size(); searchCount++)
                  {String keyword = (String)keywordList.get(searchCount);
                  // The created model is cast to QueryModelText, so the type name passed to
                  // createModel must yield a text query model.
                  QueryModelText query = (QueryModelText)QueryModel.createModel("As Text");
                  query.setQueryType("File Content Search");
                  PatternConstraint constraint = new PatternConstraint("Contains");
                  constraint.setName(referenceFile);
                  constraint.setValue(keyword);
                  query.addQueryConstraint(constraint);
                  queryList.add(query);
                  } // End - for.
                } // End - for.
             } // End - if.
          } // End - for.

        // The search runs only when at least one query exists, with the placeholder painted first
        // through forceGuiEvents.
        if (!queryList.isEmpty())
          {WordSearchText searchText = new WordSearchText();
          ((DefaultListModel)jListReferences.getModel()).clear();
          ((DefaultListModel)jListReferences.getModel()).addElement("Processing the query, please wait ...");
          forceGuiEvents();
          // The whole query list goes to folderDocumentSearch in one call; a null or empty result
          // just leaves resultList empty.
          ArrayList results = searchText.folderDocumentSearch(queryList, false);

          if ((results != null) && !results.isEmpty())
            // OK- add the results.
            {resultList.addAll(results);
            } // End - if.
          } // End - if.

        else if (!hasReferences)
          // Error
          {JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The category group(s) did not contain any references.", "Empty Category Group(s)", JOptionPane.INFORMATION_MESSAGE);
          } // End - else.

        ((DefaultListModel)jListReferences.getModel()).clear();

        // The list was cleared on every path just above, removing the placeholder; results go
        // through addStoredFileReference, which drops blanks and repeats.
        for (int fileCount = 0; fileCount < resultList.size(); fileCount++)
          // Get the file list.
          {addStoredFileReference((String)resultList.get(fileCount));
          } // End - for.
        }

       catch (Exception e)
         // Error matching the content.
         {JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not process the query: "+e.getMessage(),
                                        "Process Query Error", JOptionPane.ERROR_MESSAGE);
         // Unlike the other methods, which log only the message, this passes the exception itself
         // to ExceptionHandler.
         ExceptionHandler.handleException(logger, "Error", "searchContent",
                                          null, e);
         } // End - catch.
      } // End - searchContent.

    /**
     * Passes the highlighted file link, or null when none is highlighted, together with this form
     * to the organiser form's findGlobalGroup, where the lookup and display take place.
     */
    private void findReferenceGroup()
      // Displays the group for the currently selected reference.
      {String referenceLink = (String)jListReferences.getSelectedValue();
      mainGui.findGlobalGroup(true, referenceLink, this, true);
      } // End - findReferenceGroup.

    /**
     * Delegates wholly to the organiser form with this form passed in; matches and matchIndex are
     * not touched, as they serve only the search panel's arrow buttons.
     */
    public void viewNextMatchRef()
      // Displays the next result on the main Organiser form.
      {mainGui.viewNextMatch(this);
      }

    /**
     * Backward counterpart of viewNextMatchRef, also handled entirely by the organiser form.
     */
    public void viewPreviousMatchRef()
      // Displays the previous result on the main Organiser form.
      {mainGui.viewPreviousMatch(this);
      }

    /**
     * Public entry for adding a file link; null, empty and already listed strings are ignored, so
     * a link offered twice through this method is listed once.
     */
    public void addStoredFileReference(String fileReference)
      // Adds the file reference to the stored list if it has not already been added.
      {if ((fileReference != null) && !fileReference.equals(""))
         // OK
         {DefaultListModel listModel = (DefaultListModel)jListReferences.getModel();

          if (!listModel.contains(fileReference))
            // Doesnt exist.
            {listModel.addElement(fileReference);
            } // End - if.
         } // End - if.
      } // End - addStoredFileReference.

    /**
     * Sends each highlighted link to the organiser form twice, to addStoredFileReference for its
     * stored list and to saveReferenceToTempStore; with nothing highlighted only a notice is
     * shown.
     */
    private void addToStoredGroup()
      // Adds the current references to the stored group.
      {Object refResources[] = jListReferences.getSelectedValues();

      if ((refResources == null) || (refResources.length <= 0))
        // No references
        {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                       "There are no references currently selected to add.",
                                       "Add References", JOptionPane.INFORMATION_MESSAGE);
        } // End - if.

      else
        // Add the selected references.
        {for (int index = 0; index < refResources.length; index++)
           {String currentReference = (String)refResources[index];
           mainGui.addStoredFileReference(currentReference);
           // saveReferenceToTempStore is also called when a link is opened as a file from the
           // popup menu.
           mainGui.saveReferenceToTempStore(currentReference);
           } // End - for.

         JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                       "The references have been added to the store list.\n",
                                       "Add References", JOptionPane.INFORMATION_MESSAGE);
        } // End - else.
      } // End - addToStoredGroup.

    /**
     * Steps matchIndex forward first and undoes the step if it passes the end, so after a search
     * (index -1) the first call shows entry 0 and an empty result only shows the notice. Each
     * entry is split at its first semicolon into a book name and a group number, so "Default
     * Book;3" shows group 3 of Default Book on the organiser form.
     */
    private void viewNextMatch()
      // Displays the next entry in the path.
      {matchIndex++;

      if (matchIndex < matches.size())
        // OK
        {String path        = (String)matches.get(matchIndex);
        String bookName     = path.substring(0, path.indexOf(";"));
        int    groupIndex   = Integer.parseInt(path.substring(path.indexOf(";") + 1));
        mainGui.displayOrganiserGroup(bookName, groupIndex);
        } // End - if.

      else
        // No more entries.
        {matchIndex--;
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                      "There are no more groups to view.",
                                      "View Next Match", JOptionPane.INFORMATION_MESSAGE);
        } // End - else.
      } // End - viewNextMatch.

    /**
     * Mirror of viewNextMatch: steps back and undoes any step below 0, so straight after a search
     * (index -1) the first backward click only shows the notice and leaves the index at -1.
     */
    private void viewPreviousMatch()
      // Displays the previous entry in the path.
      {matchIndex--;

      if (matchIndex >= 0)
        // OK
        {String path        = (String)matches.get(matchIndex);
        String bookName     = path.substring(0, path.indexOf(";"));
        int    groupIndex   = Integer.parseInt(path.substring(path.indexOf(";") + 1));
        mainGui.displayOrganiserGroup(bookName, groupIndex);
        } // End - if.

      else
        // No more entries.
        {matchIndex++;
        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                      "There are no more groups to view.",
                                      "View Next Match", JOptionPane.INFORMATION_MESSAGE);
        } // End - else.
      } // End - viewPreviousMatch.

    /**
     * Acts only on commands containing Open; jMenuItemOpen keeps the command Open whatever text
     * updatePopupMenu gives it. Each highlighted link is first opened as a local file with the
     * desktop's default application, and only a link opened that way is recorded with
     * saveReferenceToTempStore. If that fails the link is tried in the default browser, and any
     * link failing both sets a flag so one notice covers all failures after the loop.
     */
    private void processPopupMenuItem(String actionCommand)
      // Processes the popup menu item (opens the selected references).
      {try
         {if (actionCommand.contains("Open"))
            // Open the files.
            {boolean warningMessage = false;
            Desktop desktop = null;
            Object  referenceObjects[] = jListReferences.getSelectedValues();

            for (int index = 0; index < referenceObjects.length; index++)
              {if (referenceObjects[index] != null)
                 {String reference = (String)referenceObjects[index];
                 try
                   {Desktop.getDesktop().open(new File(reference));
                   mainGui.saveReferenceToTempStore(reference);
                   }

                 catch (Exception ioe)
                   {try
                      // Use the default web browser.
                      {Desktop.getDesktop().browse(new URI(reference));
                      }

                    catch (Exception dtde)
                      // Error - ignore.
                      {warningMessage = true;}
                    } // End - catch.
                 }
               } // End - for.

             if (warningMessage)
               // Warn that there was an error.
               {JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The link might not be a file reference.",
                                              "File Reference", JOptionPane.INFORMATION_MESSAGE);
               } // End - if.
            } // End - if.
         }

       catch (Exception e)
         // Error processing the popup menu item.
         {JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not process the menu item: "+e.getMessage(),
                                        "Organiser Menu Error", JOptionPane.ERROR_MESSAGE);
         LoggerHandler.logMessage(logger, "Error", "processPopupMenuItem", e.getMessage());
         } // End - catch.
      } // End - processPopupMenuItem.

    /**
     * Called on each mouse release over the file links so the menu label follows the selection.
     * The popup's first sub-element is jMenuItemOpen, the only item added to it, and only its text
     * is changed here.
     */
    private void updatePopupMenu()
      // Updates the popup menu text for the current selection.
      {JMenuItem menuTopLevel = (JMenuItem)jPopupMenuSearchAnalysis.getSubElements()[0].getComponent();
      Object fileNames[] = jListReferences.getSelectedValues();

      if ((fileNames == null) || (fileNames.length == 0))
        // Default settings for the menu
        {menuTopLevel.setText("Open ???");
        } // End - if.

      else
        // Specify the file name.
        {if (fileNames.length > 1)
           // Multiple files selected.
           {menuTopLevel.setText("Open multiple files");}
         else
           // One file selected.
           {String fileName = (String)fileNames[0];
           menuTopLevel.setText("Open: "+fileName);
           } // End - else.
         } // End - else.
      } // End of updatePopupMenu.

    /**
     * Runs on both a search type change and a book change. Reference Content must search one book,
     * so when All is the current choice it is removed from index 0, where initialiseValues placed
     * it, and DefaultComboBoxModel moves the selection to the next book; All is only removed when
     * selected. Other types put All back at index 0 if it is missing. The flag stays false while
     * these edits fire their events.
     */
    private void updateBooksList()
      // Updates the book options when changing the search type.
      {if (isInitialised)
        // Can change the selection.
        {isInitialised = false;
        String searchType   = (String)jComboBoxSearchWhat.getSelectedItem();
        String selectedBook   = (String)jComboBoxBooks.getSelectedItem();

        if (searchType.equals("Reference Content"))
          // Restrict the book options to one specific book.
          {if (selectedBook.equals("All"))
             // Remove the all option.
             {((DefaultComboBoxModel)jComboBoxBooks.getModel()).removeElementAt(0);
             selectedBook   = (String)jComboBoxBooks.getSelectedItem();
             } // End - if.
           } // End - if.

        else
          // Can search all of the books.
          {if (!selectedBook.equals("All") && ((DefaultComboBoxModel)jComboBoxBooks.getModel()).getIndexOf("All") < 0)
             // Add the book.
             {((DefaultComboBoxModel)jComboBoxBooks.getModel()).insertElementAt("All", 0);
             } // End - if.
           } // End - else.

        // The first selector's listener sees the flag still false, so this reset does not start
        // updateSelect2List; updateSelect1List rebuilds the selector just below.
        jComboBoxSelect1.setSelectedItem("Clear");
        isInitialised  = true;
        // The flag is raised first because both calls that follow depend on it being true.
        setSearchDescription();
        updateSelect1List();
        } // End - if.
      } // End - updateBooksList.

    /**
     * First stage of the selector cascade. It restores the count field, stemming and match
     * buttons, locks them for Deadlines and Reference Content, fills the first selector for the
     * search type and enables the lower two selectors only for Reference Content, then raises the
     * flag and runs updateSelect2List. Exceptions are not caught here, but the finally block still
     * raises the flag.
     */
    private void updateSelect1List()
      // Updates the first selection list.
      {if (isInitialised)
        {try
           // Update the first list.
           {isInitialised = false;
           String searchType   = (String)jComboBoxSearchWhat.getSelectedItem();
           String bookName   = (String)jComboBoxBooks.getSelectedItem();
           jListKeywords.removeAll();

           jComboBoxSelect1.removeAllItems();
           jComboBoxSelect1.addItem("Clear");
           jComboBoxSelect1.addItem("All");
           
           jTextFieldSearchNumber.setEditable(true);
           jTextFieldSearchNumber.setText("5");
           jButtonPreviousMatch.setEnabled(true);
           jButtonNextMatch.setEnabled(true);
           jCheckBoxStemming.setEnabled(true);
           jCheckBoxStemming.setSelected(true);

           // These two types take no match limit, stemming or group navigation, in line with
           // searchForMatches, which skips reading the count for them.
           if (searchType.equals("Deadlines") || searchType.equals("Reference Content"))
             // Prevent search number edit and stemming
             {jTextFieldSearchNumber.setEditable(false);
             jTextFieldSearchNumber.setText("");
             jButtonPreviousMatch.setEnabled(false);
             jButtonNextMatch.setEnabled(false);
             jCheckBoxStemming.setEnabled(false);
             jCheckBoxStemming.setSelected(false);
             } // End - if.

           // Suggestions are offered only when an analysis exists and holds data: Popular Words
           // for linear-count or cluster-category analyses with popular words, and Word Sequences
           // for linear-count or cluster-line analyses with sequences, so a linear-count analysis
           // can offer both.
           if (searchType.equals("Keyword") || searchType.equals("Description") ||
               searchType.equals("Reference Notes"))
             // Get the analysis types.
             {if (analysisModel != null)
                // Get the options.
                {ArrayList options  = new ArrayList();

                 if (((analysisModel instanceof WordFilterLinearCountModel) || (analysisModel instanceof WordFilterClusterCategoriesModel)) &&
                     (analysisModel.getPopularWords().size() > 0))
                   // Have popular words.
                   {options.add("Popular Words");} // End - if.

                 if (((analysisModel instanceof WordFilterLinearCountModel) || (analysisModel instanceof WordFilterClusterLinesModel)) &&
                     (analysisModel.getPopularSequences().size() > 0))
                   // Have sequence words.
                   {options.add("Word Sequences");} // End - if.

                  for (int i = 0; i < options.size(); i++)
                    // Go through the options.
                    {jComboBoxSelect1.addItem(options.get(i));
                    } // End - for.
                  } // End - if.
                } // End - if.

           else if (searchType.equals("Deadlines"))
             // Remove the clear option.
             {jComboBoxSelect1.removeItem("Clear");
             } // End - else.

           else if (searchType.equals("Reference Content"))
             // Select one of the first levels.
             {jComboBoxSelect1.removeAllItems();
             ArrayList categories = mainGui.getFirstLevelCategories(bookName);

             for (int i = 0; i < categories.size(); i++)
               // Add the categories.
               {jComboBoxSelect1.addItem(categories.get(i));
               } // End - for.
             } // End - else.

          // Only Reference Content uses three category levels; for analysis types the second
          // selector stays disabled yet still carries the sequence number that updateKeywordsList
          // reads.
          jComboBoxSelect2.setEnabled(searchType.equals("Reference Content"));
          jComboBoxSelect3.setEnabled(searchType.equals("Reference Content"));
          // Raised before the call because updateSelect2List does nothing while the flag is false.
          isInitialised  = true;
          updateSelect2List();
          } // End - try.

        finally
          {isInitialised  = true;
          } // End - finally.
        } // End - if.
      } // End - updateSelect1List.

    /**
     * Second stage: rebuilds the second selector from the first one's choice, then runs
     * updateSelect3List. Analysis choices get sequence numbers 1 to n, where n is 1 for Popular
     * Words or for a non-linear-count analysis and the number of popular sequences for a
     * linear-count Word Sequences choice, so three sequences give 1, 2, 3. Reference Content gets
     * the sub-categories of the chosen top category. When nothing is added, the single entry Any
     * is used.
     */
    private void updateSelect2List()
      // Updates the second selection list.
      {try
         {if (isInitialised)
            // Can change the selection.
            {int sequenceNum  = 1;
            ArrayList branchList = null;
            String    bookName = (String)jComboBoxBooks.getSelectedItem();
            String searchType = (String)jComboBoxSearchWhat.getSelectedItem();
            String selection1Type = (String)jComboBoxSelect1.getSelectedItem();
            jComboBoxSelect2.removeAllItems();

            // Clear, All and Has Entry take no sub-choice, so they fall straight through to the
            // Any entry.
            if (!(selection1Type.equals("Clear") || selection1Type.equals("All") ||
                  selection1Type.equals("Has Entry")))
              // Get the sequence number.
              {if (searchType.equals("Keyword") || searchType.equals("Description") ||
                   searchType.equals("Reference Notes"))
                 // Get the number of sequences.
                 {if (analysisModel != null)
                    //  Have an analysis.
                    {// Get the number of sequences.
                     if (analysisModel instanceof WordFilterLinearCountModel)
                       // Can have sequences.
                       {if (selection1Type.equals("Popular Words"))
                          // Have one sequence.
                          {sequenceNum = 1;}
                        else
                          // Have more than one sequence.
                          {sequenceNum = analysisModel.getPopularSequences().size();}
                        } // End - if.

                      if (sequenceNum > 0)
                        // Display the options.
                        {jComboBoxSelect2.removeAllItems();

                         // The items are Integer objects; updateSelect3List reads the selection as
                         // text and updateKeywordsList reads only its index.
                         for (int i = 1; i <= sequenceNum; i++)
                           // Add the numerical entries.
                           {jComboBoxSelect2.addItem(new Integer(i));
                           } // End - for.
                         } // End - if.
                     } // End - if.
                   } // End - if.

                 else if (searchType.equals("Reference Content"))
                   // Has a list of available options.
                   {isInitialised = false;
                   jComboBoxSelect2.removeAllItems();
                   branchList = mainGui.getSubCategories(bookName, selection1Type);

                   for (int i = 0; i < branchList.size(); i++)
                     // Add the categories.
                     {jComboBoxSelect2.addItem(branchList.get(i));
                     } // End - for.

                   isInitialised = true;
                   } // End - if.
                  } // End - if.

              if (jComboBoxSelect2.getItemCount() == 0)
                // No more options - can select any.
                {jComboBoxSelect2.addItem("Any");}


             updateSelect3List();
             } // End if.
          }

        catch (Exception e)
          // Error getting the number of sequences.
          {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                         "Error: could not update the sequence indexes: "+e.getMessage(),
                                         "Sequence Indexes Error", JOptionPane.ERROR_MESSAGE);
          LoggerHandler.logMessage(logger, "Error", "updateSelect2List", e.getMessage());
          } // End - catch.
      } // End - updateSelect2List.

    /**
     * Third stage: for Reference Content it lists the sub-categories under the chosen first and
     * second levels, then runs updateKeywordsList unless the first choice is Has Entry, and falls
     * back to a single Any entry. The third selector has no listener, so filling it needs no
     * guard.
     */
    private void updateSelect3List()
      // Updates the third selection list.
      {try
         {if (isInitialised)
            // Can change the selection.
            {ArrayList branchList = null;
            String bookName   = (String)jComboBoxBooks.getSelectedItem();
            String searchType = (String)jComboBoxSearchWhat.getSelectedItem();
            String selection1Type = (String)jComboBoxSelect1.getSelectedItem();

            if (!selection1Type.equals("Has Entry"))
              // Can update this list.
              {String selectedEntry = String.valueOf(jComboBoxSelect2.getSelectedItem());
              jComboBoxSelect3.removeAllItems();

              if (searchType.equals("Reference Content"))
                // Has a list of available subcategories.
                {jComboBoxSelect3.removeAllItems();
                branchList = mainGui.getSubSubCategories(bookName, selection1Type, selectedEntry);

                for (int i = 0; i < branchList.size(); i++)
                  // Add the categories.
                  {jComboBoxSelect3.addItem(branchList.get(i));
                  } // End - for.
                } // End - if.

              // Keywords are reloaded before Any is added, which makes no difference because
              // updateKeywordsList reads only the first two selectors.
              updateKeywordsList();
              } // End - if.

            if (jComboBoxSelect3.getItemCount() == 0)
              // No more options - can select any.
              {jComboBoxSelect3.addItem("Any");}
            } // End if.
         }

        catch (Exception e)
          // Error getting the number of sequences.
          {JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                         "Error: could not update the sequence indexes: "+e.getMessage(),
                                         "Sequence Indexes Error", JOptionPane.ERROR_MESSAGE);
          LoggerHandler.logMessage(logger, "Error", "updateSelect3List", e.getMessage());
          } // End - catch.
      } // End - updateSelect3List.

    /**
     * Last stage: refills the term list for the search type. With All it loads every keyword,
     * every category except Any or, for Deadlines, the late-time descriptions; with an analysis
     * choice it loads the analysis words. Entries are lowercased and repeats dropped, and every
     * type except Category and Reference Content gets Has Entry at the top. Reference Content is
     * left empty for typed terms.
     */
    private void updateKeywordsList()
      // Adds the keywords to the list.
      {try
         {if (isInitialised)
            // Can change the selection.
            {String searchType = (String)jComboBoxSearchWhat.getSelectedItem();
            String selection1Type = (String)jComboBoxSelect1.getSelectedItem();
            // The book is the organiser form's current book, not the books selector the earlier
            // stages read.
            String bookName = mainGui.getBookName();
            DefaultListModel listModel = (DefaultListModel)jListKeywords.getModel();
            listModel.clear();

            if (!searchType.equals("Reference Content"))
              // Not searching just the content.
              {if (selection1Type.equals("All"))
                 // Get all of the keywords.
                 {ArrayList keywordList;

                  if (searchType.equals("Keyword"))
                    // Get the book keywords.
                    {keywordList = mainGui.getAllKeywords(bookName);
                    } // End - if.

                  else if (searchType.equals("Deadlines"))
                    // Get the deadline descriptions.
                    {keywordList = AppConst.getLateTimeDescriptions();
                    } // End - else.

                  else
                    // Get the categories.
                    {keywordList = mainGui.getAllCategories(bookName);
                    // Any is removed before lowercasing, so only an entry spelt exactly Any is
                    // dropped.
                    keywordList.remove("Any");
                    } // End - else.

                  // Lowercasing before the contains check merges case variants, so Tax and TAX end
                  // up as one tax entry.
                  for (int i = 0; i < keywordList.size(); i++)
                    // Convert to lowercase and add to list(if not added).
                    {String keyword = ((String)keywordList.get(i)).toLowerCase();

                     if (!listModel.contains(keyword))
                       // Add the keyword.
                       {listModel.addElement(keyword);
                       } // End - if.
                     } // End - for.
                 } // End - if.

               else if (!(selection1Type.equals("Clear") || selection1Type.equals("Has Entry")) && (analysisModel != null) &&
                        (jComboBoxSelect2.getItemCount() > 0))
                 // Get the popular words from the keywords lists from the analysis only.
                 {int selectionType = jComboBoxSelect2.getSelectedIndex();

                  if (selection1Type.equals("Popular Words"))
                    // Get the list of words.
                    {ArrayList keywordList = analysisModel.getPopularWords();

                     for (int i = 0; i < keywordList.size(); i++)
                       // Get the words.
                       {String keyword = ((String[])keywordList.get(i))[0].toLowerCase();

                        if (!listModel.contains(keyword))
                          // Add the keywords.
                          {listModel.addElement(keyword);
                          } // End - if.
                        } // End - for.
                    } // End - if.

                  else if (selection1Type.equals("Word Sequences"))
                    // Get the list of words for the sequences.
                    {ArrayList keywordList = analysisModel.getPopularSequences();

                     // A linear-count analysis keeps one list per sequence, chosen by the second
                     // selector, whose items are String arrays with the word first; a cluster-line
                     // analysis keeps a flat list whose items are lists with the word first, and
                     // the second selector is not used.
                     if (analysisModel instanceof WordFilterLinearCountModel)
                       // Get the current sequence.
                       {keywordList = (ArrayList)keywordList.get(selectionType);

                        for (int i = 0; i < keywordList.size(); i++)
                          // Get the words.
                          {String keyword = ((String[])keywordList.get(i))[0].toLowerCase();

                           if (!listModel.contains(keyword))
                             // Add the keyword.
                             {listModel.addElement(keyword);
                             } // End - if.
                           } // End - for.
                        } // End - if.

                      else if (analysisModel instanceof WordFilterClusterLinesModel)
                        {for (int i = 0; i < keywordList.size(); i++)
                          // Get the words.
                          {String keyword = ((String)((ArrayList)keywordList.get(i)).get(0)).toLowerCase();

                           if (!listModel.contains(keyword))
                             // Add the keyword.
                             {listModel.addElement(keyword);
                             } // End - if.
                           } // End - for.
                       } // End - if.
                    } // End - if.
                 } // End - else.
              } // End - if.

            // Inserted at index 0 after loading so it stays first; if selected, it is passed to
            // the search like any other term.
            if (!(searchType.equals("Category") || searchType.equals("Reference Content")))
              // Add the has entry option.
              {listModel.insertElementAt("Has Entry", 0);}

            setKeywordsLabel();
            // Skipped for Reference Content because setSearchDescription would call
            // updateSelect1List with the flag raised, running the cascade back into this method
            // without end.
            if (!searchType.equals("Reference Content")) {setSearchDescription();}
            } // End - if.
          }

        catch(Exception e)
          // Error adding keywords.
          {JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not add the keywords: "+e.getMessage(),
                                         "Add Keywords Error", JOptionPane.ERROR_MESSAGE);
          LoggerHandler.logMessage(logger, "Error", "updateKeywordsList", e.getMessage());
          } // End - catch.
      } // End - updateKeywordsList.

    /**
     * Painting goes through getGraphics at once rather than being scheduled, so a status message
     * can show before long work on the event thread. The re-queue happens only when the event
     * being handled implements Runnable, as an InvocationEvent does; a mouse or key event behind a
     * button click does not, so from a click only the paint occurs. Any exception from either step
     * is ignored.
     */
    protected void forceGuiEvents()
      // Repaints the form and re-queues the current event so pending updates are shown.
      {try
        {paintComponents(getGraphics());
        if ((EventQueue.getCurrentEvent() != null) && (EventQueue.getCurrentEvent() instanceof Runnable))
          // Wait for a change to occur.
          {EventQueue.invokeLater((Runnable)EventQueue.getCurrentEvent());
          } // End - if.
        }
      catch (Exception e) {};
      } // End - forceGuiEvents.

    /**
     * Only reached from the Exit button, whose handler first checks that no search is running.
     */
    private void closeForm()
      // Closes this form.
      {dispose();
      }

    /**
     * Creates and lays out every widget and wires each listener to its handler. The list and combo
     * models set here hold placeholder items that clearModel and initialiseValues replace, and the
     * later casts to DefaultListModel depend on that replacement. In the GroupLayout calls -1
     * means default size and -2 preferred size.
     */
    private void initComponents()
    {
        jPopupMenuSearchAnalysis = new JPopupMenu();
        jMenuItemOpen = new JMenuItem();
        jPanelControl = new JPanel();
        jLabelKeywords = new JLabel();
        jScrollPaneKeywords = new JScrollPane();
        jListKeywords = new JList();
        jButtonSelectKeywords = new JButton();
        jButtonAddKeyword = new JButton();
        jTextFieldKeyword = new JTextField();
        jTextFieldDescription = new JTextField();
        jPanelSearchConfig = new JPanel();
        jLabelKeywordType = new JLabel();
        jComboBoxSearchWhat = new JComboBox();
        jComboBoxBooks = new JComboBox();
        jLabelSelectionType = new JLabel();
        jComboBoxSelect1 = new JComboBox();
        jComboBoxSelect2 = new JComboBox();
        jComboBoxSelect3 = new JComboBox();
        // A strip 1 pixel wide and 200 high with a border, placed between the keyword area and the
        // selectors as a divider.
        filler1 = new Box.Filler(new Dimension(1, 200), new Dimension(1, 200), new Dimension(32767, 200));
        jPanelReferences = new JPanel();
        jScrollPaneReferences = new JScrollPane();
        jListReferences = new JList();
        jButtonAddToStored = new JButton();
        jButtonFindGroup = new JButton();
        jButtonPreviousMatchRef = new JButton();
        jButtonNextMatchRef = new JButton();
        jPanelButtons = new JPanel();
        jButtonExit = new JButton();
        jButtonClear = new JButton();
        jPanelSearch = new JPanel();
        jButtonSearch = new JButton();
        jTextFieldSearchNumber = new JTextField();
        jButtonPreviousMatch = new JButton();
        jButtonNextMatch = new JButton();
        jCheckBoxStemming = new JCheckBox();
        jCheckBoxAllMatches = new JCheckBox();
        jLabelDrop = new JLabel();

        // Font style 0 is Font.PLAIN; the style 1 used for titles and arrow buttons is Font.BOLD.
        jPopupMenuSearchAnalysis.setFont(new Font("Tahoma", 0, 11));

        jMenuItemOpen.setText("Open ???");
        // The command stays Open even after updatePopupMenu rewrites the text, which is what
        // processPopupMenuItem tests.
        jMenuItemOpen.setActionCommand("Open");
        jMenuItemOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemOpenActionPerformed(evt);
            }
        });

        jPopupMenuSearchAnalysis.add(jMenuItemOpen);

        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so the close box disposes the form.
        setDefaultCloseOperation(2);
        setTitle("Search Organiser Content");
        setResizable(false);
        jPanelControl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)), "Search Conditions", 0, 0, new Font("Tahoma", 1, 12)));
        jPanelControl.setMaximumSize(new Dimension(32767, 223));
        jPanelControl.setPreferredSize(new Dimension(687, 223));
        jLabelKeywords.setText("Keywords: ");

        // Placeholder items; clearModel swaps in a DefaultListModel before any code casts this
        // model.
        jListKeywords.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jListKeywords.setSelectionBackground(new Color(204, 255, 255));
        jScrollPaneKeywords.setViewportView(jListKeywords);

        jButtonSelectKeywords.setText("Keywords to Organiser");
        jButtonSelectKeywords.setMargin(new Insets(2, 5, 2, 5));
        jButtonSelectKeywords.setPreferredSize(new Dimension(100, 20));
        jButtonSelectKeywords.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSelectKeywordsActionPerformed(evt);
            }
        });

        jButtonAddKeyword.setText("Add");
        jButtonAddKeyword.setPreferredSize(new Dimension(100, 20));
        jButtonAddKeyword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddKeywordActionPerformed(evt);
            }
        });

        jTextFieldKeyword.setSelectionColor(new Color(204, 255, 255));

        jTextFieldDescription.setEditable(false);
        jTextFieldDescription.setMargin(new Insets(2, 3, 2, 2));
        jPanelSearchConfig.setMaximumSize(new Dimension(32767, 195));
        jLabelKeywordType.setText("Search over: ");

        // Placeholder items; initialiseValues removes them and adds the seven search types.
        jComboBoxSearchWhat.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSearchWhat.setMaximumSize(new Dimension(32767, 20));
        jComboBoxSearchWhat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSearchWhatActionPerformed(evt);
            }
        });

        jComboBoxBooks.setMaximumSize(new Dimension(32767, 20));
        jComboBoxBooks.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxBooksActionPerformed(evt);
            }
        });

        jLabelSelectionType.setText("Select from:");

        // Placeholder items; clearModel empties this selector and updateSelect1List fills it.
        jComboBoxSelect1.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSelect1.setMaximumSize(new Dimension(32767, 20));
        jComboBoxSelect1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSelect1ActionPerformed(evt);
            }
        });

        jComboBoxSelect2.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSelect2.setMaximumSize(new Dimension(32767, 20));
        jComboBoxSelect2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSelect2ActionPerformed(evt);
            }
        });

        // This selector gets no action listener, so a change here starts no cascade stage.
        jComboBoxSelect3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSelect3.setMaximumSize(new Dimension(32767, 20));
        GroupLayout jPanelSearchConfigLayout = new GroupLayout(jPanelSearchConfig);
        jPanelSearchConfig.setLayout(jPanelSearchConfigLayout);
        jPanelSearchConfigLayout.setHorizontalGroup(jPanelSearchConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelSearchConfigLayout.createSequentialGroup().addContainerGap().addGroup(jPanelSearchConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelKeywordType, -1, 258, 32767).addComponent(jComboBoxSearchWhat, 0, 258, 32767).addComponent(jComboBoxBooks, 0, 258, 32767).addComponent(jLabelSelectionType, GroupLayout.Alignment.TRAILING, -1, 258, 32767).addComponent(jComboBoxSelect1, 0, 258, 32767).addComponent(jComboBoxSelect2, 0, 258, 32767).addComponent(jComboBoxSelect3, 0, 258, 32767)).addContainerGap()));
        jPanelSearchConfigLayout.setVerticalGroup(jPanelSearchConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelSearchConfigLayout.createSequentialGroup().addComponent(jLabelKeywordType).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jComboBoxSearchWhat, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jComboBoxBooks, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabelSelectionType).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jComboBoxSelect1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jComboBoxSelect2, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jComboBoxSelect3, -2, -1, -2)));
        filler1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        GroupLayout jPanelControlLayout = new GroupLayout(jPanelControl);
        jPanelControl.setLayout(jPanelControlLayout);
        jPanelControlLayout.setHorizontalGroup(jPanelControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelControlLayout.createSequentialGroup().addContainerGap().addGroup(jPanelControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelControlLayout.createSequentialGroup().addComponent(jTextFieldDescription, -1, 699, 32767).addContainerGap()).addGroup(jPanelControlLayout.createSequentialGroup().addGroup(jPanelControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneKeywords, -1, 401, 32767).addComponent(jTextFieldKeyword, -1, 401, 32767).addGroup(jPanelControlLayout.createSequentialGroup().addComponent(jButtonAddKeyword, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 142, 32767).addComponent(jButtonSelectKeywords, -2, 159, -2)).addComponent(jLabelKeywords, -1, 401, 32767)).addGap(19, 19, 19).addComponent(filler1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanelSearchConfig, -2, -1, -2)))));
        jPanelControlLayout.setVerticalGroup(jPanelControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelControlLayout.createSequentialGroup().addGroup(jPanelControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelControlLayout.createSequentialGroup().addComponent(jLabelKeywords, -2, 14, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPaneKeywords, -1, 122, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldKeyword, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanelControlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonAddKeyword, -2, -1, -2).addComponent(jButtonSelectKeywords, -2, -1, -2))).addComponent(jPanelSearchConfig, -2, -1, -2).addComponent(filler1, -2, 194, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldDescription, -2, -1, -2).addContainerGap()));
        jPanelReferences.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "File Links", 0, 0, new Font("Tahoma", 1, 12)));

        // Placeholder items; clearModel swaps in a DefaultListModel before any search adds links.
        jListReferences.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // The popup is attached to the file links as their component popup; the mouse-release
        // listener below keeps its label matched to the selection.
        jListReferences.setComponentPopupMenu(jPopupMenuSearchAnalysis);
        jListReferences.setSelectionBackground(new Color(204, 255, 255));
        jListReferences.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                jListReferencesMouseReleased(evt);
            }
        });
        jScrollPaneReferences.setViewportView(jListReferences);

        jButtonAddToStored.setText("Add to Store");
        jButtonAddToStored.setPreferredSize(new Dimension(125, 20));
        jButtonAddToStored.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddToStoredActionPerformed(evt);
            }
        });

        jButtonFindGroup.setText("Find Group");
        jButtonFindGroup.setPreferredSize(new Dimension(100, 20));
        jButtonFindGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFindGroupActionPerformed(evt);
            }
        });

        jButtonPreviousMatchRef.setFont(new Font("Tahoma", 1, 11));
        jButtonPreviousMatchRef.setText("<<");
        jButtonPreviousMatchRef.setMargin(new Insets(2, 5, 2, 5));
        jButtonPreviousMatchRef.setPreferredSize(new Dimension(55, 20));
        jButtonPreviousMatchRef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousMatchRefActionPerformed(evt);
            }
        });

        jButtonNextMatchRef.setFont(new Font("Tahoma", 1, 11));
        jButtonNextMatchRef.setText(">>");
        jButtonNextMatchRef.setMargin(new Insets(2, 5, 2, 5));
        jButtonNextMatchRef.setPreferredSize(new Dimension(55, 20));
        jButtonNextMatchRef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextMatchRefActionPerformed(evt);
            }
        });

        GroupLayout jPanelReferencesLayout = new GroupLayout(jPanelReferences);
        jPanelReferences.setLayout(jPanelReferencesLayout);
        jPanelReferencesLayout.setHorizontalGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelReferencesLayout.createSequentialGroup().addContainerGap().addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneReferences, GroupLayout.Alignment.TRAILING, -1, 699, 32767).addGroup(GroupLayout.Alignment.TRAILING, jPanelReferencesLayout.createSequentialGroup().addComponent(jButtonFindGroup, -2, -1, -2).addGap(18, 18, 18).addComponent(jButtonPreviousMatchRef, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonNextMatchRef, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 340, 32767).addComponent(jButtonAddToStored, -2, -1, -2))).addContainerGap()));
        jPanelReferencesLayout.setVerticalGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelReferencesLayout.createSequentialGroup().addGap(5, 5, 5).addComponent(jScrollPaneReferences, -2, 105, -2).addGap(10, 10, 10).addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonAddToStored, -2, 20, -2).addComponent(jButtonFindGroup, -2, -1, -2).addComponent(jButtonPreviousMatchRef, -2, -1, -2).addComponent(jButtonNextMatchRef, -2, -1, -2)).addContainerGap(-1, 32767)));
        jButtonExit.setText("Exit");
        jButtonExit.setPreferredSize(new Dimension(100, 20));
        jButtonExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        jButtonClear.setText("Clear");
        jButtonClear.setPreferredSize(new Dimension(100, 20));
        jButtonClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        GroupLayout jPanelButtonsLayout = new GroupLayout(jPanelButtons);
        jPanelButtons.setLayout(jPanelButtonsLayout);
        jPanelButtonsLayout.setHorizontalGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelButtonsLayout.createSequentialGroup().addComponent(jButtonClear, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 529, 32767).addComponent(jButtonExit, -2, -1, -2)));
        jPanelButtonsLayout.setVerticalGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelButtonsLayout.createSequentialGroup().addGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonClear, -2, -1, -2).addComponent(jButtonExit, -2, -1, -2)).addContainerGap(-1, 32767)));
        jPanelSearch.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Search"));
        jPanelSearch.setMinimumSize(new Dimension(100, 55));
        jPanelSearch.setPreferredSize(new Dimension(608, 55));
        jButtonSearch.setText("Search");
        jButtonSearch.setPreferredSize(new Dimension(80, 20));
        jButtonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSearchActionPerformed(evt);
            }
        });

        jTextFieldSearchNumber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldSearchNumberActionPerformed(evt);
            }
        });

        jButtonPreviousMatch.setFont(new Font("Tahoma", 1, 11));
        jButtonPreviousMatch.setText("<<");
        jButtonPreviousMatch.setPreferredSize(new Dimension(55, 20));
        jButtonPreviousMatch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousMatchActionPerformed(evt);
            }
        });

        jButtonNextMatch.setFont(new Font("Tahoma", 1, 11));
        jButtonNextMatch.setText(">>");
        jButtonNextMatch.setPreferredSize(new Dimension(55, 20));
        jButtonNextMatch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextMatchActionPerformed(evt);
            }
        });

        jCheckBoxStemming.setText("Stemming (EN)");
        // Ticked at start, so by default searchForMatches ignores the count field.
        jCheckBoxAllMatches.setSelected(true);
        jCheckBoxAllMatches.setText("Return all matches");
        GroupLayout jPanelSearchLayout = new GroupLayout(jPanelSearch);
        jPanelSearch.setLayout(jPanelSearchLayout);
        jPanelSearchLayout.setHorizontalGroup(jPanelSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelSearchLayout.createSequentialGroup().addContainerGap().addComponent(jButtonSearch, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jCheckBoxStemming).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jTextFieldSearchNumber, -2, 48, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jCheckBoxAllMatches, -1, 157, 32767).addGap(49, 49, 49).addComponent(jButtonPreviousMatch, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonNextMatch, -2, -1, -2).addContainerGap()));
        jPanelSearchLayout.setVerticalGroup(jPanelSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanelSearchLayout.createSequentialGroup().addGap(6, 6, 6).addGroup(jPanelSearchLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCheckBoxStemming).addComponent(jTextFieldSearchNumber, -2, -1, -2).addComponent(jCheckBoxAllMatches).addComponent(jButtonPreviousMatch, -2, -1, -2).addComponent(jButtonNextMatch, -2, -1, -2).addComponent(jButtonSearch, -2, -1, -2)).addGap(12, 12, 12)));
        jLabelDrop.setFont(new Font("Tahoma", 1, 30));
        jLabelDrop.setForeground(new Color(240, 240, 240));
        // 0 is SwingConstants.CENTER.
        jLabelDrop.setHorizontalAlignment(0);
        // Loaded from the classpath, unlike the frame icon, which initialiseValues reads from a
        // file path.
        jLabelDrop.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/dropBoxOrg.png")));
        jLabelDrop.setMinimumSize(new Dimension(60, 35));
        jLabelDrop.setPreferredSize(new Dimension(68, 58));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanelControl, GroupLayout.Alignment.LEADING, -1, 729, 32767).addComponent(jPanelReferences, GroupLayout.Alignment.LEADING, -1, -1, 32767).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addGap(10, 10, 10).addComponent(jLabelDrop, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(jPanelSearch, -2, 593, -2)).addComponent(jPanelButtons, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jPanelControl, -1, 253, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelDrop, -2, 68, -2).addComponent(jPanelSearch, -2, 61, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanelReferences, -2, 168, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanelButtons, -2, -1, -2)));
        getAccessibleContext().setAccessibleName("frame1");
        pack();
    }

    /**
     * Each button handler below checks searching so a click made while a group search runs is
     * ignored; the combo, keyword and popup handlers do not check it.
     */
    private void jButtonExitActionPerformed(ActionEvent evt)
      {if (!searching) {closeForm();
      }
    }

    private void jButtonSearchActionPerformed(ActionEvent evt)
      {if (!searching) {searchForMatches();
      }
    }

    private void jButtonPreviousMatchActionPerformed(ActionEvent evt)
      {if (!searching) {viewPreviousMatch();
      }
    }

    private void jButtonNextMatchActionPerformed(ActionEvent evt)
      {if (!searching) {viewNextMatch();
      }
    }

    private void jButtonAddToStoredActionPerformed(ActionEvent evt)
      {if (!searching) {addToStoredGroup();
      }
    }

    private void jButtonClearActionPerformed(ActionEvent evt)
      {if (!searching) {clearModel();
      }
    }

    /**
     * The popup handler does not check searching; opening links reads neither matches nor the
     * search flag.
     */
    private void jMenuItemOpenActionPerformed(ActionEvent evt)
      {processPopupMenuItem(evt.getActionCommand());
    }

    /**
     * Fires on every mouse release over the file links, including plain selection clicks.
     */
    private void jListReferencesMouseReleased(MouseEvent evt)
      {updatePopupMenu();
    }

    private void jButtonFindGroupActionPerformed(ActionEvent evt) {
        if (!searching) {
            findReferenceGroup();
        }
    }

    private void jButtonPreviousMatchRefActionPerformed(ActionEvent evt) {
        if (!searching) {
            viewPreviousMatchRef();
        }
    }

    private void jButtonNextMatchRefActionPerformed(ActionEvent evt) {
        if (!searching) {
            viewNextMatchRef();
        }
    }

    private void jTextFieldSearchNumberActionPerformed(ActionEvent evt)
    {
    }

    /**
     * A selector change runs the cascade from the stage below it; each stage returns at once while
     * isInitialised is false, which is how programmatic edits stay silent.
     */
    private void jComboBoxSelect2ActionPerformed(ActionEvent evt) {
        updateSelect3List();
    }

    private void jComboBoxSelect1ActionPerformed(ActionEvent evt) {
        updateSelect2List();
    }

    /**
     * The search type and book selectors both route to updateBooksList, since either change can
     * require adding or removing All and rebuilding the selectors.
     */
    private void jComboBoxSearchWhatActionPerformed(ActionEvent evt) {
        updateBooksList();
    }

    private void jButtonAddKeywordActionPerformed(ActionEvent evt) {
        addKeyword();
    }

    /**
     * This button is labelled Keywords to Organiser and copies the highlighted terms to the
     * organiser form.
     */
    private void jButtonSelectKeywordsActionPerformed(ActionEvent evt) {
        addKeywords();
    }

    private void jComboBoxBooksActionPerformed(ActionEvent evt)
    {
        updateBooksList();
    }
}
