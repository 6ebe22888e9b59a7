/*
 * Lets the user reshape the three-level category groups held in organiser models obtained from the
 * owning OrganiserJFrame, using two tabs. The Move Group tab collects groups from one book,
 * rewrites their category paths against a chosen target path and options, and after a confirmation
 * dialog adds, merges or deletes them in the target and source models. The Refactor tab scores
 * every ordered pair of the listed groups by shared categories, keywords and reference paths, and
 * filters the pairs by an adjustable threshold. It then merges exactly two chosen groups through a
 * chain of dialogs. The isInitialised flag stops combo-box cascades while lists are refilled in
 * code, and Analyse must run before the threshold buttons and the match lists have data.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.calmebex.model.WordStemming;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.model.CategoryGroup;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.util.AppConst;

/**
 * Move, refactor or combine organiser category groups, removing or combining higher levels. 
 */

public final class RefactorCategoryJFrame extends JFrame 
{
    /**
     * Static logger shared by every instance of the frame; the static block below switches its
     * debug output off once, when the class loads.
     */
    private static Logger logger = LoggerHandler.getLogger(RefactorCategoryJFrame.class.getName());
    /**
     * Number of steps compareModels splits the observed score range into. For pair scores from 2
     * to 47 the range is 45, so each >> or << press moves the threshold by 45/10 = 4. A range
     * under 10 falls back to a step of 1.
     */
    private static final int SCALEDEGREES = 10; 

    /**
     * False while combo boxes are emptied and refilled in code. The cascade methods check it and
     * return at once, so the selection events fired by removeAllItems and addItem do not start
     * nested refills or clear the collected group lists. initialiseValues sets it true only after
     * every combo is filled.
     */
    private boolean isInitialised;
    /**
     * Threshold state written by compareModels. minCount and maxCount bound the positive pair
     * scores, currentScore is the lowest score a pair needs in order to be listed, and scaleStep
     * is how far the >> and << buttons move it. Those buttons clamp currentScore to the range
     * minCount..maxCount.
     */
    private int scaleStep, currentScore, minCount, maxCount;
    /**
     * Nested raw maps from one group's category string to a map of partner category strings and
     * their Integer match counts. Each ordered pair is scored separately, so A to B and B to A are
     * both stored, and pairs scoring zero are left out. The field is null until the first Analyse
     * and is rebuilt by every Analyse run.
     */
    private HashMap compareScores;
    /**
     * orgModelM_From and orgModelM_To are the source and target models of the Move Group tab,
     * replaced whenever the matching book combo changes. orgModelR is the model of the Refactor
     * tab, set once from the main frame's current model in initialiseValues.
     */
    private OrganiserModel orgModelM_From, orgModelM_To, orgModelR;
    /**
     * Owning main frame. It supplies the models, book names, configured list colour and
     * first-level categories, and closeForm asks it to reload the current book.
     */
    private OrganiserJFrame mainGui;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupAnalyseWhat;
    private ButtonGroup buttonGroupMoveDelete;
    private ButtonGroup buttonGroupRemoveFrom;
    private JButton jButtonAddGroupMG;
    private JButton jButtonAddGroupRG;
    private JButton jButtonAnalyseCombine;
    private JButton jButtonClearCombine;
    private JButton jButtonExitMove;
    private JButton jButtonExitRefactor;
    private JButton jButtonHigher;
    private JButton jButtonLower;
    private JButton jButtonMoveClearSelect;
    private JButton jButtonMoveRemoveGroups;
    private JButton jButtonMoveSelectAll;
    private JButton jButtonRefactorCombine;
    private JButton jButtonRefactorMove;
    private JCheckBox jCheckBoxAnyAsAny;
    private JCheckBox jCheckBoxCategoriesRG;
    private JCheckBox jCheckBoxDiffCat1;
    private JCheckBox jCheckBoxDiffCat2;
    private JCheckBox jCheckBoxIncludeBookName;
    private JCheckBox jCheckBoxKeywordsRG;
    private JCheckBox jCheckBoxMoveAnyToSub;
    private JCheckBox jCheckBoxReferencesRG;
    private JCheckBox jCheckBoxWordStemRG;
    private JComboBox jComboBoxBookMG;
    private JComboBox jComboBoxBookMoveTo;
    private JComboBox jComboBoxCategoryMG;
    private JComboBox jComboBoxCategoryMoveTo;
    private JComboBox jComboBoxCategoryRG;
    private JComboBox jComboBoxSubCategoryMG;
    private JComboBox jComboBoxSubCategoryMoveTo;
    private JComboBox jComboBoxSubCategoryRG;
    private JComboBox jComboBoxSubSubCategoryMG;
    private JComboBox jComboBoxSubSubCategoryMoveTo;
    private JComboBox jComboBoxSubSubCategoryRG;
    private JLabel jLabelBookMG;
    private JLabel jLabelBookMoveTo;
    private JLabel jLabelCategoryMG;
    private JLabel jLabelCategoryMoveTo;
    private JLabel jLabelCategoryRG;
    private JLabel jLabelCriteriaRG;
    private JLabel jLabelDescriptionMG;
    private JLabel jLabelDescriptionMoveTo;
    private JLabel jLabelDescriptionRG;
    private JLabel jLabelHighMatch;
    private JLabel jLabelLowMatch;
    private JLabel jLabelMatchingGroups;
    private JLabel jLabelSubCategoryMG;
    private JLabel jLabelSubCategoryMoveTo;
    private JLabel jLabelSubCategoryRG;
    private JLabel jLabelSubSubCategoryMG;
    private JLabel jLabelSubSubCategoryMoveTo;
    private JLabel jLabelSubSubCategoryRG;
    private JLayeredPane jLayeredPaneCopyMove;
    private JLayeredPane jLayeredPaneRefactor;
    /**
     * Lists every group that appears in a pair scoring at or above currentScore; each selection
     * change here drives displayToRefactor.
     */
    private JList jListMatchingGroups;
    /**
     * Category strings collected by Add on the Refactor tab; compareModels reads all of its
     * entries, whether selected or not, to decide which groups to score.
     */
    private JList jListSelectedGroups;
    /**
     * Category strings collected by Add on the Move Group tab; only the entries selected here are
     * moved or deleted by refactorMoveModels.
     */
    private JList jListSelectedGroupsMG;
    /**
     * Holds the selected match entry plus those of its partners that pass the threshold and the
     * difference filters; refactorCombineModels requires exactly two of these to be selected.
     */
    private JList jListToRefactor;
    private JPanel jPanelButtons;
    private JPanel jPanelControl;
    private JPanel jPanelControlMG;
    private JPanel jPanelControlMoveTo;
    private JPanel jPanelCopyMove;
    private JPanel jPanelDisplay;
    private JPanel jPanelMoveOptions;
    private JPanel jPanelRefactor;
    private JPanel jPanelSelected;
    private JPanel jPanelToRefactor;
    /**
     * Together with jRadioButtonMoveAndDelete and jRadioButtonMoveAndKeep it forms
     * buttonGroupMoveDelete. refactorMoveModels reads these as newType 3 (delete only), 2 (copy,
     * then delete the source) and 1 (copy and keep the source).
     */
    private JRadioButton jRadioButtonDeleteOnly;
    private JRadioButton jRadioButtonMoveAndDelete;
    private JRadioButton jRadioButtonMoveAndKeep;
    /**
     * The two remove-from radios give removeType 1 for top and 2 for bottom in refactorMoveModels;
     * any other state is treated as type 3.
     */
    private JRadioButton jRadioButtonRemoveFromBottom;
    private JRadioButton jRadioButtonRemoveFromTop;
    private JScrollPane jScrollPaneMatchingGroups;
    private JScrollPane jScrollPaneSelectedGroups;
    private JScrollPane jScrollPaneSelectedGroupsMG;
    private JScrollPane jScrollPaneToRefactor;
    private JTabbedPane jTabbedPaneRefactor;
    /**
     * Read-only display of currentScore. It is emptied at the start of each Analyse and refreshed
     * by displayMatchGroups whenever scores exist.
     */
    private JTextField jTextFieldMatchValue;
    // End of variables declaration//GEN-END:variables

    
    /**
     * Creates new form RefactorCategoryJFrame
     */
    
    static 
    {
        // Runs once when the class loads, before any frame exists, so every instance logs without
        // debug output.
        logger.setDebug(false);
    }
    
    /**
     * The widgets must exist before initialiseValues fills them. mainGui must be set before that
     * call, because filling the book combos fires their listener, which asks mainGui for the
     * chosen book's model and categories.
     */
    public RefactorCategoryJFrame(OrganiserJFrame orgGui)
    {
       initComponents();
       mainGui = orgGui;
       initialiseValues();
    }

    
    // -------------------------------------Class specific methods-----------------------------------------
    


    //
    // Assumes orgGui exists and is valid. Called after intialising components.
    //
    private void initialiseValues()
    {
        // The icon file is loaded from a path relative to the working directory.
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        // Turned off so the combo events fired by the clearing and filling below do not cascade
        // into refills of the sub-levels.
        isInitialised = false;
        // All three models start as the main frame's current model. The two move fields are
        // swapped for a specific book's model as soon as a book becomes selected in either book
        // combo, which already happens in the filling loop below.
        orgModelM_From = mainGui.getOrganiserModel();
        orgModelM_To = mainGui.getOrganiserModel();
        orgModelR = mainGui.getOrganiserModel();

        // Clearing discards the placeholder items set up in initComponents. On the book combos
        // this fires their listeners with no selection, which the null checks in
        // updateMoveCategories and updateMoveToCategories absorb.
        jComboBoxCategoryRG.removeAllItems();
        jComboBoxSubCategoryRG.removeAllItems();
        jComboBoxSubSubCategoryRG.removeAllItems();
        
        jComboBoxBookMG.removeAllItems();
        jComboBoxCategoryMG.removeAllItems();
        jComboBoxSubCategoryMG.removeAllItems();
        jComboBoxSubSubCategoryMG.removeAllItems();

        jComboBoxBookMoveTo.removeAllItems();
        jComboBoxCategoryMoveTo.removeAllItems();
        jComboBoxSubCategoryMoveTo.removeAllItems();
        jComboBoxSubSubCategoryMoveTo.removeAllItems();

        // Fresh DefaultListModel instances make the DefaultListModel casts used throughout the
        // class valid; every list starts empty.
        jListSelectedGroups.setModel(new DefaultListModel<String>());
        jListSelectedGroupsMG.setModel(new DefaultListModel<String>());
        jListMatchingGroups.setModel(new DefaultListModel<String>());
        jListToRefactor.setModel(new DefaultListModel<String>());

        ArrayList<String> categories;
        ArrayList<String> bookNames = mainGui.getBookNames();

        // Sorts the book names alphabetically, then moves 'Default Book' to the front when
        // present, so that it becomes the first and initially selected book in both combos.
        Collections.sort(bookNames); 
        if (bookNames.contains("Default Book"))
        {
           bookNames.remove("Default Book");
           bookNames.add(0, "Default Book");
        }

        // Both book combos get the same order. Adding the first name to an empty combo selects it,
        // which fires the combo's listener and loads that book's model and first-level categories.
        for (int i=0; i<bookNames.size(); i++)
        {
           jComboBoxBookMG.addItem(bookNames.get(i));
           jComboBoxBookMoveTo.addItem(bookNames.get(i));
        }

        // Fills the Refactor category combo from orgModelR. Its sub-level combos stay empty until
        // the user chooses a category after initialisation.
        categories = orgModelR.getAllCategories(0);
        for (int i=0; i<categories.size(); i++)
        {
           jComboBoxCategoryRG.addItem(categories.get(i));
        }

        // These combos are editable, so 'Any' shows as the selection even where it is not in the
        // list, as in the still empty sub-level combos. With isInitialised false, none of these
        // selections cascades.
        jComboBoxCategoryRG.setSelectedItem("Any");
        jComboBoxSubCategoryRG.setSelectedItem("Any");
        jComboBoxSubSubCategoryRG.setSelectedItem("Any");

        jComboBoxCategoryMG.setSelectedItem("Any");
        jComboBoxSubCategoryMG.setSelectedItem("Any");
        jComboBoxSubSubCategoryMG.setSelectedItem("Any");

        jComboBoxCategoryMoveTo.setSelectedItem("Any");
        jComboBoxSubCategoryMoveTo.setSelectedItem("Any");
        jComboBoxSubSubCategoryMoveTo.setSelectedItem("Any");
        // Runs after the lists exist, so the configured selection colour replaces the colours set
        // in initComponents.
        setColours();
        
        // From here on, a user change in a category combo refills the combos for the levels below
        // it.
        isInitialised = true;
    }

    
    //
    // Set list colours
    //
    private void setColours()
    {
        // The configured list selection colour is stored as a hex string and converted by
        // AppConst.hexToColor; the same colour is applied to all four lists.
        Color selectColour = AppConst.hexToColor
                (mainGui.getConfigModel().getListSelect());

        jListSelectedGroupsMG.setSelectionBackground(selectColour);
        jListSelectedGroups.setSelectionBackground(selectColour);
        jListMatchingGroups.setSelectionBackground(selectColour);
        jListToRefactor.setSelectionBackground(selectColour);
    }
    
    
    //
    // Clear move group entries
    //
    private void clearMoveGroupEntries()
    {
      // Clears only after initialisation, so refilling the sub-sub combo in code does not wipe the
      // collected move groups. A user change of that combo, or the Remove All button, empties the
      // list.
      if (isInitialised)
         ((DefaultListModel<String>)jListSelectedGroupsMG.getModel()).clear();
    }

    
    //
    // Select/remove all moving groups
    //
    private void selectAllMoveGroups()
    {
       // Selects every entry from index 0 to size-1 in one interval, for example 0 to 2 for three
       // entries. Only selected entries are acted on by refactorMoveModels.
       jListSelectedGroupsMG.setSelectionInterval
               (0, jListSelectedGroupsMG.getModel().getSize()-1);
    }
    private void clearMoveGroupsSelection()
    { jListSelectedGroupsMG.clearSelection(); }

    
    //
    // Clear refactor group entries
    //
    private void clearRefactorGroupEntries()
    { 
      // Resets everything derived from the Refactor selection: the score field, the collected
      // groups and, through clearMatchEntries, the match and to-refactor lists. compareScores and
      // the threshold fields keep their values until the next Analyse.
      if (isInitialised)
      {
         jTextFieldMatchValue.setText("");
         ((DefaultListModel<String>)jListSelectedGroups.getModel()).clear();
         clearMatchEntries();
      }
    }
    
    
    //
    // Clear match and refactor lists
    //
    private void clearMatchEntries()
    {
       // The finally block sets isInitialised to true on every exit, whatever its value on entry.
       try
       {
          if (isInitialised)
          {
             // While the lists are cleared the flag is off, so any cascade method reached through
             // the resulting events returns at once.
             isInitialised = false;
             ((DefaultListModel<String>)jListMatchingGroups.getModel()).clear();
             // The to-refactor list is derived from the match selection, so it is cleared along
             // with the match list.
             clearRefactorEntries();
          }
       }
       finally
       { isInitialised = true; }
    }
    private void clearRefactorEntries()
    {
       ((DefaultListModel<String>)jListToRefactor.getModel()).clear();
    }

    
    //
    // Add category groups to selected move list
    //
    private void addMoveGroups()
    {
       // Narrows the groups of orgModelM_From level by level to those matching the Move Group
       // combos, then appends their category strings to the move list. A failure, such as a combo
       // with no selection making equals throw, shows an error dialog and is logged.
       try
       {
          ArrayList<OrganiserGroup> selectedGroups, refactorGroups;
          ArrayList<String> levelCats;
          OrganiserGroup addGroup;
          int i, g;
          String catStr, selectedCat;
          boolean anyAsAny;

          selectedGroups = orgModelM_From.getGroups();
          // When checked (the default), 'Any' at a level keeps every group at that level. When
          // unchecked, 'Any' is compared as literal text, so only groups whose category at that
          // level is the word Any survive.
          anyAsAny = jCheckBoxMoveAnyToSub.isSelected();
          
          // Subset the moved selected categories
          levelCats = new ArrayList<>();
          
          // Levels are added only down to the first 'Any'. Category 'Science' with sub-category
          // 'Any' gives [Science, Any], and the sub-sub combo is ignored; category 'Any' gives
          // just [Any].
          selectedCat = (String) jComboBoxCategoryMG.getSelectedItem();
          levelCats.add(selectedCat);
          if (!selectedCat.equals("Any"))
          {
             selectedCat = (String) jComboBoxSubCategoryMG.getSelectedItem();
             levelCats.add(selectedCat);
             if (!selectedCat.equals("Any"))
             {
                levelCats.add((String) jComboBoxSubSubCategoryMG.getSelectedItem());
             } 
          } 
          
          // Subset categories     
          for (i=0; i<levelCats.size(); i++)
          {
             // Each pass filters the survivors of the previous pass, so the level conditions
             // combine as AND. For [Science, Any] with the checkbox on, the first pass keeps the
             // groups whose first category is Science and the second pass keeps all of those.
             refactorGroups = new ArrayList<>();
             for (g=0; g<selectedGroups.size(); g++)
             {
                addGroup = selectedGroups.get(g);        // No clone

                if (anyAsAny && (levelCats.get(i)).equals("Any"))
                   refactorGroups.add(addGroup);
                else if ((levelCats.get(i)).equals(addGroup.categories.get(i))) 
                   refactorGroups.add(addGroup);
             }
             selectedGroups = refactorGroups;
          }
          
          // Display
          for (i=0; i<selectedGroups.size(); i++)
          {
             addGroup  = selectedGroups.get(i); 
             // Each group is listed in the string form made by categoriesToString, the same form
             // that stringToCategories parses when the groups are looked up again.
             catStr = CategoryGroup.categoriesToString((String[])addGroup.categories.toArray(new String[0]));
             // Strings already present are skipped, so repeated Add presses with different combo
             // choices accumulate without duplicates.
             if (!((DefaultListModel<String>)jListSelectedGroupsMG.
                   getModel()).contains(catStr))
                ((DefaultListModel<String>)jListSelectedGroupsMG.
                      getModel()).addElement(catStr);
          }
       }
       catch (Exception e)
       { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), "Could not retrieve organiser groups." , 
                 "Organiser Groups Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "addMoveGroups", e.getMessage()); 
       }
    }


    //
    // Add category groups to selected refactor list
    //
    private void addRefactorGroups()
    {
       // Works like addMoveGroups but on orgModelR, and 'Any' at a level always matches every
       // group there, with no option to treat it as literal text. Failures show an error dialog
       // and are logged.
       try
       {
          ArrayList<OrganiserGroup> selectedGroups, refactorGroups;
          ArrayList<String> levelCats;
          OrganiserGroup addGroup;
          int i, g;
          String catStr, selectedCat;

          selectedGroups = orgModelR.getGroups();
          
          // Subset the refactored selected categories
          levelCats = new ArrayList<>();
          
          // As in addMoveGroups, level values stop at the first 'Any', so a lower combo is ignored
          // once a higher one is 'Any'.
          selectedCat = (String) jComboBoxCategoryRG.getSelectedItem();
          levelCats.add(selectedCat);
          if (!selectedCat.equals("Any"))
          {
             selectedCat = (String) jComboBoxSubCategoryRG.getSelectedItem();
             levelCats.add(selectedCat);
             if (!selectedCat.equals("Any"))
             {
                levelCats.add((String) jComboBoxSubSubCategoryRG.getSelectedItem());
             } 
          } 
          
          // Subset categories     
          for (i=0; i<levelCats.size(); i++)
          {
             refactorGroups = new ArrayList<>();
             for (g=0; g<selectedGroups.size(); g++)
             {
                addGroup = selectedGroups.get(g);        // No clone
                // A group survives a level if the level value is 'Any' or equals the group's
                // category at that index.
                if ((levelCats.get(i)).equals("Any") ||
                    (levelCats.get(i)).equals(addGroup.categories.get(i))) 
                   refactorGroups.add(addGroup);       
             }
             selectedGroups = refactorGroups;
          }
          
          // Display
          for (i=0; i<selectedGroups.size(); i++)
          {
             addGroup  = selectedGroups.get(i); 
             catStr = CategoryGroup.categoriesToString((String[])addGroup.categories.toArray(new String[0]));
             // Duplicates are skipped so the list can build up over several Add presses.
             if (!((DefaultListModel<String>)jListSelectedGroups.
                   getModel()).contains(catStr))
                ((DefaultListModel<String>)jListSelectedGroups.
                      getModel()).addElement(catStr);
          }
       }
       catch (Exception e)
       { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), "Could not retrieve organiser groups." , 
                 "Organiser Groups Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "addRefactorGroups", e.getMessage()); 
       }
    }


    //
    // Compare file models and add to matching grouping map
    //
    private void compareModels()
    {
       // Scores every ordered pair of the groups in the selected list and stores the positive
       // scores in compareScores. It then sets the threshold to the lowest score and shows the
       // matches. A score adds up shared categories, keywords and reference paths, each counted
       // only for the term types checked. An exception shows an error dialog and is logged,
       // leaving whatever state was reached.
       try
       {
          int j, k, matchCount;
          OrganiserGroup group1, group2;
          ArrayList<String> cats1, keys1, cats2, keys2;
          ArrayList<ReferenceInfo> refItems1, refItems2;
          ArrayList<OrganiserGroup> selectedGroups;
          WordStemming wstem;
          boolean doCats, doKeys, doRefs, doStemming;
          
          // Resets the threshold state. minCount and maxCount start at opposite extremes so the
          // first positive score sets both.
          scaleStep = 0;
          currentScore = 0;
          minCount = Integer.MAX_VALUE;
          maxCount = Integer.MIN_VALUE;
          compareScores = new HashMap(); 
          jTextFieldMatchValue.setText("");
          // Old matches are cleared before scoring so the lists never mix results from two runs.
          clearMatchEntries();
           
          // Word stemming alone does not count as a term type; at least one of the other three
          // must be checked.
          doCats = jCheckBoxCategoriesRG.isSelected();
          doKeys = jCheckBoxKeywordsRG.isSelected();
          doRefs = jCheckBoxReferencesRG.isSelected();
          doStemming = jCheckBoxWordStemRG.isSelected();
          
          selectedGroups = new ArrayList<>();
          
          // With no term type checked, selectedGroups stays empty, so the method ends after the
          // message.
          if (!doCats && !doKeys && !doRefs)
             JOptionPane.showMessageDialog
                   (AppConst.getTopWindow(), 
                    "Please select at least one term type to match over.", 
                    "Compare Models Error", JOptionPane.INFORMATION_MESSAGE); 
          else
          {
              // Each listed string is split back into its category levels, and the levels are used
              // to fetch the group from orgModelR.
              for (int k1=0; k1<((DefaultListModel<String>)
                      jListSelectedGroups.getModel()).size(); k1++)
              {
                 String[] listTemp = CategoryGroup.stringToCategories
                                  (((DefaultListModel<String>)
                                  jListSelectedGroups.getModel()).get(k1));
                 ArrayList<String> templateArList = new ArrayList<>();
                 
                 for (int k2=0; k2<listTemp.length; k2++)
                    templateArList.add(listTemp[k2]);
                 
                 selectedGroups.add((OrganiserGroup) orgModelR.getGroup
                         (templateArList));
              }
          }
          if (!selectedGroups.isEmpty())
          {
             
             // Find matching terms
             for (j=0; j<selectedGroups.size(); j++)
             {
                // Reset for each outer group so that term types switched off stay null and are
                // skipped in the counting below.
                cats1 = keys1 = cats2 = keys2 = null;
                refItems1 = refItems2 = null;
                group1 = selectedGroups.get(j);
                if (doCats)
                   cats1 = group1.categories;
                if (doKeys)
                   keys1 = group1.keywords;
                if (doRefs)
                {
                   // References are compared by path only, so the map values are copied into a
                   // list for matchReferences.
                   refItems1 = new ArrayList<>(group1.references.values());
                }
                // Stemming applies to categories and keywords, not to references. group1's lists
                // are stemmed once per outer pass, while each partner's lists are stemmed again on
                // every inner pass.
                if (doStemming)
                {
                   if (cats1 != null)
                   {
                      wstem = new WordStemming(cats1);
                      cats1 = wstem.createStemmedWordsListOnly(); 
                   }
                   if (keys1 != null)
                   {
                      wstem = new WordStemming(keys1);
                      keys1 = wstem.createStemmedWordsListOnly(); 
                   }
                }
                
                for (k=0; k<selectedGroups.size(); k++)
                {
                   // A group is never scored against itself.
                   if (k != j)
                   {
                      group2 = selectedGroups.get(k);
                      if (doCats)
                         cats2 = group2.categories;
                      if (doKeys)
                         keys2 = group2.keywords;                     
                      if (doRefs)
                      {
                         refItems2 = new ArrayList<>(group2.references.values());
                      }
                      if (doStemming)
                      {
                         if (cats2 != null)
                         {
                            wstem = new WordStemming(cats2);
                            cats2 = wstem.createStemmedWordsListOnly(); 
                         }
                         if (keys2 != null)
                         {
                            wstem = new WordStemming(keys2);
                            keys2 = wstem.createStemmedWordsListOnly(); 
                         }
                      }
                      
                      // Counts each group1 term found anywhere in group2's list. Categories
                      // [Physics, Optics, Lenses] against [Physics, Optics, Mirrors] give 2,
                      // keywords [light, lens] against [lens] give 1, and one shared reference
                      // path gives 1, so the score is 4.
                      matchCount = 0;
                      if (cats1 != null) 
                         for (int jk=0; jk<cats1.size(); jk++)
                         {
                            if (cats2.contains(cats1.get(jk))) 
                               matchCount++;
                         }
                      if (keys1 != null) 
                         for (int jk=0; jk<keys1.size(); jk++)
                         {
                             if (keys2.contains(keys1.get(jk))) 
                                matchCount++;
                         }
                      if (refItems1 != null) 
                         matchCount += matchReferences(refItems1, refItems2);
                      // Zero scores are neither stored nor used for minCount, so the lowest stored
                      // score is at least 1.
                      if (matchCount > 0) 
                      {
                         if (matchCount < minCount)
                            minCount = matchCount;
                         if (matchCount > maxCount)
                            maxCount = matchCount;

                         // Add to map
                         String catlist = CategoryGroup.categoriesToString
                              ((String[])group1.categories.toArray(new String[0]));
                         // The inner map for group1 is created on its first positive score, and
                         // the partner's count is stored under the partner's category string.
                         if (!compareScores.containsKey(catlist))
                            compareScores.put(catlist, new HashMap());
                         ((HashMap)compareScores.get(catlist)).put
                                 (CategoryGroup.categoriesToString
                                 ((String[])group2.categories.toArray(new String[0])), 
                                  new Integer(matchCount));
                      } 
                   }
                }
             }
             // True only when at least one pair scored, because otherwise minCount is still
             // Integer.MAX_VALUE and maxCount Integer.MIN_VALUE. With no scores nothing is
             // displayed and the score field stays empty.
             if (maxCount >= minCount)
             { 
                currentScore = minCount;                    // lowest, scaled to 10 steps
                scaleStep = (maxCount - minCount);
                // A range below SCALEDEGREES gives a step of 1, as with scores 3 to 8. A larger
                // range gives the integer tenth of it, so 2 to 47 gives 45/10 = 4, and about ten
                // presses cross the whole range.
                if (scaleStep < SCALEDEGREES)
                   scaleStep = 1;
                else
                   scaleStep = (int) (scaleStep/SCALEDEGREES);
                displayMatchGroups();                       // Display minimum value
             }
          }
       }
       catch (Exception e)
       { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), "Could not compare the organiser models." , 
                 "Compare Models Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "compareModels", e.getMessage()); 
       }
    }

    
    //
    // Collect matching terms
    //
    private int matchReferences(ArrayList<ReferenceInfo> refItems1, 
            ArrayList<ReferenceInfo> refItems2)
    {
        // Counts the references in the first list whose path equals the path of any reference in
        // the second; the break counts each first-list item at most once. Paths a, b, c against b,
        // c, c, d give 2.
        int i1, i2, termCount;
        ReferenceInfo refItem1, refItem2;

        termCount = 0;
        for (i1=0; i1<refItems1.size(); i1++) 
        {
            refItem1 = refItems1.get(i1);
            for (i2=0; i2<refItems2.size(); i2++) 
            {
                 refItem2 = refItems2.get(i2);
                 if (refItem1.referencePath.equals(refItem2.referencePath)) 
                 {
                     termCount++;
                     break;
                 }
            }
        }
        return termCount;
    }

    
    //
    // Refactor file models
    //
    private void refactorMoveModels()
    {
       // Carries out the Move Group tab after a confirmation dialog that spells out the options.
       // Each selected source group is either deleted, or copied to a new three-level path in
       // orgModelM_To and merged with any group already at that path. The new path is built from
       // the source path, the 'move to' combos, the remove-from radio, 'Include book name' and
       // 'Keep Any as Any'. Cancelling changes nothing; an exception shows an error dialog and is
       // logged, and changes already made for earlier groups remain.
       try
       {
          boolean keepBook, anyAsAny;
          int i, c, removeCat, removeType, newType;
          Object[] valueArray;
          String[] toCategories, fromCategories;
          ArrayList<String> primaryList, takeThisList;
          String message, copyStr, selectKey, refactorStr;
          OrganiserGroup copyFromGroup, newGroup;
          
          // With keepBook on, the new path starts as [book name, level 1, level 2] instead of the
          // source's three levels, before the target levels are applied. With anyAsAny on, a
          // target 'Any' overwrites the source category at that level instead of leaving it.
          keepBook = jCheckBoxIncludeBookName.isSelected();
          anyAsAny = jCheckBoxAnyAsAny.isSelected();
          
          // Get selected refactor type
          if (jRadioButtonRemoveFromTop.isSelected())
             removeType = 1;
          else if (jRadioButtonRemoveFromBottom.isSelected())
             removeType = 2;
          else
             removeType = 3;
          
          // newType 1 copies the groups and keeps the sources, 2 copies them and then removes the
          // sources, and 3 only removes the sources without copying.
          if (jRadioButtonMoveAndKeep.isSelected())
             newType = 1;
          else if (jRadioButtonMoveAndDelete.isSelected())
             newType = 2;
          else
             newType = 3;

          // Get selected move categories
          valueArray = jListSelectedGroupsMG.getSelectedValues();

          // Only the selected entries of the move list are processed; with none selected, the
          // method only shows a hint.
          if ((valueArray == null) || (valueArray.length == 0))
             JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
             "Please select the groups to move and where to move them to.", 
                     "Move Groups", JOptionPane.INFORMATION_MESSAGE);
          else
          {           
              // Initialise
              for (i=0;i<valueArray.length;i++)
                 valueArray[i] = ((String)valueArray[i]).replace(":", " : ");
              // Entries were respaced for display above, so A:B:C reads A : B : C, and they are
              // turned back with replace whenever they are used as keys. toCategories holds the
              // three 'move to' combo values as the target path.
              toCategories = new String[3];
              toCategories[0] = (String) jComboBoxCategoryMoveTo.getSelectedItem();
              toCategories[1] = (String) jComboBoxSubCategoryMoveTo.getSelectedItem();
              toCategories[2] = (String) jComboBoxSubSubCategoryMoveTo.getSelectedItem();

              // removeCat appears only in the confirmation text. It is 1, plus 1 for the book
              // name, plus 1 when the target sub-category is not 'Any' and 1 more when the
              // sub-sub-category is not 'Any' either; these last two apply only to a top or bottom
              // removal, and the result is capped at 3. With the book name and target [Arts,
              // Music, Any] removed from the top, it is 3.
              removeCat = 1;
              if (keepBook)
                 removeCat++;
              if (removeType != 3)
              {
                 if (!toCategories[1].equals("Any"))
                 {
                    removeCat++;
                    if (!toCategories[2].equals("Any"))
                       removeCat++;
                 }
              }
              if (removeCat > 3)
                  removeCat = 3;
              
              // ----- Report details -------
              message = "Moving the selected category groups will permanently change the 'move to' book details.\n" +
                        "You can use the 'Recover' button immediately after, to recover the original book details.\n\n" + 
                        "Please check that the following refactor conditions are correct:"; 

              // For delete only, the refactoring and target details are left out, since nothing is
              // copied.
              if (newType != 3)
              {
                 if (keepBook)
                 {
                    message += "\nThe 'move from' groups will be refactored by removing categories from" + 
                            (removeType==1 || removeType==3 ? " the top." : " the bottom.");
                    message += "\nIn addition, the 'move from' book name will be placed as the top 'move to' category,\nwhere";
                 }
                 else
                 {
                    message += "\nThe 'move from' groups will be refactored by removing categories from" + 
                            (removeType==1 || removeType==3 ? " the top,\nwhere" : " the bottom,\nwhere");
                 }   
                 message += (removeType==1 || removeType==3 ? " the top " : " the bottom ") + 
                         removeCat + " category(s) will be removed and combined with their parent categories.\n";
                 if (anyAsAny)
                    message += "\n'Any' in 'move to' will combine all categories in 'move from'.\n";
                 else
                    message += "\n'Any' in 'move to' is replaced by the specific category(s) in 'move from'.\n";
              
                 message += "\nThe 'move to' book is: '" + orgModelM_To.getName() + "'\n"; 
                 // Shows the target path with each 'Any' as 'Any' when anyAsAny is on and as
                 // 'Various' when it is off, so [Arts, Any, Any] with the option off reads Arts :
                 // Various : Various.
                 copyStr = "";
                 for (c=0; c < toCategories.length; c++)
                 {
                     if (toCategories[c].equals("Any"))
                        copyStr += (anyAsAny ? "Any" : "Various");
                     else
                        copyStr += toCategories[c];
                     if (c < toCategories.length-1)
                        copyStr += " : ";
                 }
                 message += "The 'move to' category is:\n" + copyStr + '\n';
              }
              message += "\nThe 'move from' book is: '" + orgModelM_From.getName() + "'\n";
              message += "The 'move from' categories are:";
                 
             // 'Move to' category key for checking below
             selectKey = CategoryGroup.categoriesToString(toCategories);
             for (i=0; i<valueArray.length; i++)
             {
                 copyStr = (String) valueArray[i];
                 if (!copyStr.replace(" : ", ":").equals(selectKey))
                    message += "\n" + copyStr;
             }
             
             if (newType != 3)
             {
                 // refactorStr shows what happens at each level. From the top, removeCat 2 with
                 // anyAsAny off gives Remove : Remove : Keep; from the bottom, removeCat 1 gives
                 // Keep : Keep : Remove.
                 refactorStr = "";
                 if ((removeType == 1) || (removeType == 3))
                 {
                    for (c=0; c < removeCat; c++)
                    {
                       refactorStr += "Remove";
                       if (c < 2)
                          refactorStr += " : ";
                    }
                    for (c=removeCat; c < 3; c++)
                    {
                       refactorStr += (anyAsAny ? "Combine to Any" : "Keep");
                       if (c < 2)
                          refactorStr += " : ";
                    }
                 }
                 else
                 {
                    // The bottom form lists the kept levels first, counting c down from 3, so the
                    // separators depend on c > 1 rather than on c < 2.
                    for (c=3; c > removeCat; c--)
                    {
                       refactorStr += (anyAsAny ? "Combine to Any" : "Keep");
                       if (c > 1)
                          refactorStr += " : ";
                    }
                    for (c=removeCat; c > 0; c--)
                    {
                       refactorStr += "Remove";
                       if (c > 1)
                          refactorStr += " : ";
                    }
                 }
                 message += "\n\nGroups to move or copy are refactored as:\n" + refactorStr + "\n\n"; 
             }
             
             message += "The new 'move to' categories before refactoring are:";
             // Previews each source path before the target levels are applied. With the book name
             // included, the lowest level is cut off at the last colon and the source book name is
             // put in front, so A : B : C from book Notes reads Notes : A : B.
             for (i=0; i<valueArray.length; i++)
             {
                 copyStr = (String) valueArray[i];
                 if (!copyStr.replace(" : ", ":").equals(selectKey))
                 {
                   if (keepBook)
                   {
                      copyStr = copyStr.substring(0, copyStr.lastIndexOf(":"));
                      copyStr = jComboBoxBookMG.getSelectedItem() + " : " +
                                copyStr;
                   }
                   message += "\n" + copyStr;
                 }
             }

             message += "\n\n\n"; 
             // The closing line states what happens to the original groups under the chosen
             // newType.
             if (newType == 1)
                message += "Groups to be moved will also be kept in their original categories.";
             else if (newType == 2)
                message += "Groups to be moved will be permanently deleted from their original categories.";
             else
                message += "\n\nThe selected groups will be deleted only and not moved.";
             message+= "\n  ";
                
             // MessageTextScroll wraps the possibly long text in a scroll pane for the dialog.
             JScrollPane scroller = new MessageTextScroll(message);
             // Only OK, whose option value is 0, applies the change; Cancel or closing the dialog
             // leaves every model untouched.
             if (JOptionPane.showConfirmDialog(this,  scroller,
                    "Change Category Groups", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == 0) 
             {
                for (i=0; i<valueArray.length; i++) 
                {
                   // Get groups
                   selectKey = ((String)valueArray[i]).replace(" : ", ":");
                   fromCategories = CategoryGroup.stringToCategories(selectKey);
                   primaryList  =  new ArrayList<>();
                   primaryList.add(fromCategories[0]);
                   primaryList.add(fromCategories[1]);
                   primaryList.add(fromCategories[2]);

                   // Delete only removes the source group and skips all path building.
                   if (newType == 3) 
                      orgModelM_From.removeGroup(primaryList);
                   else
                   {
                      // The source group is fetched before any removal, so its data is still at
                      // hand after newType 2 takes it out of orgModelM_From.
                      copyFromGroup =  (OrganiserGroup) orgModelM_From.getGroup(primaryList);

                      if (newType != 1)
                         orgModelM_From.removeGroup(primaryList);

                      // The new path starts as the source's three levels or, with the book name
                      // included, as [book, level 1, level 2] with the source's third level
                      // dropped.
                      takeThisList = new ArrayList<>();                         // New target 

                      if (keepBook)                                         // Book name
                      {
                         takeThisList.add((String) jComboBoxBookMG.getSelectedItem());
                         takeThisList.add(fromCategories[0]);
                         takeThisList.add(fromCategories[1]);
                      }
                      else
                      {
                         takeThisList.add(fromCategories[0]);
                         takeThisList.add(fromCategories[1]);
                         takeThisList.add(fromCategories[2]);
                      }

                      // Replace leading categories with the 'move to' ones, where not Any
                      if (removeType == 1) 
                      {
                          // Top removal overwrites the leading levels. Position 0 always takes the
                          // target category; positions 1 and 2 take the target values only when
                          // those are not 'Any' or when anyAsAny is on. Source [Physics, Optics,
                          // Lenses] with target [Science, Any, Any] becomes [Science, Optics,
                          // Lenses], or [Science, Any, Any] with anyAsAny on, which merges all
                          // sources into one group.
                          takeThisList.set(0, toCategories[0]);

                          if (anyAsAny || !toCategories[1].equals("Any"))
                             takeThisList.set(1, toCategories[1]);

                          if (anyAsAny || !toCategories[2].equals("Any"))
                             takeThisList.set(2, toCategories[2]);
                      } 
                      else if (removeType == 2) 
                      {
                          // Bottom removal inserts target levels at the front and drops the last
                          // level for each one inserted, so the source's lower levels shift down
                          // and fall off. [Physics, Optics, Lenses] with target [Science, Any,
                          // Any] becomes [Science, Physics, Optics], merging groups that differ
                          // only in their last level.
                          takeThisList.add(0, toCategories[0]);
                          takeThisList.remove(takeThisList.size() - 1);
                          if (anyAsAny || !toCategories[1].equals("Any")) 
                          {
                             takeThisList.add(1, toCategories[1]);
                             takeThisList.remove(takeThisList.size() - 1);
                          }
                          if (anyAsAny || !toCategories[2].equals("Any")) 
                          {
                             takeThisList.add(2, toCategories[2]);
                             takeThisList.remove(takeThisList.size() - 1);
                          }
                      }
                      else    // Assume 3 for book name only or Error fall through
                      {
                         // Drops the top level and appends 'Any'. [Physics, Optics, Lenses]
                         // becomes [Optics, Lenses, Any]; with the book name included, [Notes,
                         // Physics, Optics] becomes [Physics, Optics, Any].
                         takeThisList.remove(0); 
                         takeThisList.add("Any");
                      }

                      // Add/combine new group
                      newGroup = (OrganiserGroup) orgModelM_To.getGroup(takeThisList);      // existing
                      // If the new path already exists in the target model, the source's data is
                      // merged into that group. Otherwise a clone of the source group receives the
                      // new path and is added.
                      if (newGroup != null)
                         newGroup.combineInfo(copyFromGroup, true);
                      else
                      {
                         newGroup = (OrganiserGroup) copyFromGroup.clone(true);
                         // The added group gets its own copy of the path list rather than sharing
                         // takeThisList.
                         newGroup.categories = (ArrayList<String>) takeThisList.clone();
                         orgModelM_To.addGroup(newGroup);
                      }
                   }
                }         

                // The success note asks the user to check and save. closeForm then reloads the
                // main frame's current book and disposes this window.
                JOptionPane.showMessageDialog
                       (AppConst.getTopWindow(), "The groups have been refactored.\n" +
                       "Please check this in the main Organiser form and 'Save' the result if it is correct.\n" +
                       "If it is not correct, then recover the previous version, before any new save.", 
                        "Groups Refactored", JOptionPane.INFORMATION_MESSAGE);
                closeForm();
             }
          }
       }
       catch (Exception e)
       { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), "Could not refactor the organiser models." , 
                 "Refactor Models Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "refactorMoveModels", e.getMessage()); 
       }
    }


    //
    // Refactor file models
    //
    private void refactorCombineModels()
    {
       // Merges the two groups selected in the to-refactor list of orgModelR into one group, under
       // a confirmed or newly typed category set. Dialogs first choose the primary group and the
       // merge options. The primary group's object is renamed and receives the other group's
       // keywords, description and references as chosen; both old entries are then removed, the
       // merged group is added, and the others are optionally put back. Cancelling the typed set,
       // the primary choice or the final confirmation changes nothing, and an exception shows an
       // error dialog and is logged.
       try
       {
          Object[] valueArray;
          String message, refactorKeyStr, selectKey, combineScreenStr;
          String[] changeCategories;
          ArrayList<String> refactorList, combineList;
          boolean mergeKeywords, mergeDescriptions, mergeRefItems, isChangeCategory;
          boolean keepOthers;
          String[] grouping;
          int i, refactorIndex;
          OrganiserGroup refactorGroup, combineGroup, copyFromGroup;
          ReferenceInfo fromRef, toRef;
          
          // -1 means no primary group has been chosen yet. It stays -1 when the user types a new
          // category set, and that triggers the primary choice in step 2.
          refactorIndex = -1;
          valueArray = jListToRefactor.getSelectedValues();

          // Exactly two selected entries are required; any other count only shows a hint.
          if ((valueArray != null) && (valueArray.length == 2))
          {
              // Initialise
              for (i=0;i<valueArray.length;i++)
                 valueArray[i] = ((String)valueArray[i]).replace(":", " : ");
             
              // 1. ----- Change the grouping name ----
              
              // Optionally define grouping to use - chosen or changed.
              // User might want to retain a more restricted or general grouping, 
              // otherwise the displayed default is the first selected element.
              combineScreenStr = "Please confirm the category set for the refactored groups. 3 categories are required.\n" +
                                 "You can change the category terms instead by selecting 'Cancel' here.\n  ";
              // The choice dialog offers the two entries, with the first preselected. Picking one
              // makes it both the category set and the primary group, found by comparing keys
              // without the display spacing; Cancel returns null and leads to the typed path
              // below.
              refactorKeyStr = (String) JOptionPane.showInputDialog
                                  (this, combineScreenStr,
                                   "Select Group Categories", JOptionPane.PLAIN_MESSAGE,
                                   null, valueArray, valueArray[0]);
              if (refactorKeyStr != null)
              {
                  // refactorKeyStr is a valid combined grouping chosen from box, determine primary  
                  grouping = CategoryGroup.stringToCategories(refactorKeyStr);
                  selectKey = CategoryGroup.categoriesToString(grouping);
                  for (i=0;i<valueArray.length;i++)
                     if (((String)valueArray[i]).replace(" : ", ":").equals(selectKey))
                     {
                        refactorIndex = i;
                        break;
                     }
              }
              else 
              {
                  // User may want to change the categories to a new grouping.
                  // This may be restricted or general or anything, so both new set and valid primary
                  // must be entered.
                  // n.b. even if a completely different grouping, the primary selection is also entered
                  
                  combineScreenStr = "You can change the category terms by writing over this list. 3 categories are required.\n" +
                                     "To change, write between the colons ':' , but do not remove these separator tags.\n  ";
                  // The free-text dialog is prefilled with the first entry. A null or empty answer
                  // skips validation, and the checks below then end the process.
                  refactorKeyStr = (String) JOptionPane.showInputDialog(this, 
                                          combineScreenStr,  (String) valueArray[0]);

                  if ((refactorKeyStr != null) && !refactorKeyStr.equals(""))
                  {
                      boolean isValid = false;
                      // Loops until the text splits into parts that are all non-empty, prompting
                      // again after each bad entry. Cancelling or emptying a prompt makes the
                      // inner check false, so the loop exits with that null or empty value and
                      // nothing is changed.
                      while (!isValid)
                      {
                         isValid = true;
                         
                         if ((refactorKeyStr != null) && !refactorKeyStr.equals(""))
                         {
                            changeCategories = CategoryGroup.stringToCategories(refactorKeyStr);
                            i=0;
                            while (isValid && (i<changeCategories.length))
                            {
                                if ((changeCategories[i] == null) || changeCategories[i].isEmpty())
                                   isValid = false;
                                i++;
                            }
                            if (!isValid)
                                refactorKeyStr = (String) JOptionPane.showInputDialog(this, 
                                  "The last set of categories were entered incorrectly, please try again or 'Cancel' the process.\n" +
                                  "To change, write between the colons ':' , but do not remove these separator tags.\n  ",  
                                  (String) valueArray[0]);
                         }
                      }
                  }
              }
              
              // Now doing a convert from refactorKeyStr 
              if ((refactorKeyStr != null) && !refactorKeyStr.equals(""))
              {
                 // changeCategories is the target category set, taken from the chosen entry or the
                 // typed text.
                 changeCategories = CategoryGroup.stringToCategories(refactorKeyStr);
             
                 // 2. ----- Define primary grouping (change, if <0 because above defined new grouping) ----
                 
                 if (refactorIndex < 0)
                 {
                     // Only reached on the typed path. The user picks which of the two groups
                     // keeps precedence, and that group's object is the one renamed to the typed
                     // set; Cancel leaves refactorKeyStr null, and the check below then makes no
                     // change.
                     combineScreenStr = "This time, please select to set the group whose values are used as the default set.\n" +
                                        "The category list in the group will be replaced with the one that you entered.\n" +
                                        "This group however will have precedence with any other terms.\n  ";

                     refactorKeyStr = (String) JOptionPane.showInputDialog(this, 
                                                 combineScreenStr,
                                                 "Select Group Categories", JOptionPane.PLAIN_MESSAGE,
                                                 null, valueArray, valueArray[0]);

                     if ((refactorKeyStr != null) && !refactorKeyStr.equals(""))
                     {
                        selectKey = CategoryGroup.categoriesToString(CategoryGroup.stringToCategories
                                (refactorKeyStr));                      

                        for (i=0;i<valueArray.length;i++)
                           if (((String)valueArray[i]).replace(" : ",":").equals(selectKey))
                           {
                              refactorIndex = i;
                              break;
                           }
                     }
                 }
                  
                 // Validate refactorIndex, if changed from above or selected
                 if ((refactorKeyStr != null) && (refactorIndex >= 0))
                 {
                    // 3. ----- Change the grouping details ----
                    mergeKeywords = JOptionPane.showConfirmDialog(this, 
                             "Merge the keyword lists of the two groups?\n" +
                             "If no, then only the selected group keywords will be kept.", 
                                        "Merge Keywords", JOptionPane.YES_NO_OPTION, 
                                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION; 
                    // As with the keyword question, closing any of these yes/no dialogs counts as
                    // no.
                    mergeDescriptions = JOptionPane.showConfirmDialog(this, 
                             "Merge the group descriptions?\n" +
                             "If no, then only the selected group description will be kept.", 
                                   "Merge Descriptions", JOptionPane.YES_NO_OPTION, 
                                   JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION; 
                    mergeRefItems = JOptionPane.showConfirmDialog(this, 
                             "Merge the info for the same file references?\n" +
                             "If no, then all file references will be added, but the selected group info will have priority.", 
                                   "Merge References Info", JOptionPane.YES_NO_OPTION, 
                                   JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION; 
                    // keepOthers puts the non-primary group back unchanged and, if the primary is
                    // renamed, also a copy of the primary under its old path.
                    keepOthers = JOptionPane.showConfirmDialog(this, 
                                         "Keep the other group(s) that is not the merged group?\n" +
                                         "If no, then the other group(s) will be deleted.", 
                                         "Remove Other Groups", JOptionPane.YES_NO_OPTION, 
                                         JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
                    
                    // The summary lists the new category set, the merge flags, the primary group
                    // and the other entries for a last check.
                    message = "Refactor/combine the selected category groups? This will permanently change the book details.\n" + 
                              "Please check that the following refactor conditions are correct:";
                    message += "\n\nMerged category group is: \n1. " +changeCategories[0] + "\n2. " +
                            changeCategories[1] + "\n3. " +changeCategories[2];
                    message += "\n\nMerge keyword lists: " + String.valueOf(mergeKeywords);
                    message += "\nMerge descriptions: " + String.valueOf(mergeDescriptions);
                    message += "\nMerge references info: " + String.valueOf(mergeRefItems);
                    
                    // refactorKeyStr now holds the primary's key without display spacing; step 4
                    // uses it to tell the primary from the other entry.
                    refactorKeyStr = ((String)valueArray[refactorIndex]).replace(" : ", ":");
                    message += "\n\nPrimary group to merge with:\n" + (String)valueArray[refactorIndex];

                    selectKey = CategoryGroup.categoriesToString(changeCategories);
                    if (keepOthers)
                       message += "\n\nThe following group(s) will also be kept:";
                    else
                       message += "\n\nThe following group(s) will also be removed:";
                    // Lists the entries whose key differs from the new category set, so an entry
                    // whose path equals the new set is not repeated.
                    for (i=0;i<valueArray.length;i++)
                       if (!(((String)valueArray[i]).replace(" : ",":")).equals(selectKey))
                          message += "\n" + (String)valueArray[i];
                    message+= "\n  ";
                    
                    JScrollPane scroller = new MessageTextScroll(message);
                    // Only OK, value 0, applies the merge.
                    if (JOptionPane.showConfirmDialog(this,  scroller,
                           "Change Category Groups", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == 0)  
                    {      
                        // 4. ----- Do the refactor ---- 
                        refactorList  = new ArrayList<>();
                        combineList = new ArrayList<>();
                        // True when the new set differs from the primary's current path, as with a
                        // typed set. The primary is then renamed, and its old form can be kept.
                        isChangeCategory = !CategoryGroup.categoriesToString(changeCategories).
                                                        equals(refactorKeyStr);
                        // Splits the two entries into the primary's path and the other group's
                        // path. These are taken before any renaming, so they still name the old
                        // entries for removal.
                        for (i=0; i<valueArray.length; i++)
                        {
                           selectKey = ((String)valueArray[i]).replace(" : ", ":");
                           grouping = CategoryGroup.stringToCategories(selectKey);
                           if (selectKey.equals(refactorKeyStr))
                           {
                              for (int h=0; h<grouping.length; h++)
                                 refactorList.add(grouping[h]);
                           }
                           else
                           {
                              for (int h=0; h<grouping.length; h++)
                                 combineList.add(grouping[h]);
                           }
                        } 
                        
                        // Do refactoring
                        refactorGroup = (OrganiserGroup) orgModelR.getGroup(refactorList);
                        combineGroup = (OrganiserGroup) orgModelR.getGroup(combineList);

                        // The clone is taken before the rename, so with keepOthers it can be added
                        // back under the primary's original path.
                        if (isChangeCategory)                      // keep a copy of the original group
                           copyFromGroup =  (OrganiserGroup) refactorGroup.clone(true);
                        else
                           copyFromGroup =  null;
                        
                        // New or changed main grouping with combineGroup - Refactor and combine into this
                        refactorGroup.categories.clear();
                        refactorGroup.categories.add(changeCategories[0]);
                        refactorGroup.categories.add(changeCategories[1]);
                        refactorGroup.categories.add(changeCategories[2]);

                        // Keywords of the other group are appended when missing, so [a, b] with
                        // [b, c] gives [a, b, c]. Without merging, only the primary's keywords
                        // remain.
                        if (mergeKeywords)
                           for (i=0; i<combineGroup.keywords.size(); i++)
                           {
                              selectKey = (String)combineGroup.keywords.get(i);
                              if (!refactorGroup.keywords.contains(selectKey))
                                 refactorGroup.keywords.add(selectKey);
                           }
                        
                        // A non-empty description from the other group is taken over when the
                        // primary has none, or appended after a blank line when it has one.
                        if (mergeDescriptions && (combineGroup.description != null) &&
                              !combineGroup.description.isEmpty())
                        {
                           if ((refactorGroup.description == null) || 
                                 refactorGroup.description.isEmpty())
                              refactorGroup.description = combineGroup.description;
                           else
                              refactorGroup.description += "\n\n" + combineGroup.description;
                        }
                        
                        // Add the other group's references, merging the info of the same ones if asked
                        {
                           // Every reference path of the other group that the primary lacks is
                           // added whatever the answer. For a path both share, the other's info is
                           // combined into the primary's entry only when merging was chosen;
                           // otherwise the primary's entry stays as it is.
                           ArrayList<ReferenceInfo> refList = 
                                   new ArrayList<>(combineGroup.references.values());
                           for (i=0; i<refList.size(); i++)
                           {
                              fromRef = refList.get(i);
                              if (refactorGroup.references.containsKey(fromRef.referencePath))
                              {
                                 toRef = refactorGroup.references.get(fromRef.referencePath);
                                 if (mergeRefItems)
                                    toRef.combineInfo(fromRef);
                              }
                              else
                                 refactorGroup.references.put(fromRef.referencePath, fromRef); 
                           }
                        }
                        
                        // Remove old groups, add changed or new grouping
                        orgModelR.removeGroup(refactorList);
                        orgModelR.removeGroup(combineList);
                        orgModelR.addGroup(refactorGroup);
                        
                        if (keepOthers)                                 // Keep non refactored group 
                        {
                           // The pre-rename copy is only needed when the path changed; otherwise
                           // the primary is already back under its original path.
                           if (isChangeCategory)
                              orgModelR.addGroup(copyFromGroup);
                           orgModelR.addGroup(combineGroup);
                        }
                        
                        // Shows the merged group in the main frame before this window closes.
                        mainGui.displayOrgniserDetails(refactorGroup, false);
                        
                        JOptionPane.showMessageDialog
                               (AppConst.getTopWindow(), "The groups have been refactored.\n" +
                                "Please check this in the main Organiser form and 'Save' the result if it is correct.\n" +
                                "If it is not correct, then recover the previous version, before any new save.", 
                                "Groups Refactored", JOptionPane.INFORMATION_MESSAGE);
                        closeForm();
                    }
                 }
              }
          }
          else
             JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
             "Select exactly 2 organiser groups to refactor.", 
                     "Refactor Groups", JOptionPane.INFORMATION_MESSAGE); 
       }
       catch (Exception e)
       { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), "Could not refactor the organiser models." , 
                 "Refactor Models Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "refactorCombineModels", e.getMessage()); 
       }
    }
 
    
    //
    // Increase/decrease current score increment
    //
    private void incrementScore()
    {
        // Raises the threshold by scaleStep, capped at maxCount. With min 2, max 47 and step 4,
        // presses give 6, 10, up to 46 and then 47. Analyse must have run first, because
        // compareScores starts null and displayMatchGroups would then report an error.
        int tempScore = currentScore + scaleStep;
        if (tempScore > maxCount)  
           tempScore = maxCount;
        currentScore = tempScore;
        displayMatchGroups();
    }

    
    private void decrementScore()
    {
        // Lowers the threshold by scaleStep, never below minCount, and redisplays the matches.
        int tempScore = currentScore - scaleStep;
        if (tempScore < minCount)  
           tempScore = minCount;
        currentScore = tempScore;
        displayMatchGroups();
    }
    
    
    //
    // Display the groups whose match count reaches the current score
    //
    private void displayMatchGroups()
    {
      // Rebuilds the match list from compareScores. Every pair whose count is at least
      // currentScore adds both of its groups, each once: with A to B scored 5 and A to C scored 2,
      // a threshold of 3 shows A and B, and 2 shows A, B and C. Entries follow HashMap iteration
      // order and are not sorted.
      try
      {
          HashMap matchMap;
          Set<String> scoreKeys;

          // Clearing also empties the to-refactor list, whose content depends on the match
          // selection.
          clearMatchEntries();
          if (!compareScores.isEmpty())
          {
              // The field is updated only when scores exist.
              jTextFieldMatchValue.setText(String.valueOf(currentScore));
              scoreKeys = compareScores.keySet();
              for (String key : scoreKeys)
              { 
                  matchMap = (HashMap)compareScores.get(key);
                  for (String key2 : ((Set<String>)matchMap.keySet()))
                  {
                      if (((Integer)matchMap.get(key2)).intValue() >= currentScore)
                      {
                         if (!((DefaultListModel<String>)jListMatchingGroups.
                               getModel()).contains(key))
                            ((DefaultListModel<String>)jListMatchingGroups.getModel()).
                                   addElement(key);
                         if (!((DefaultListModel<String>)jListMatchingGroups.
                                 getModel()).contains(key2))
                            ((DefaultListModel<String>)jListMatchingGroups.getModel()).
                                   addElement(key2);
                      }
                  }
              }
          }
      }
      catch (Exception e)
      { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), 
                  "Could not display the matching category groups." , 
                 "Display Groups Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "displayMatchGroups", e.getMessage()); 
      }
    }

    
    //
    // Copy the pair match scores
    //
    private void displayToRefactor()
    {
      // Fills the to-refactor list with the selected match entry and each partner scored against
      // it at or above currentScore that passes the difference filters. With diff1 on, a partner
      // must have a different first category; diff2 also requires a different second category and
      // is read only when diff1 is on. For example, with Physics:Optics:Lenses selected, partners
      // Physics:Optics:Mirrors (4) and Art:Optics:Glass (3), threshold 3 and diff1 on, only the
      // Art entry is added next to the selection.
      try
      {
          boolean diff1, diff2, displayThis;
          HashMap matchMap;
          String key, selVal;
          String[] selCat, keyCat;

          ((DefaultListModel<String>)jListToRefactor.
                 getModel()).clear();
          // Clearing or rebuilding the match list fires selection events with nothing selected,
          // and in that case only the emptying above takes place.
          selVal = (String)jListMatchingGroups.getSelectedValue();
          if ((selVal != null) && !selVal.isEmpty())
          {
              diff1 = jCheckBoxDiffCat1.isSelected();
              diff2 = jCheckBoxDiffCat2.isSelected();

              if (selVal != null)
              {
                  if (!compareScores.isEmpty())
                  {
                      // Only the selected entry's own row of scores is used, that is, the pairs in
                      // which it is the first group.
                      matchMap = (HashMap)compareScores.get(selVal);
                      selCat = CategoryGroup.stringToCategories(selVal);
                      for (Iterator iter = matchMap.keySet().
                              iterator(); iter.hasNext(); )
                      {
                          key = (String)iter.next();
                          keyCat = CategoryGroup.stringToCategories(key);
                          displayThis = true;
                          if (diff1)
                          {
                              displayThis = !(selCat[0]).equals(keyCat[0]);
                              if (displayThis && diff2)
                                 displayThis = !(selCat[1]).equals(keyCat[1]);
                          }
                          if (displayThis && 
                                  ((Integer)matchMap.get(key)).intValue() >= currentScore)
                          {
                              if (!((DefaultListModel<String>)jListToRefactor.
                                     getModel()).contains(selVal))
                                 ((DefaultListModel<String>)jListToRefactor.getModel()).
                                        addElement(selVal);
                              if (!((DefaultListModel<String>)jListToRefactor.
                                      getModel()).contains(key))
                                 ((DefaultListModel<String>)jListToRefactor.getModel()).
                                        addElement(key);
                          }
                      }
                  }
              }
          }
      }
      catch (Exception e)
      { 
        JOptionPane.showMessageDialog
          (AppConst.getTopWindow(), 
                  "Could not display the category groups to refactor." , 
                 "Display Groups Error", JOptionPane.ERROR_MESSAGE); 
        LoggerHandler.logMessage(logger, "Error", 
              "displayToRefactor", e.getMessage()); 
      }
    }

    
    //
    // Check if second last selected and check both again if set
    //
    private void checkDifferentCategories()
    {
       // Checking diff2 also checks diff1, because displayToRefactor reads diff2 only inside the
       // diff1 branch. Unchecking diff1 while diff2 stays checked is undone here.
       if (jCheckBoxDiffCat2.isSelected())
          jCheckBoxDiffCat1.setSelected(true);
       displayToRefactor();
    }
    
    
    //
    // Update move categories
    //
    private void updateMoveCategories()
    {
       // Runs on every change of the move-from book combo, whatever isInitialised holds. It
       // switches orgModelM_From to that book's model and refills the first-level category combo,
       // whose own events then refill the lower levels once initialised. The null check covers the
       // combo being emptied, and any exception is swallowed silently.
       try
       {
          ArrayList<String> categories;
          String selectedBook = (String) jComboBoxBookMG.getSelectedItem();
          if (selectedBook != null)
          {
              jComboBoxCategoryMG.removeAllItems();

              orgModelM_From = mainGui.getOrganiserModel(selectedBook);
              categories = mainGui.getFirstLevelCategories(selectedBook);
              for (int i=0; i<categories.size(); i++){
                  jComboBoxCategoryMG.addItem(categories.get(i));
              }
          }
       }
       catch (Exception e){}
    }

    
    //
    // Refill the move sub-categories for the selected category
    //
    private void updateMoveSubCategories()
    {
      // The flag is off while refilling, so the sub-combo's events do not run
      // updateMoveSubSubCategories for every item added. The lower level is refilled once,
      // explicitly, after the flag is back on.
      if (isInitialised)
      {
          isInitialised = false;
          ArrayList<String> categories1 = new ArrayList();
          categories1.add((String) jComboBoxCategoryMG.getSelectedItem());
          // Asks orgModelM_From for the categories below the chosen one; adding to the emptied
          // combo selects the first entry.
          ArrayList<String> categories2 = orgModelM_From.getAllCategories(categories1);
          jComboBoxSubCategoryMG.removeAllItems();
          for (int i=0; i<categories2.size(); i++)
          {
             jComboBoxSubCategoryMG.addItem(categories2.get(i));
          }
          isInitialised = true;
          updateMoveSubSubCategories();
         }
    }
    
    
    //
    // Refill the move sub-sub-categories for the selected category and sub-category
    //
    private void updateMoveSubSubCategories()
    {
      // The flag is off during the refill, so the sub-sub combo's listener does not clear the
      // collected move groups; only a user choice there does.
      if (isInitialised)
      {
          isInitialised = false;
          ArrayList<String> categories1 = new ArrayList();
          categories1.add((String) jComboBoxCategoryMG.getSelectedItem());
          categories1.add((String) jComboBoxSubCategoryMG.getSelectedItem());
          // Querying with [category, sub-category] gives the third-level names for that branch.
          ArrayList<String> categories2 = orgModelM_From.getAllCategories(categories1);
          jComboBoxSubSubCategoryMG.removeAllItems();
          for (int i=0; i<categories2.size(); i++)
          {
             jComboBoxSubSubCategoryMG.addItem(categories2.get(i));
          }
          isInitialised = true;
        }
    }
    
    
    //
    // Copy to, different model 
    // Update move categories
    //
    private void updateMoveToCategories()
    {
       // Mirrors updateMoveCategories for the target side. It switches orgModelM_To, which
       // refactorMoveModels later uses for lookups and additions.
       try
       {
          ArrayList<String> categories;
          String selectedBook = (String) jComboBoxBookMoveTo.getSelectedItem();
          if (selectedBook != null)
          {
              jComboBoxCategoryMoveTo.removeAllItems();

              orgModelM_To = mainGui.getOrganiserModel(selectedBook);
              categories = mainGui.getFirstLevelCategories(selectedBook);
              for (int i=0; i<categories.size(); i++){
                  jComboBoxCategoryMoveTo.addItem(categories.get(i));
              }
          }
       }
       catch (Exception e){}
    }

    
    //
    // Refill the 'move to' sub-categories for the selected category
    //
    private void updateMoveToSubCategories()
    {
      // Same refill pattern as on the source side, but against orgModelM_To.
      if (isInitialised)
      {
          isInitialised = false;
          ArrayList<String> categories1 = new ArrayList();
          categories1.add((String) jComboBoxCategoryMoveTo.getSelectedItem());
          ArrayList<String> categories2 = orgModelM_To.getAllCategories(categories1);
          jComboBoxSubCategoryMoveTo.removeAllItems();
          for (int i=0; i<categories2.size(); i++)
          {
             jComboBoxSubCategoryMoveTo.addItem(categories2.get(i));
          }
          isInitialised = true;
          updateMoveToSubSubCategories();
         }
    }
    
    
    //
    // Refill the 'move to' sub-sub-categories for the selected category and sub-category
    //
    private void updateMoveToSubSubCategories()
    {
      // The target sub-sub combo has no listener action of its own; its value is read only when
      // Refactor runs.
      if (isInitialised)
      {
          isInitialised = false;
          ArrayList<String> categories1 = new ArrayList();
          categories1.add((String) jComboBoxCategoryMoveTo.getSelectedItem());
          categories1.add((String) jComboBoxSubCategoryMoveTo.getSelectedItem());
          ArrayList<String> categories2 = orgModelM_To.getAllCategories(categories1);
          jComboBoxSubSubCategoryMoveTo.removeAllItems();
          for (int i=0; i<categories2.size(); i++)
          {
             jComboBoxSubSubCategoryMoveTo.addItem(categories2.get(i));
          }
          isInitialised = true;
        }
    }
    

    //
    // Refill the refactor sub-categories for the selected category
    //
    private void updateRefactorSubCategories()
    {
      // Refactor-side refill against orgModelR. The explicit sub-sub refill at the end runs once,
      // after the flag is restored.
      if (isInitialised)
      {
          isInitialised = false;
          ArrayList<String> categories1 = new ArrayList();
          categories1.add((String) jComboBoxCategoryRG.getSelectedItem());
          ArrayList<String> categories2 = orgModelR.getAllCategories(categories1);
          jComboBoxSubCategoryRG.removeAllItems();
          for (int i=0; i<categories2.size(); i++)
          {
             jComboBoxSubCategoryRG.addItem(categories2.get(i));
          }
          isInitialised = true;
          updateRefactorSubSubCategories();
         }
    }
    
    
    //
    // Refill the refactor sub-sub-categories for the selected category and sub-category
    //
    private void updateRefactorSubSubCategories()
    {
      // Refilled with the flag off, so these fills do not clear the collected refactor groups; a
      // user choice in this combo does clear them.
      if (isInitialised)
      {
          isInitialised = false;
          ArrayList<String> categories1 = new ArrayList();
          categories1.add((String) jComboBoxCategoryRG.getSelectedItem());
          categories1.add((String) jComboBoxSubCategoryRG.getSelectedItem());
          ArrayList<String> categories2 = orgModelR.getAllCategories(categories1);
          jComboBoxSubSubCategoryRG.removeAllItems();
          for (int i=0; i<categories2.size(); i++)
          {
             jComboBoxSubSubCategoryRG.addItem(categories2.get(i));
          }
          isInitialised = true;
        }
    }
    

    // 
    // Close the editor
    //
    private void closeForm()
    {
        // Reloads the main frame's current book first, so it shows the edited models, and then
        // disposes this window.
        mainGui.reloadCurrentBook();
        dispose();
    }

    

    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    private void initComponents() {

        // Only creates and lays out the widgets; their content is replaced in initialiseValues.
        // buttonGroupRemoveFrom makes the two remove-from radios exclusive, and
        // buttonGroupMoveDelete does the same for the three move/delete radios.
        buttonGroupAnalyseWhat = new ButtonGroup();
        buttonGroupRemoveFrom = new ButtonGroup();
        buttonGroupMoveDelete = new ButtonGroup();
        jTabbedPaneRefactor = new JTabbedPane();
        jLayeredPaneCopyMove = new JLayeredPane();
        jPanelCopyMove = new JPanel();
        jPanelControlMG = new JPanel();
        jLabelDescriptionMG = new JLabel();
        jComboBoxCategoryMG = new JComboBox<>();
        jLabelCategoryMG = new JLabel();
        jLabelSubCategoryMG = new JLabel();
        jComboBoxSubCategoryMG = new JComboBox<>();
        jLabelSubSubCategoryMG = new JLabel();
        jComboBoxSubSubCategoryMG = new JComboBox<>();
        jButtonAddGroupMG = new JButton();
        jCheckBoxMoveAnyToSub = new JCheckBox();
        jComboBoxBookMG = new JComboBox<>();
        jLabelBookMG = new JLabel();
        jPanelSelected = new JPanel();
        jScrollPaneSelectedGroupsMG = new JScrollPane();
        jListSelectedGroupsMG = new JList<>();
        jButtonMoveSelectAll = new JButton();
        jButtonMoveClearSelect = new JButton();
        jButtonMoveRemoveGroups = new JButton();
        jPanelControlMoveTo = new JPanel();
        jLabelDescriptionMoveTo = new JLabel();
        jComboBoxCategoryMoveTo = new JComboBox<>();
        jLabelCategoryMoveTo = new JLabel();
        jLabelSubCategoryMoveTo = new JLabel();
        jComboBoxSubCategoryMoveTo = new JComboBox<>();
        jLabelSubSubCategoryMoveTo = new JLabel();
        jComboBoxSubSubCategoryMoveTo = new JComboBox<>();
        jLabelBookMoveTo = new JLabel();
        jComboBoxBookMoveTo = new JComboBox<>();
        jPanelMoveOptions = new JPanel();
        jRadioButtonRemoveFromTop = new JRadioButton();
        jRadioButtonRemoveFromBottom = new JRadioButton();
        jButtonExitMove = new JButton();
        jButtonRefactorMove = new JButton();
        jRadioButtonMoveAndKeep = new JRadioButton();
        jRadioButtonMoveAndDelete = new JRadioButton();
        jRadioButtonDeleteOnly = new JRadioButton();
        jCheckBoxAnyAsAny = new JCheckBox();
        jCheckBoxIncludeBookName = new JCheckBox();
        jLayeredPaneRefactor = new JLayeredPane();
        jPanelRefactor = new JPanel();
        jPanelControl = new JPanel();
        jLabelDescriptionRG = new JLabel();
        jComboBoxCategoryRG = new JComboBox<>();
        jLabelCategoryRG = new JLabel();
        jLabelSubCategoryRG = new JLabel();
        jComboBoxSubCategoryRG = new JComboBox<>();
        jLabelSubSubCategoryRG = new JLabel();
        jComboBoxSubSubCategoryRG = new JComboBox<>();
        jButtonAddGroupRG = new JButton();
        jPanelDisplay = new JPanel();
        jScrollPaneSelectedGroups = new JScrollPane();
        jListSelectedGroups = new JList<>();
        jScrollPaneMatchingGroups = new JScrollPane();
        jListMatchingGroups = new JList<>();
        jLabelMatchingGroups = new JLabel();
        jLabelLowMatch = new JLabel();
        jLabelHighMatch = new JLabel();
        jButtonHigher = new JButton();
        jButtonLower = new JButton();
        jTextFieldMatchValue = new JTextField();
        jCheckBoxDiffCat1 = new JCheckBox();
        jCheckBoxDiffCat2 = new JCheckBox();
        jPanelToRefactor = new JPanel();
        jScrollPaneToRefactor = new JScrollPane();
        jListToRefactor = new JList<>();
        jPanelButtons = new JPanel();
        jButtonExitRefactor = new JButton();
        jButtonRefactorCombine = new JButton();
        jButtonClearCombine = new JButton();
        jButtonAnalyseCombine = new JButton();
        jLabelCriteriaRG = new JLabel();
        jCheckBoxCategoriesRG = new JCheckBox();
        jCheckBoxKeywordsRG = new JCheckBox();
        jCheckBoxReferencesRG = new JCheckBox();
        jCheckBoxWordStemRG = new JCheckBox();

        // Closing from the title bar disposes the window without calling closeForm, so the main
        // frame is not asked to reload; the Exit buttons go through closeForm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Move, Refactor or Combine Category Models");
        setResizable(false);

        // With resizing off, this preferred size fixes the window size after pack.
        jTabbedPaneRefactor.setPreferredSize(new Dimension(610, 610));

        jLabelDescriptionMG.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabelDescriptionMG.setForeground(new Color(0, 0, 102));
        jLabelDescriptionMG.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDescriptionMG.setText("Book and categories to move");
        jLabelDescriptionMG.setPreferredSize(new Dimension(600, 17));

        // Editable combos also accept typed category names. The placeholder items are cleared in
        // initialiseValues before real data is added.
        jComboBoxCategoryMG.setEditable(true);
        jComboBoxCategoryMG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The listener is attached after the placeholder model is set, so setting that model fires
        // no handler.
        jComboBoxCategoryMG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxCategoryMGActionPerformed(evt);
            }
        });

        jLabelCategoryMG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelCategoryMG.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCategoryMG.setText("Category: ");

        jLabelSubCategoryMG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSubCategoryMG.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSubCategoryMG.setText("Sub-category: ");

        jComboBoxSubCategoryMG.setEditable(true);
        jComboBoxSubCategoryMG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSubCategoryMG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSubCategoryMGActionPerformed(evt);
            }
        });

        jLabelSubSubCategoryMG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSubSubCategoryMG.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelSubSubCategoryMG.setText("Sub-sub-category: ");

        jComboBoxSubSubCategoryMG.setEditable(true);
        jComboBoxSubSubCategoryMG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSubSubCategoryMG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSubSubCategoryMGActionPerformed(evt);
            }
        });

        jButtonAddGroupMG.setText("Add");
        jButtonAddGroupMG.setPreferredSize(new Dimension(75, 20));
        jButtonAddGroupMG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddGroupMGActionPerformed(evt);
            }
        });

        // Checked by default, so 'Any' levels match every source group in addMoveGroups.
        jCheckBoxMoveAnyToSub.setSelected(true);
        jCheckBoxMoveAnyToSub.setText("'Any' to all sub-categories");

        jComboBoxBookMG.setEditable(true);
        jComboBoxBookMG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxBookMG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxBookMGActionPerformed(evt);
            }
        });

        jLabelBookMG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelBookMG.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelBookMG.setText("Book: ");

        // Labels sit in one column and the combos in a wider second column, with the description
        // label spanning above them.
        GroupLayout layoutControlMG = new GroupLayout(jPanelControlMG);
        jPanelControlMG.setLayout(layoutControlMG);
        layoutControlMG.setHorizontalGroup(
            layoutControlMG.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutControlMG.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabelBookMG, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSubSubCategoryMG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(jLabelSubCategoryMG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(jLabelCategoryMG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabelDescriptionMG, GroupLayout.Alignment.TRAILING, 0, 0, Short.MAX_VALUE)
                    .addComponent(jComboBoxSubSubCategoryMG, 0, 436, Short.MAX_VALUE)
                    .addComponent(jComboBoxCategoryMG, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxSubCategoryMG, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layoutControlMG.createSequentialGroup()
                        .addComponent(jCheckBoxMoveAnyToSub)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonAddGroupMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBoxBookMG, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        layoutControlMG.setVerticalGroup(
            layoutControlMG.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layoutControlMG.createSequentialGroup()
                .addComponent(jLabelDescriptionMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxBookMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelBookMG))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCategoryMG)
                    .addComponent(jComboBoxCategoryMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSubCategoryMG)
                    .addComponent(jComboBoxSubCategoryMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxSubSubCategoryMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSubSubCategoryMG))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMG.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAddGroupMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxMoveAnyToSub))
                .addContainerGap())
        );

        // Titled panel around the collected move groups and their selection buttons.
        jPanelSelected.setBorder(BorderFactory.createTitledBorder(null, "All Selected Categories", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12))); // NOI18N

        // Replaced by the configured colour in setColours.
        jListSelectedGroupsMG.setSelectionBackground(new Color(204, 255, 255));
        jScrollPaneSelectedGroupsMG.setViewportView(jListSelectedGroupsMG);

        jButtonMoveSelectAll.setText("Select All");
        jButtonMoveSelectAll.setPreferredSize(new Dimension(100, 20));
        jButtonMoveSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveSelectAllActionPerformed(evt);
            }
        });

        jButtonMoveClearSelect.setText("Clear");
        jButtonMoveClearSelect.setPreferredSize(new Dimension(100, 20));
        jButtonMoveClearSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveClearSelectActionPerformed(evt);
            }
        });

        jButtonMoveRemoveGroups.setText("Remove All");
        jButtonMoveRemoveGroups.setPreferredSize(new Dimension(100, 20));
        jButtonMoveRemoveGroups.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonMoveRemoveGroupsActionPerformed(evt);
            }
        });

        GroupLayout layoutSelected = new GroupLayout(jPanelSelected);
        jPanelSelected.setLayout(layoutSelected);
        layoutSelected.setHorizontalGroup(
            layoutSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutSelected.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneSelectedGroupsMG, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
                    .addGroup(layoutSelected.createSequentialGroup()
                        .addComponent(jButtonMoveSelectAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonMoveClearSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 250, Short.MAX_VALUE)
                        .addComponent(jButtonMoveRemoveGroups, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layoutSelected.setVerticalGroup(
            layoutSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutSelected.createSequentialGroup()
                .addComponent(jScrollPaneSelectedGroupsMG, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(layoutSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonMoveRemoveGroups, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMoveSelectAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMoveClearSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabelDescriptionMoveTo.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabelDescriptionMoveTo.setForeground(new Color(0, 0, 102));
        jLabelDescriptionMoveTo.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDescriptionMoveTo.setText("Book and category group to move to");
        jLabelDescriptionMoveTo.setPreferredSize(new Dimension(600, 17));

        jComboBoxCategoryMoveTo.setEditable(true);
        jComboBoxCategoryMoveTo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxCategoryMoveTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxCategoryMoveToActionPerformed(evt);
            }
        });

        jLabelCategoryMoveTo.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelCategoryMoveTo.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCategoryMoveTo.setText("Category: ");

        jLabelSubCategoryMoveTo.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSubCategoryMoveTo.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSubCategoryMoveTo.setText("Sub-category: ");

        jComboBoxSubCategoryMoveTo.setEditable(true);
        jComboBoxSubCategoryMoveTo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSubCategoryMoveTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSubCategoryMoveToActionPerformed(evt);
            }
        });

        jLabelSubSubCategoryMoveTo.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSubSubCategoryMoveTo.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelSubSubCategoryMoveTo.setText("Sub-sub-category: ");

        jComboBoxSubSubCategoryMoveTo.setEditable(true);
        jComboBoxSubSubCategoryMoveTo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSubSubCategoryMoveTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSubSubCategoryMoveToActionPerformed(evt);
            }
        });

        jLabelBookMoveTo.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelBookMoveTo.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelBookMoveTo.setText("Book: ");

        jComboBoxBookMoveTo.setEditable(true);
        jComboBoxBookMoveTo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxBookMoveTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxBookMoveToActionPerformed(evt);
            }
        });

        GroupLayout layoutControlMoveTo = new GroupLayout(jPanelControlMoveTo);
        jPanelControlMoveTo.setLayout(layoutControlMoveTo);
        layoutControlMoveTo.setHorizontalGroup(
            layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutControlMoveTo.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabelBookMoveTo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSubSubCategoryMoveTo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(jLabelSubCategoryMoveTo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(jLabelCategoryMoveTo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelDescriptionMoveTo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addComponent(jComboBoxSubCategoryMoveTo, 0, 450, Short.MAX_VALUE)
                    .addComponent(jComboBoxSubSubCategoryMoveTo, 0, 450, Short.MAX_VALUE)
                    .addComponent(jComboBoxCategoryMoveTo, 0, 450, Short.MAX_VALUE)
                    .addComponent(jComboBoxBookMoveTo, 0, 450, Short.MAX_VALUE))
                .addContainerGap())
        );
        layoutControlMoveTo.setVerticalGroup(
            layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutControlMoveTo.createSequentialGroup()
                .addComponent(jLabelDescriptionMoveTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBookMoveTo)
                    .addComponent(jComboBoxBookMoveTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCategoryMoveTo)
                    .addComponent(jComboBoxCategoryMoveTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSubCategoryMoveTo)
                    .addComponent(jComboBoxSubCategoryMoveTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControlMoveTo.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxSubSubCategoryMoveTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSubSubCategoryMoveTo))
                .addContainerGap())
        );

        jPanelMoveOptions.setBorder(BorderFactory.createTitledBorder("Move Options"));

        buttonGroupRemoveFrom.add(jRadioButtonRemoveFromTop);
        // Removal from the top is the default remove-from choice.
        jRadioButtonRemoveFromTop.setSelected(true);
        jRadioButtonRemoveFromTop.setText("Remove from top");
        jRadioButtonRemoveFromTop.setToolTipText("Additional categories removed from the top, with top groups combined.");

        buttonGroupRemoveFrom.add(jRadioButtonRemoveFromBottom);
        jRadioButtonRemoveFromBottom.setText("Remove from bottom");
        jRadioButtonRemoveFromBottom.setToolTipText("Additional categories removed from the bottom, with the bottom groups combined.");

        jButtonExitMove.setText("Exit");
        jButtonExitMove.setPreferredSize(new Dimension(100, 20));
        jButtonExitMove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExitMoveActionPerformed(evt);
            }
        });

        jButtonRefactorMove.setText("Refactor");
        jButtonRefactorMove.setPreferredSize(new Dimension(100, 20));
        jButtonRefactorMove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefactorMoveActionPerformed(evt);
            }
        });

        buttonGroupMoveDelete.add(jRadioButtonMoveAndKeep);
        // Move and keep is the default, so by default the source groups stay where they were.
        jRadioButtonMoveAndKeep.setSelected(true);
        jRadioButtonMoveAndKeep.setText("Move and keep");

        buttonGroupMoveDelete.add(jRadioButtonMoveAndDelete);
        jRadioButtonMoveAndDelete.setText("Move and delete");

        buttonGroupMoveDelete.add(jRadioButtonDeleteOnly);
        jRadioButtonDeleteOnly.setText("Delete only");

        // Off by default, so a target 'Any' keeps the source category at that level.
        jCheckBoxAnyAsAny.setText("Keep Any as Any");
        jCheckBoxAnyAsAny.setToolTipText("If selected, 'Any' category in 'move to' combines all 'move from' categories");

        // Off by default; when on, the source book name enters the new path.
        jCheckBoxIncludeBookName.setText("Include book name");

        GroupLayout layoutMoveOptions = new GroupLayout(jPanelMoveOptions);
        jPanelMoveOptions.setLayout(layoutMoveOptions);
        layoutMoveOptions.setHorizontalGroup(
            layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutMoveOptions.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonMoveAndKeep)
                    .addComponent(jRadioButtonMoveAndDelete)
                    .addComponent(jRadioButtonDeleteOnly))
                .addGap(30, 30, 30)
                .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layoutMoveOptions.createSequentialGroup()
                        .addGap(0, 337, Short.MAX_VALUE)
                        .addComponent(jButtonExitMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layoutMoveOptions.createSequentialGroup()
                        .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonRemoveFromBottom)
                            .addComponent(jRadioButtonRemoveFromTop))
                        .addGap(32, 32, 32)
                        .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jCheckBoxIncludeBookName, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                            .addComponent(jCheckBoxAnyAsAny, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonRefactorMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layoutMoveOptions.setVerticalGroup(
            layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutMoveOptions.createSequentialGroup()
                .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMoveAndKeep)
                    .addComponent(jRadioButtonRemoveFromTop)
                    .addComponent(jButtonRefactorMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxIncludeBookName))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMoveAndDelete)
                    .addComponent(jRadioButtonRemoveFromBottom)
                    .addComponent(jCheckBoxAnyAsAny))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutMoveOptions.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDeleteOnly)
                    .addComponent(jButtonExitMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        GroupLayout layoutCopyMove = new GroupLayout(jPanelCopyMove);
        jPanelCopyMove.setLayout(layoutCopyMove);
        layoutCopyMove.setHorizontalGroup(
            layoutCopyMove.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layoutCopyMove.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutCopyMove.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelSelected, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelMoveOptions, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelControlMoveTo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelControlMG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layoutCopyMove.setVerticalGroup(
            layoutCopyMove.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutCopyMove.createSequentialGroup()
                .addComponent(jPanelControlMG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSelected, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelControlMoveTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelMoveOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // JLayeredPane has no layout manager, so the panel needs explicit bounds to be shown.
        jLayeredPaneCopyMove.add(jPanelCopyMove);
        jPanelCopyMove.setBounds(0, 0, 620, 630);

        // First tab: moving, copying or deleting groups between books.
        jTabbedPaneRefactor.addTab("Move Group", jLayeredPaneCopyMove);

        jPanelControl.setPreferredSize(new Dimension(600, 145));

        jLabelDescriptionRG.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabelDescriptionRG.setForeground(new Color(0, 0, 102));
        jLabelDescriptionRG.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDescriptionRG.setText("Select category groups - 'Any' means all sub-groups");

        jComboBoxCategoryRG.setEditable(true);
        jComboBoxCategoryRG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A category change here cascades to the sub-levels through updateRefactorSubCategories.
        jComboBoxCategoryRG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxCategoryRGActionPerformed(evt);
            }
        });

        jLabelCategoryRG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelCategoryRG.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCategoryRG.setText("Category: ");

        jLabelSubCategoryRG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSubCategoryRG.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSubCategoryRG.setText("Sub-category: ");

        jComboBoxSubCategoryRG.setEditable(true);
        jComboBoxSubCategoryRG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSubCategoryRG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSubCategoryRGActionPerformed(evt);
            }
        });

        jLabelSubSubCategoryRG.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSubSubCategoryRG.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelSubSubCategoryRG.setText("Sub-sub-category: ");

        jComboBoxSubSubCategoryRG.setEditable(true);
        jComboBoxSubSubCategoryRG.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSubSubCategoryRG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSubSubCategoryRGActionPerformed(evt);
            }
        });

        jButtonAddGroupRG.setText("Add");
        jButtonAddGroupRG.setPreferredSize(new Dimension(75, 20));
        jButtonAddGroupRG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddGroupRGActionPerformed(evt);
            }
        });

        GroupLayout layoutControl = new GroupLayout(jPanelControl);
        jPanelControl.setLayout(layoutControl);
        layoutControl.setHorizontalGroup(
            layoutControl.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutControl.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutControl.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelDescriptionRG, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layoutControl.createSequentialGroup()
                        .addGroup(layoutControl.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabelSubSubCategoryRG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                            .addComponent(jLabelSubCategoryRG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                            .addComponent(jLabelCategoryRG, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layoutControl.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxSubCategoryRG, 0, 452, Short.MAX_VALUE)
                            .addComponent(jComboBoxSubSubCategoryRG, 0, 452, Short.MAX_VALUE)
                            .addComponent(jComboBoxCategoryRG, 0, 452, Short.MAX_VALUE)))
                    .addComponent(jButtonAddGroupRG, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layoutControl.setVerticalGroup(
            layoutControl.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutControl.createSequentialGroup()
                .addComponent(jLabelDescriptionRG)
                .addGap(11, 11, 11)
                .addGroup(layoutControl.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCategoryRG)
                    .addComponent(jComboBoxCategoryRG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControl.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSubCategoryRG)
                    .addComponent(jComboBoxSubCategoryRG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutControl.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxSubSubCategoryRG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSubSubCategoryRG))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addComponent(jButtonAddGroupRG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanelDisplay.setBorder(BorderFactory.createTitledBorder(null, "Selected Categories", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12))); // NOI18N
        jPanelDisplay.setMaximumSize(new Dimension(600, 32767));

        // The selection in this list only matters visually, because compareModels reads all of its
        // entries, not just the selected ones.
        jListSelectedGroups.setSelectionBackground(new Color(255, 255, 255));
        jScrollPaneSelectedGroups.setViewportView(jListSelectedGroups);

        jListMatchingGroups.setSelectionBackground(new Color(204, 255, 255));
        // Every selection change in the match list recomputes the to-refactor list.
        jListMatchingGroups.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jListMatchingGroupsValueChanged(evt);
            }
        });
        jScrollPaneMatchingGroups.setViewportView(jListMatchingGroups);

        jLabelMatchingGroups.setText("Matching groups: ");

        jLabelLowMatch.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelLowMatch.setText("Lo:");

        jLabelHighMatch.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelHighMatch.setText(":Hi");

        jButtonHigher.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonHigher.setText(">>");
        jButtonHigher.setMargin(new Insets(2, 5, 2, 5));
        jButtonHigher.setPreferredSize(new Dimension(40, 23));
        jButtonHigher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonHigherActionPerformed(evt);
            }
        });

        jButtonLower.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonLower.setText("<<");
        jButtonLower.setMargin(new Insets(2, 5, 2, 5));
        jButtonLower.setPreferredSize(new Dimension(40, 23));
        jButtonLower.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLowerActionPerformed(evt);
            }
        });

        // Shows currentScore only; the threshold moves through the << and >> buttons.
        jTextFieldMatchValue.setEditable(false);

        jCheckBoxDiffCat1.setText("Diff Category 1");
        jCheckBoxDiffCat1.setToolTipText("Groups to refactor must have different top categories.");
        // Both difference checkboxes route to checkDifferentCategories, which keeps them
        // consistent and refreshes the to-refactor list.
        jCheckBoxDiffCat1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxDiffCat1ActionPerformed(evt);
            }
        });

        jCheckBoxDiffCat2.setText("Diff Categories 1 and 2");
        jCheckBoxDiffCat2.setToolTipText("Groups to refactor must have different top two categories.");
        jCheckBoxDiffCat2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxDiffCat2ActionPerformed(evt);
            }
        });

        GroupLayout layoutDisplay = new GroupLayout(jPanelDisplay);
        jPanelDisplay.setLayout(layoutDisplay);
        layoutDisplay.setHorizontalGroup(
            layoutDisplay.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layoutDisplay.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutDisplay.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPaneMatchingGroups, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
                    .addGroup(layoutDisplay.createSequentialGroup()
                        .addComponent(jCheckBoxDiffCat1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jCheckBoxDiffCat2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 154, Short.MAX_VALUE)
                        .addComponent(jLabelLowMatch)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldMatchValue, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonHigher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelHighMatch))
                    .addComponent(jScrollPaneSelectedGroups, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
                    .addComponent(jLabelMatchingGroups, GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        layoutDisplay.setVerticalGroup(
            layoutDisplay.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutDisplay.createSequentialGroup()
                .addComponent(jScrollPaneSelectedGroups, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layoutDisplay.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelHighMatch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonHigher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMatchValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxDiffCat1)
                    .addComponent(jButtonLower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLowMatch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCheckBoxDiffCat2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelMatchingGroups)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneMatchingGroups, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
        );

        jPanelToRefactor.setBorder(BorderFactory.createTitledBorder(null, "To Refactor - select 2 groups", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12))); // NOI18N
        jPanelToRefactor.setMaximumSize(new Dimension(600, 32767));
        jPanelToRefactor.setPreferredSize(new Dimension(600, 108));

        jListToRefactor.setSelectionBackground(new Color(204, 255, 255));
        jScrollPaneToRefactor.setViewportView(jListToRefactor);

        GroupLayout layoutToRefactor = new GroupLayout(jPanelToRefactor);
        jPanelToRefactor.setLayout(layoutToRefactor);
        layoutToRefactor.setHorizontalGroup(
            layoutToRefactor.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutToRefactor.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneToRefactor, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
                .addContainerGap())
        );
        layoutToRefactor.setVerticalGroup(
            layoutToRefactor.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneToRefactor, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
        );

        jPanelButtons.setBorder(BorderFactory.createTitledBorder("Refactor options"));
        jPanelButtons.setMaximumSize(new Dimension(600, 32767));

        jButtonExitRefactor.setText("Exit");
        jButtonExitRefactor.setPreferredSize(new Dimension(100, 20));
        jButtonExitRefactor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExitRefactorActionPerformed(evt);
            }
        });

        jButtonRefactorCombine.setText("Refactor");
        jButtonRefactorCombine.setToolTipText("Refactor to combine the selected groups.");
        jButtonRefactorCombine.setPreferredSize(new Dimension(100, 20));
        jButtonRefactorCombine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefactorCombineActionPerformed(evt);
            }
        });

        jButtonClearCombine.setText("Clear");
        jButtonClearCombine.setToolTipText("Clear the current entries.");
        jButtonClearCombine.setPreferredSize(new Dimension(100, 20));
        jButtonClearCombine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonClearCombineActionPerformed(evt);
            }
        });

        jButtonAnalyseCombine.setText("Analyse");
        jButtonAnalyseCombine.setToolTipText("Perform a matching analysis.");
        jButtonAnalyseCombine.setPreferredSize(new Dimension(100, 20));
        jButtonAnalyseCombine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAnalyseCombineActionPerformed(evt);
            }
        });

        jLabelCriteriaRG.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelCriteriaRG.setText("Analyse over: ");

        // The three term-type checkboxes start unchecked, so Analyse asks for a choice until at
        // least one of them is checked.
        jCheckBoxCategoriesRG.setText("Categories");
        jCheckBoxCategoriesRG.setToolTipText("Find matches over the group category names.");
        jCheckBoxCategoriesRG.setMargin(new Insets(2, 0, 2, 0));

        jCheckBoxKeywordsRG.setText("Keywords");
        jCheckBoxKeywordsRG.setToolTipText("Find matches over the keywords.");
        jCheckBoxKeywordsRG.setMargin(new Insets(2, 0, 2, 0));

        jCheckBoxReferencesRG.setText("References");
        jCheckBoxReferencesRG.setToolTipText("Find matches over the reference lists.");
        jCheckBoxReferencesRG.setMargin(new Insets(2, 0, 2, 0));

        // Stemming changes only how categories and keywords are compared; reference paths are
        // compared as they are.
        jCheckBoxWordStemRG.setText("Word stem (En)");
        jCheckBoxWordStemRG.setToolTipText("Word stem each match term.");

        GroupLayout layoutButtons = new GroupLayout(jPanelButtons);
        jPanelButtons.setLayout(layoutButtons);
        layoutButtons.setHorizontalGroup(
            layoutButtons.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutButtons.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutButtons.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layoutButtons.createSequentialGroup()
                        .addComponent(jLabelCriteriaRG, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxCategoriesRG, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxKeywordsRG)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxReferencesRG)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 143, Short.MAX_VALUE)
                        .addComponent(jCheckBoxWordStemRG))
                    .addGroup(layoutButtons.createSequentialGroup()
                        .addComponent(jButtonAnalyseCombine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRefactorCombine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonClearCombine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 156, Short.MAX_VALUE)
                        .addComponent(jButtonExitRefactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layoutButtons.setVerticalGroup(
            layoutButtons.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutButtons.createSequentialGroup()
                .addGroup(layoutButtons.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxCategoriesRG)
                    .addComponent(jLabelCriteriaRG)
                    .addComponent(jCheckBoxReferencesRG)
                    .addComponent(jCheckBoxKeywordsRG)
                    .addComponent(jCheckBoxWordStemRG))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layoutButtons.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAnalyseCombine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonRefactorCombine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClearCombine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonExitRefactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layoutRefactor = new GroupLayout(jPanelRefactor);
        jPanelRefactor.setLayout(layoutRefactor);
        layoutRefactor.setHorizontalGroup(
            layoutRefactor.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layoutRefactor.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutRefactor.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelToRefactor, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelButtons, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelDisplay, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layoutRefactor.setVerticalGroup(
            layoutRefactor.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutRefactor.createSequentialGroup()
                .addComponent(jPanelControl, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelDisplay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelToRefactor, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelButtons, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLayeredPaneRefactor.add(jPanelRefactor);
        jPanelRefactor.setBounds(0, 0, 620, 630);

        // Second tab: scoring groups within one model and merging two of them.
        jTabbedPaneRefactor.addTab("Refactor", jLayeredPaneRefactor);

        GroupLayout layoutContent = new GroupLayout(getContentPane());
        getContentPane().setLayout(layoutContent);
        layoutContent.setHorizontalGroup(
            layoutContent.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneRefactor, GroupLayout.PREFERRED_SIZE, 621, GroupLayout.PREFERRED_SIZE)
        );
        layoutContent.setVerticalGroup(
            layoutContent.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneRefactor, GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
        );

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }//GEN-END:initComponents

    private void jButtonExitRefactorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonExitRefactorActionPerformed
        closeForm();
    }//GEN-LAST:event_jButtonExitRefactorActionPerformed

    /**
     * A category change on the Refactor tab refills the levels below; it is ignored while
     * isInitialised is false.
     */
    private void jComboBoxCategoryRGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxCategoryRGActionPerformed
        updateRefactorSubCategories();
    }//GEN-LAST:event_jComboBoxCategoryRGActionPerformed

    private void jComboBoxSubCategoryRGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubCategoryRGActionPerformed
        updateRefactorSubSubCategories();
    }//GEN-LAST:event_jComboBoxSubCategoryRGActionPerformed

    /**
     * A user change of the refactor sub-sub category starts the collection afresh.
     */
    private void jComboBoxSubSubCategoryRGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubSubCategoryRGActionPerformed
        clearRefactorGroupEntries();
    }//GEN-LAST:event_jComboBoxSubSubCategoryRGActionPerformed

    private void jButtonRefactorCombineActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefactorCombineActionPerformed
        refactorCombineModels();
    }//GEN-LAST:event_jButtonRefactorCombineActionPerformed

    private void jButtonAddGroupRGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddGroupRGActionPerformed
        addRefactorGroups();
    }//GEN-LAST:event_jButtonAddGroupRGActionPerformed

    private void jButtonClearCombineActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonClearCombineActionPerformed
        clearRefactorGroupEntries();
    }//GEN-LAST:event_jButtonClearCombineActionPerformed

    /**
     * Analyse rebuilds compareScores and resets the threshold to the lowest score.
     */
    private void jButtonAnalyseCombineActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAnalyseCombineActionPerformed
        compareModels();
    }//GEN-LAST:event_jButtonAnalyseCombineActionPerformed

    /**
     * The threshold buttons depend on an earlier Analyse.
     */
    private void jButtonHigherActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonHigherActionPerformed
        incrementScore(); 
    }//GEN-LAST:event_jButtonHigherActionPerformed

    private void jButtonLowerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLowerActionPerformed
        decrementScore();
    }//GEN-LAST:event_jButtonLowerActionPerformed

    /**
     * Runs on every selection change, so the to-refactor list always follows the highlighted
     * match.
     */
    private void jListMatchingGroupsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_jListMatchingGroupsValueChanged
        displayToRefactor();
    }//GEN-LAST:event_jListMatchingGroupsValueChanged

    private void jCheckBoxDiffCat2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxDiffCat2ActionPerformed
        checkDifferentCategories();
    }//GEN-LAST:event_jCheckBoxDiffCat2ActionPerformed

    private void jCheckBoxDiffCat1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxDiffCat1ActionPerformed
        checkDifferentCategories();
    }//GEN-LAST:event_jCheckBoxDiffCat1ActionPerformed

    private void jComboBoxCategoryMGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxCategoryMGActionPerformed
       updateMoveSubCategories();
    }//GEN-LAST:event_jComboBoxCategoryMGActionPerformed

    private void jComboBoxSubCategoryMGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubCategoryMGActionPerformed
       updateMoveSubSubCategories();
    }//GEN-LAST:event_jComboBoxSubCategoryMGActionPerformed

    /**
     * A user choice in the move-from sub-sub combo empties the collected move list.
     */
    private void jComboBoxSubSubCategoryMGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubSubCategoryMGActionPerformed
        clearMoveGroupEntries();
    }//GEN-LAST:event_jComboBoxSubSubCategoryMGActionPerformed

    private void jButtonAddGroupMGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddGroupMGActionPerformed
        addMoveGroups();
    }//GEN-LAST:event_jButtonAddGroupMGActionPerformed

    private void jComboBoxCategoryMoveToActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxCategoryMoveToActionPerformed
        updateMoveToSubCategories();
    }//GEN-LAST:event_jComboBoxCategoryMoveToActionPerformed

    private void jComboBoxSubCategoryMoveToActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubCategoryMoveToActionPerformed
        updateMoveToSubSubCategories();
    }//GEN-LAST:event_jComboBoxSubCategoryMoveToActionPerformed

    /**
     * Empty handler; the target levels are read only when Refactor runs.
     */
    private void jComboBoxSubSubCategoryMoveToActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubSubCategoryMoveToActionPerformed
    }//GEN-LAST:event_jComboBoxSubSubCategoryMoveToActionPerformed

    private void jButtonExitMoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonExitMoveActionPerformed
       closeForm();
    }//GEN-LAST:event_jButtonExitMoveActionPerformed

    private void jButtonRefactorMoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefactorMoveActionPerformed
       refactorMoveModels();
    }//GEN-LAST:event_jButtonRefactorMoveActionPerformed

    private void jButtonMoveClearSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveClearSelectActionPerformed
       clearMoveGroupsSelection();
    }//GEN-LAST:event_jButtonMoveClearSelectActionPerformed

    private void jButtonMoveSelectAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveSelectAllActionPerformed
       selectAllMoveGroups();
    }//GEN-LAST:event_jButtonMoveSelectAllActionPerformed

    private void jButtonMoveRemoveGroupsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveRemoveGroupsActionPerformed
       clearMoveGroupEntries();
    }//GEN-LAST:event_jButtonMoveRemoveGroupsActionPerformed

    /**
     * A book change on the source side switches orgModelM_From and refills its categories.
     */
    private void jComboBoxBookMGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxBookMGActionPerformed
        updateMoveCategories();
    }//GEN-LAST:event_jComboBoxBookMGActionPerformed

    /**
     * A book change on the target side switches orgModelM_To and refills its categories.
     */
    private void jComboBoxBookMoveToActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxBookMoveToActionPerformed
        updateMoveToCategories();
    }//GEN-LAST:event_jComboBoxBookMoveToActionPerformed
}
