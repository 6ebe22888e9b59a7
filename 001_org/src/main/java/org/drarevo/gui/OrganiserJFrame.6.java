package org.drarevo.gui;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.filter.SemanticText;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.query.AnalysisModelFrame;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

public final class OrganiserJFrame extends JFrame {

    private boolean isInitialised;
    private static Logger logger;

    private int bookIndex;
    private int matchIndex;

    // The current search term to match the records - used to highlight the matching record
    private String currentSearchTerm;

    // A list of Books that contain references that match the search term
    private ArrayList bookMatches;
    // Map with all the records in each Book that match the search term
    private HashMap allGroupMatches;


    private OrganiserModel orgModel;

    private AnalysisModelFrame analysisGui;

    // A map of Organisation Books
    private HashMap orgModels;

    private DefaultMutableTreeNode rootTreeNode;

    private javax.swing.JComboBox jComboBoxBooks;
    private javax.swing.JComboBox jComboBoxCategory;
    private javax.swing.JComboBox jComboBoxRefOrderBy;
    private javax.swing.JComboBox jComboBoxSubCategory;
    private javax.swing.JComboBox jComboBoxSubSubCategory;
    private javax.swing.JList jListKeywords;
    private javax.swing.JList<String> jListOtherLinks;
    private javax.swing.JList jListReferences;
    private javax.swing.JTextPane jTextPaneDescription;
    private javax.swing.JTree jTreeBookCategories;

    public void viewPreviousMatch(javax.swing.JFrame mainGui) {
        // If there are no matches then return
        if (bookIndex < 0 || bookIndex >= bookMatches.size()) {
            return;
        }
        matchIndex--;
        String bookName = (String) bookMatches.get(bookIndex);
        ArrayList recordIndices = (ArrayList) allGroupMatches.get(bookName);
        // Is there a previous match
        if (matchIndex >= 0) {
            // Yes, display the record
            displayOrganiserGroup(null, ((Integer) recordIndices.get(matchIndex)).intValue());
        } else {
            bookIndex--;
            // Are there previous books
            if (bookIndex >= 0) {
                // Yes, display the book and record
                String earlierBookName = (String) bookMatches.get(bookIndex);
                recordIndices = (ArrayList) allGroupMatches.get(earlierBookName);
                matchIndex = recordIndices.size() - 1;
                displayOrganiserBook(WordFilterConst.decodeKey(earlierBookName));
                displayOrganiserGroup(null, ((Integer) recordIndices.get(matchIndex)).intValue());
            } else {
                // Restore the indices so that they remain in range
                bookIndex = bookIndex + 1;
                matchIndex = matchIndex + 1;
                // Alert the user that there are no more matches
                JOptionPane.showMessageDialog(mainGui, "There are no more groups to view.", "View Next Match", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Select the given nodes with the users settings, on the tree
     *
     * @param forcedSelection
     */
    private void setTreeViewFromCategories(boolean forcedSelection) {
        try {
            if (!isInitialised) {
                return;
            }
            isInitialised = false;

            // Add all the categories that are set to the tree nodes
            DefaultMutableTreeNode node;
            Object[] nodeValues = new Object[]{rootTreeNode, null, null, null, null};
            node = rootTreeNode;

            // The book to display
            String category = (String) jComboBoxBooks.getSelectedItem();
            ArrayList catRefList = new ArrayList();
            catRefList.add("Browse Book Categories");
            catRefList.add(category);

            boolean forceSelection = false;

            // Set a selection path to this category
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    node = childNode;
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[1] = childNode;
                        break;
                    }
                }
                category = (String) jComboBoxCategory.getSelectedItem();
            }

            // Set a selection path to this subcategory
            forceSelection = false;
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    node = childNode;
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[2] = childNode;
                        break;
                    }
                }
                category = (String) jComboBoxSubCategory.getSelectedItem();
            }

            // Set a selection path to this sub-subcategory
            forceSelection = false;
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    node = childNode;
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[3] = childNode;
                        break;
                    }
                }
                category = (String) jComboBoxSubSubCategory.getSelectedItem();
            }

            // Set a selection path to this sub-sub-subcategory
            forceSelection = false;
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                // Set the default selection to the node
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[4] = childNode;
                        break;
                    }
                }
                ArrayList selectTreePath = new ArrayList();
                for (int i = 0; i < nodeValues.length; i++) {
                    if (nodeValues[i] == null) {
                        break;
                    }
                    selectTreePath.add(nodeValues[i]);
                }
                setTreeViewPath(selectTreePath.toArray());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the tree view: " + ex.getMessage(), "Display tree View", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "setTreeViewFromCategories", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    private void setTreeViewPath(Object[] nodeList) throws Exception {
        TreePath selectTreePath = new TreePath(nodeList);
        jTreeBookCategories.setSelectionPath(selectTreePath);
        repaintTree();
    }

    public void displayBrowseBookCategories(ArrayList catRefs) {
        try {
            if (isInitialised) {
                if (catRefs.size() > 0) {
                    jComboBoxCategory.setSelectedItem((String) catRefs.get(0));
                } else {
                    jComboBoxCategory.setSelectedItem("Any");
                }
                if (catRefs.size() > 1) {
                    jComboBoxSubCategory.setSelectedItem((String) catRefs.get(1));
                } else {
                    jComboBoxSubCategory.setSelectedItem("Any");
                }
                if (catRefs.size() > 2) {
                    jComboBoxSubSubCategory.setSelectedItem((String) catRefs.get(2));
                } else {
                    jComboBoxSubSubCategory.setSelectedItem("Any");
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "displayBookGroupReference", ex.getMessage());
        }
    }

    private ReferenceInfo getBookGroupReference(ArrayList catRefs) {
        ReferenceInfo ref = null;
        try {
            String bookName = (String) catRefs.get(0);
            String refName = (String) catRefs.get(4);
            ArrayList cats = new ArrayList();
            cats.add(catRefs.get(1));
            cats.add(catRefs.get(2));
            cats.add(catRefs.get(3));
            OrganiserGroup group = (OrganiserGroup) getOrganiserModel(bookName).getGroup(cats);
            ref = (ReferenceInfo) group.references.get(refName);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not get the reference: " + ex.getMessage(), "Get Reference Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "getBookGroupReference", ex.getMessage());
        }
        return ref;
    }

    private ArrayList getBookCatRefList() {
        ArrayList catRefs = new ArrayList();
        catRefs.add(jComboBoxBooks.getSelectedItem());
        catRefs.add(jComboBoxCategory.getSelectedItem());
        catRefs.add(jComboBoxSubCategory.getSelectedItem());
        catRefs.add(jComboBoxSubSubCategory.getSelectedItem());
        String[] refInfo = (String[]) jListReferences.getSelectedValue();
        catRefs.add(refInfo[0]);
        return catRefs;
    }

    /**
     * Display the given book, group and reference
     *
     * @param catRefs
     */
    public void displayBookGroupReference(ArrayList catRefs) {
        try {
            isInitialised = false;

            boolean refFound = false;
            String refName = null;

            // Get the book name
            ArrayList cats = (ArrayList) catRefs.clone();
            String bookName = (String) cats.remove(0);
            isInitialised = false;
            // Set the book as the current book
            jComboBoxBooks.setSelectedItem(bookName);
            isInitialised = true;

            // Get the Reference to display, this may not be set
            if (cats.size() > 3) {
                refName = (String) cats.remove(3);
            }
            // Remove anything extra on the list of set values
            while (cats.size() > 3) {
                cats.remove(3);
            }
            this.clearGroupEntries();

            // Load the book
            this.loadOrganiserBook();

            if (!orgModel.getGroups().isEmpty()) {
                OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);

                if (group != null) {
                    this.displayOrgniserDetails(group, true);
                    // Set the reference name/path to the list
                    if (refName != null) {
                        refFound = highlightReference(refName);
                    }
                }
            }

            // Reset the list selection as the reference was not found
            if (!refFound) {
                clearListSelection();
            }

        } catch (Exception ex) {
            if (analysisGui != null && analysisGui.isVisible()) {
                JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            }
            LoggerHandler.logMessage(logger, "Error", "displayBookGroupReference", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    /**
     * Update the tree view to the given book, categories and optional reference
     *
     * @param catList
     */
    public void updateTreeView(ArrayList catList) {
        orgModel = (OrganiserModel) orgModels.get(catList.get(0));
        ArrayList cats = new ArrayList();
        cats.add(catList.get(1));
        cats.add(catList.get(2));
        cats.add(catList.get(3));
        this.updateTreeBookCats();
        this.displayOrganiserGroup(cats, true);
        this.setTreeViewFromCategories(true);
        if (catList.size() > 4) {
            this.highlightReference((String) catList.get(4));
        }
    }

    /**
     * Update the tree view
     *
     * @param catList
     */
    private void setTreeView(ArrayList catList) {

        System.out.println("setTreeView " + catList);

        orgModel = (OrganiserModel) orgModels.get(catList.get(0));
        ArrayList cats = new ArrayList();
        cats.add(catList.get(1));
        cats.add(catList.get(2));
        cats.add(catList.get(3));

        this.displayOrganiserGroup(cats, true);
        this.setTreeViewFromCategories(true);
        if (catList.size() > 4) {
            highlightReference((String) catList.get(4));
        }
    }

    private boolean highlightReference(String refPath) {
        boolean found = false;

        if (refPath != null) {
            for (int i = 0; !found && i < jListReferences.getModel().getSize(); i++) {
                Object itemObj = jListReferences.getModel().getElementAt(i);
                if (itemObj instanceof String[]) {
                    String[] refInfo = (String[]) itemObj;
                    found = refInfo[0].equalsIgnoreCase(refPath);
                    if (!found) {
                        found = refInfo[1].equalsIgnoreCase(refPath);
                    }
                }
                if (found) {
                    jListReferences.setSelectedIndex(i);
                    forceGuiEvents();
                    updatePopupMenu();
                }
            }
        }
        return found;
    }

    private void clearListSelection() {
        jListReferences.clearSelection();
    }

    /**
     * Display the group details using the current category selection
     *
     * @param setOrderWith
     */
    private void displayOrganiserGroup(boolean setOrderWith) {
        forceGuiEvents();

        // Collect the currently selected category values
        ArrayList cats = new ArrayList();
        cats.add(jComboBoxCategory.getSelectedItem());
        cats.add(jComboBoxSubCategory.getSelectedItem());
        cats.add(jComboBoxSubSubCategory.getSelectedItem());
        displayOrganiserGroup(cats, setOrderWith);
    }

    private void displayOrganiserGroup(ArrayList cats, boolean setOrderWith) {
        try {
            isInitialised = false;
            this.clearGroupEntries();
            if (!orgModel.getGroups().isEmpty()) {
                OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);

                if (group != null) {
                    displayOrgniserDetails(group, setOrderWith);
                }
            }
        } catch (Exception ex) {
            if (analysisGui != null && analysisGui.isVisible()) {
                JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            }
            LoggerHandler.logMessage(logger, "Error", "displayOrganiserGroup", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    /**
     * Display the given organiser group in a book
     *
     * @param bookName
     *            The name of the book or null to use the current book
     * @param recIndex
     *            The index of the group to display
     */
    public void displayOrganiserGroup(String bookName, int recIndex) {
        try {
            isInitialised = false;
            if (bookName != null) {
                displayOrganiserBook(bookName);
            }
            // Get the record
            if (!orgModel.getGroups().isEmpty()) {
                OrganiserGroup group = (OrganiserGroup) orgModel.getGroups().get(recIndex);
                this.displayOrgniserDetails(group, true);
            }
        } catch (Exception ex) {
            if (analysisGui != null && analysisGui.isVisible()) {
                JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            }
            LoggerHandler.logMessage(logger, "Error", "displayOrganiserGroup", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    /**
     * Show the details about the given Organisation group
     *
     * @param group
     */
    public void displayOrgniserDetails(OrganiserGroup group, boolean setOrderWith) throws Exception {
        isInitialised = false;
        try {
            // Update the categories lists
            ArrayList cats;
            ArrayList newCats;
            cats = new ArrayList();
            cats.add(group.categories.get(0));
            newCats = orgModel.getAllCategories(cats);
            jComboBoxSubCategory.removeAllItems();
            for (int i = 0; i < newCats.size(); i++) {
                jComboBoxSubCategory.addItem(newCats.get(i));
            }
            cats.add(group.categories.get(1));
            newCats = orgModel.getAllCategories(cats);
            jComboBoxSubSubCategory.removeAllItems();
            for (int i = 0; i < newCats.size(); i++) {
                jComboBoxSubSubCategory.addItem(newCats.get(i));
            }

            jComboBoxCategory.setSelectedItem((String) group.categories.get(0));
            jComboBoxSubCategory.setSelectedItem((String) group.categories.get(1));
            jComboBoxSubSubCategory.setSelectedItem((String) group.categories.get(2));
            if (setOrderWith) {
                jComboBoxRefOrderBy.setSelectedItem(group.orderWith);
            }
            isInitialised = true;

            // Add the description after setting the category values
            if (group.description != null) {
                jTextPaneDescription.setText(group.description);
            } else {
                jTextPaneDescription.setText("");
            }

            // Add the key words to the list with a sort
            DefaultListModel listModel1 = (DefaultListModel) jListKeywords.getModel();
            listModel1.clear();
            ArrayList keywords = group.keywords;
            if (keywords != null && !keywords.isEmpty()) {
                Collections.sort(keywords);
                for (int i = 0; i < keywords.size(); i++) {
                    listModel1.addElement(keywords.get(i));
                }
            }

            // Add the other links
            DefaultListModel listModel2 = (DefaultListModel) jListOtherLinks.getModel();
            listModel2.clear();
            ArrayList links = group.links;
            if (links != null && !links.isEmpty()) {
                Collections.sort(links);
                for (int i = 0; i < links.size(); i++) {
                    listModel2.addElement(links.get(i));
                }
            }

            // Add the Reference Items to the list, arranged by the selected order
            ArrayList refOrderTree1 = new ArrayList();
            ArrayList refOrderTree2 = new ArrayList();
            ArrayList refPriorityRef = new ArrayList();

            DefaultListModel listModel3 = (DefaultListModel) jListReferences.getModel();
            listModel3.clear();

            // Arrange the items according to the specified priority
            if (displayLinks()) {
                // Priority is not used order the ref names without any priority
                refOrderTree1.add(new ArrayList(group.references.keySet()));
            } else {
                ArrayList refNames = new ArrayList(group.references.keySet());
                for (int i = 0; i < refNames.size(); i++) {
                    boolean dateAdded = false;
                    String refName = (String) refNames.get(i);
                    ReferenceInfo ref = (ReferenceInfo) group.references.get(refName);

                    String[] refPath = new String[2];
                    if (ref.altName != null && !ref.altName.isEmpty()) {
                        refPath[0] = ref.altName;
                    } else {
                        refPath[0] = ref.referencePath;
                    }
                    refPath[1] = ref.referencePath;

                    // Order by date
                    long refTimeToDay = ref.refTimeToDay();
                    if (refTimeToDay <= 0) {
                        refTimeToDay = Long.MAX_VALUE;
                    }

                    // Order by priority
                    int priority = ref.priority;

                    // What order to arrange the display
                    if (orderByDate()) {
                        for (int j = 0; !dateAdded && j < refPriorityRef.size(); j++) {
                            long checkDate = ((Long) refPriorityRef.get(j)).longValue();
                            if (checkDate == refTimeToDay) {
                                refOrderTree2 = (ArrayList) refOrderTree1.get(j);
                                refOrderTree2.add(refPath);
                                dateAdded = true;
                            } else if (checkDate > refTimeToDay) {
                                refOrderTree2 = new ArrayList();
                                refOrderTree2.add(refPath);
                                refOrderTree1.add(j, refOrderTree2);
                                refPriorityRef.add(j, new Long(refTimeToDay));
                                dateAdded = true;
                            }
                        }
                        if (!dateAdded) {
                            refOrderTree2 = new ArrayList();
                            refOrderTree2.add(refPath);
                            refOrderTree1.add(refOrderTree2);
                            refPriorityRef.add(new Long(refTimeToDay));
                        }

                    } else if (orderByPriority()) {
                        boolean priorityAdded = false;
                        for (int j = 0; !priorityAdded && j < refPriorityRef.size(); j++) {
                            long checkPriority = ((Integer) refPriorityRef.get(j)).longValue();
                            if (checkPriority == priority) {
                                refOrderTree2 = (ArrayList) refOrderTree1.get(j);
                                refOrderTree2.add(refPath);
                                priorityAdded = true;
                            } else if (checkPriority < priority) {
                                refOrderTree2 = new ArrayList();
                                refOrderTree2.add(refPath);
                                refOrderTree1.add(j, refOrderTree2);
                                refPriorityRef.add(j, new Integer(priority));
                                priorityAdded = true;
                            }
                        }
                        if (!priorityAdded) {
                            refOrderTree2 = new ArrayList();
                            refOrderTree2.add(refPath);
                            refOrderTree1.add(refOrderTree2);
                            refPriorityRef.add(new Integer(priority));
                        }
                    } else {
                        // No ordering: collect all items in a single sibling list
                        refOrderTree2.add(refPath);
                        if (refOrderTree1.isEmpty()) {
                            refOrderTree1.add(refOrderTree2);
                        }
                    }
                }
            }
            ArrayList orderedListItems = new ArrayList();
            // Order the sibling lists alphabetically and add to the second tree level
            if (refOrderTree1 != null && !refOrderTree1.isEmpty()) {

                for (int i = 0; i < refOrderTree1.size(); i++) {
                    ArrayList itemNameList = new ArrayList();
                    ArrayList siblingBranch = (ArrayList) refOrderTree1.get(i);
                    for (int j = 0; j < siblingBranch.size(); j++) {
                        Object branchObj = siblingBranch.get(j);
                        if (branchObj instanceof String[]) {
                            branchObj = ((String[]) branchObj)[1];
                        }
                        itemNameList.add((String) branchObj);
                    }
                    // Order each order by item name alphabetically
                    ArrayList orderedCheckSibling = itemNameList;
                    if (!orderByDate() && !orderByPriority()) {
                        orderedCheckSibling = new ArrayList();
                        while (!itemNameList.isEmpty()) {
                            String lastItem = null;
                            ReferenceInfo lastRef = null;
                            String currRefText;
                            int currRef = -1;
                            for (int j = 0; j < itemNameList.size(); j++) {
                                currRefText = null;
                                String refName = (String) itemNameList.get(j);
                                ReferenceInfo ref = (ReferenceInfo) group.references.get(refName);

                                // Order by alternative name
                                if (displayLinks()) {
                                    currRefText = ref.referencePath;
                                } else {
                                    if (ref.altName != null && !ref.altName.isEmpty()) {
                                        currRefText = ref.altName;
                                    } else {
                                        currRefText = ref.referencePath;
                                    }
                                }

                                if (lastItem == null) {
                                    lastItem = currRefText;
                                    lastRef = ref;
                                    currRef = j;
                                } else {
                                    if (lastItem.compareToIgnoreCase(currRefText) > 0) {
                                        lastItem = currRefText;
                                        lastRef = ref;
                                        currRef = j;
                                    }
                                }
                            }
                            if (currRef >= 0) {
                                orderedCheckSibling.add(lastRef.referencePath);
                                itemNameList.remove(currRef);
                            }
                        }
                    }
                    // Add the ordered items
                    ArrayList sortList = new ArrayList();
                    for (int j = 0; j < orderedCheckSibling.size(); j++) {
                        String refPathStr = (String) orderedCheckSibling.get(j);
                        ReferenceInfo ref = (ReferenceInfo) group.references.get(refPathStr);
                        String[] refPath = new String[2];
                        if (displayLinks()) {
                            // Show the reference path
                            refPath[0] = ref.referencePath;
                        } else {
                            if (ref.altName != null && !ref.altName.isEmpty()) {
                                refPath[0] = ref.altName;
                            } else {
                                refPath[0] = ref.referencePath;
                            }
                        }
                        refPath[1] = ref.referencePath;
                        sortList.add(refPath);
                    }
                    orderedListItems.addAll(sortList(sortList));
                }
                // Add all the items to the list
                for (int i = 0; i < orderedListItems.size(); i++) {
                    listModel3.addElement(orderedListItems.get(i));
                }
                // If a search string exists then check if any of this groups references matches the search term and if so select the best match
                if (currentSearchTerm != null) {
                    int nearestMatch = Integer.MAX_VALUE;
                    int bestIndex = -1;
                    for (int i = 0; i < orderedListItems.size(); i++) {
                        Object checkObj = orderedListItems.get(i);
                        String refPathStr = (checkObj instanceof String) ? (String) checkObj : ((String[]) checkObj)[1];
                        ReferenceInfo ref = (ReferenceInfo) group.references.get(refPathStr);

                        String refPathCheck = ref.altName;
                        if (ref.altName != null) {
                            refPathCheck = refPathCheck.toLowerCase();
                            if (refPathCheck.contains(currentSearchTerm)) {
                                int matchVal = SemanticText.equalsMatch(currentSearchTerm, refPathCheck);
                                if (matchVal < nearestMatch) {
                                    nearestMatch = matchVal;
                                    bestIndex = i;
                                }
                            }
                        }

                        refPathCheck = ref.referencePath;
                        if (refPathCheck != null) {
                            refPathCheck = refPathCheck.toLowerCase();
                            if (refPathCheck.contains(currentSearchTerm)) {
                                int matchVal = SemanticText.equalsMatch(currentSearchTerm, refPathCheck);
                                if (matchVal < nearestMatch) {
                                    nearestMatch = matchVal;
                                    bestIndex = i;
                                }
                            }
                        }
                    }
                    // Now highlight the best match of the search term
                    if (bestIndex >= 0) {
                        forceGuiEvents();
                        if (jListReferences.getModel().getSize() > bestIndex) {
                            // Select the list item
                            jListReferences.setSelectedIndex(bestIndex);
                        }
                        updatePopupMenu();
                    }

                }
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            isInitialised = true;
        }
    }
} //End of Class
