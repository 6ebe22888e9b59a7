package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * Base model for a taxonomy of category groups. Each group's categories list holds one value per
 * taxonomic level, with level 0 first. "Any" is kept out of every sorted list and then put back at
 * index 0.
 */
public abstract class CategoryModel {

    private static Logger logger = LoggerHandler.getLogger(CategoryModel.class.getName());

    static {
        logger.setDebug(false);
    }
    
    protected String name;
    protected ArrayList groups;
    
    public CategoryModel() {
        initialiseValues();
    }

    /*
     * Initialise model variables.
     */
    private void initialiseValues() {
        groups = new ArrayList();
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }

    
    /*
     * Returns sorted list of all group titles for this taxonomy
     */
    public ArrayList getGroupTitles() {
        // Duplicate titles are dropped and "Any" is left out while collecting. "Any" is then
        // inserted at index 0 after sorting, so it always comes first. A group that is not a
        // titled TaskGroup and has an empty categories list throws IndexOutOfBoundsException.
        ArrayList allTitlesUnsorted = new ArrayList();

        for (int i = 0; i < groups.size(); i++) {
            CategoryGroup group = (CategoryGroup) groups.get(i);

            /* Task groups store title in 'title' variable */
            String groupTitle = null;
            if (group instanceof TaskGroup) {
                groupTitle = ((TaskGroup) group).title;
            }
            if (groupTitle == null) {
                /* otherwise title derived from first option in categories list */
                groupTitle = (String) group.categories.get(0);
            }

            /* Don't add the option for 'any' */
            if (!groupTitle.equals("Any")) {
                if (!allTitlesUnsorted.contains(groupTitle)) {
                    allTitlesUnsorted.add(groupTitle);
                }
            }
        } /* end 'for' loop */
        
        Collections.sort(allTitlesUnsorted);
        allTitlesUnsorted.add(0, "Any");
        return allTitlesUnsorted;
    }
    
    
    /*
     * Returns sorted list of all possible categories used in all category groups.
     */
    public ArrayList getAllCategories() {
        ArrayList allCategoriesUnsorted = new ArrayList();

        /* Go through repeating process for each 'level' of task categories */
        for (int level = 0; level<3; level++) {

            // Every group must have at least three category levels, or getAllCategories(level)
            // throws IndexOutOfBoundsException. Each per-level list begins with "Any", which is
            // removed before merging.
            ArrayList previousItems = getAllCategories(level);
        
            /* Remove "Any" option from the list */
            previousItems.remove("Any");
            
            // The level 0 list is built fresh by getAllCategories(level), so using it directly as
            // the result shares it with nothing else.
            if (level==0) {
                /* Initialising with level 0 categories */
                allCategoriesUnsorted = previousItems;
            } else {
                /* add all the categories from the 'previousItems' list that
                 * aren't already in the main 'allCategoriesUnsorted' list */
                for (int i=0; i<previousItems.size(); i++) {
                    String category = (String)previousItems.get(i);
                    if (!allCategoriesUnsorted.contains(category)) {
                        allCategoriesUnsorted.add(category);
                    }
                }
            }
        } // end taxonomy level repetition
                
        // Sorting once after all levels puts values from different levels into one alphabetical
        // list. "Any" goes to index 0 afterwards.
        Collections.sort(allCategoriesUnsorted);
        allCategoriesUnsorted.add(0, "Any");
        return allCategoriesUnsorted;
    }
    
    
    /*
     * @param level: taxonomic level (0 is top level)
     * Returns list of all possible categories used in all category groups for given taxonomic level.
     */
    public ArrayList getAllCategories(int level) {
        ArrayList allCategoriesUnsorted = new ArrayList();

        for (int i = 0; i < groups.size(); i++) {
            // level must be below every group's categories size, or IndexOutOfBoundsException
            // escapes. A null category value throws NullPointerException on equals.
            CategoryGroup group = (CategoryGroup) groups.get(i);
            
            /* check which level of categories is to be used */
            String categName = (String) group.categories.get(level);
            
            if (!categName.equals("Any")) {
                if (!allCategoriesUnsorted.contains(categName)) {
                    allCategoriesUnsorted.add(categName);
                }
            }
        } /* end 'for' loop group */
        
        Collections.sort(allCategoriesUnsorted);
        allCategoriesUnsorted.add(0, "Any");
        return allCategoriesUnsorted;
    }
    
    
    /*
     * Returns sorted list of all possible categories used in category groups filtered by
     * given category values.
     * @param filterValues : list of values used to filter the category list. These must
     * be in taxonomic sequence since the filter will be applied in that order.
     */
    public ArrayList getAllCategories(ArrayList filterValues) {
        // A group matches when its value at each level j equals filterValues[j] exactly,
        // case-sensitive. A null filter value never matches, and "Any" in the filter only matches
        // a group that stores "Any" literally. For each matching group the value at the next level
        // is collected. Example: filter ["A"] over groups [A,B,x], [A,C,y], [D,B,z] returns
        // ["Any","B","C"]. An empty filter gives the level 0 values. Any exception stops the scan,
        // but the values gathered so far are still returned.
        CategoryGroup group = null;
        String groupLevelVal = null;
        String filterValuesLevelVal = null;
        ArrayList allCategoriesUnsorted = new ArrayList();

        try {
            for (int i = 0; i < groups.size(); i++) {
                boolean matched = true;
                group = (CategoryGroup) groups.get(i);

                /* Check if filtered values match group values up to level of filter item */
                for (int j = 0; matched && j<filterValues.size(); j++) {
                    filterValuesLevelVal = (String) filterValues.get(j);
                    groupLevelVal = (String) group.categories.get(j);

                    matched = (filterValuesLevelVal!=null && filterValuesLevelVal.equals(groupLevelVal))?true:false;
                }  // end filter level loop

                /* add value of first unmatched group level to list */
                if (matched && filterValues.size()<group.categories.size()) {
                    // The size check above keeps this read within the group's list when the filter
                    // is as long as the group.
                    groupLevelVal = (String) group.categories.get(filterValues.size());
                    if (!groupLevelVal.equals("Any")) {
                        if (!allCategoriesUnsorted.contains(groupLevelVal)) {
                            allCategoriesUnsorted.add(groupLevelVal);
                        }
                    }
                }
            } // end groups loop
        } catch (Exception ex) {
        }
        Collections.sort(allCategoriesUnsorted);
        allCategoriesUnsorted.add(0, "Any");
        return allCategoriesUnsorted;
    }
         
    
    /*
     * Returns list of all possible taxonomic groups (based on category sets) matching selected values.
     */
    public ArrayList getAllCategoriesInGroups(ArrayList selectedValues) {
        // Selections missing past the third default to "Any", and values beyond the third are
        // ignored. A level set to "Any" expands every prefix by all values
        // getAllCategories(prefix) returns, which always includes "Any" itself. A fixed value is
        // appended to every prefix. Example: selection ["A"] with groups [A,B,x], [A,C,y] gives
        // [A,Any,Any], [A,B,Any], [A,B,x], [A,C,Any], [A,C,y].
        String val1 = null;
        String val2 = null;
        String val3 = null;
        ArrayList allCategoryGroups = new ArrayList();

        try {
            if (selectedValues.size()>0) {
                val1 = (String)selectedValues.get(0);
            } else {
                val1 = "Any";
            }
            if (selectedValues.size()>1) {
                val2 = (String)selectedValues.get(1);
            } else {
                val2 = "Any";
            }
            if (selectedValues.size()>2) {
                val3 = (String)selectedValues.get(2);
            } else {
                val3 = "Any";
            }


            if (val1.equals("Any")) {
                // lev1 starts with "Any", so ["Any"] is also a starting prefix.
                ArrayList lev1 = getAllCategories(0);

                for (int i=0; i<lev1.size(); i++) {
                    /* add as a one item list */
                    ArrayList oneItem = new ArrayList();
                    oneItem.add(lev1.get(i));

                    allCategoryGroups.add(oneItem);
                }
             } else {
                /* add as a one item list */
                ArrayList oneItem = new ArrayList();
                oneItem.add(val1);
                 allCategoryGroups.add(oneItem);
            }

            if (val2.equals("Any")) {
                ArrayList previousItems = allCategoryGroups;
                allCategoryGroups = new ArrayList();

                /* Generate next level of groups based on each previous item */
                for (int i=0; i<previousItems.size(); i++) {
                    ArrayList usedValues = (ArrayList) previousItems.get(i);
                    ArrayList lev2 = getAllCategories(usedValues);

                    /* Generate one item group for each extension */
                    for (int j=0; j<lev2.size(); j++) {
                        ArrayList oneItem = new ArrayList();

                        /* add existing user values to list */
                        for (int k=0; k<usedValues.size(); k++) {
                            oneItem.add(usedValues.get(k));
                        }
                        oneItem.add(lev2.get(j));

                        allCategoryGroups.add(oneItem);
                    }
                } /* end old groups loop */
            } else {
                /* Add new item to existing group(s) */
                for (int i=0; i<allCategoryGroups.size(); i++) {
                    ArrayList usedValues = (ArrayList) allCategoryGroups.get(i);
                    // Appends in place, so the lists already in allCategoryGroups are changed
                    // rather than copied.
                    usedValues.add(val2);
                }
            }

            
            /* Level 3 repeating loop */
            if (val3.equals("Any")) {
                ArrayList previousItems = allCategoryGroups;
                allCategoryGroups = new ArrayList();

                /* Generate next level of groups based on each previous item */
                for (int i=0; i<previousItems.size(); i++) {
                    ArrayList usedValues = (ArrayList) previousItems.get(i);
                    ArrayList lev3 = getAllCategories(usedValues);

                    /* Generate one item group for each extension */
                    for (int j=0; j<lev3.size(); j++) {
                        ArrayList oneItem = new ArrayList();

                        /* add existing user values to list */
                        for (int k=0; k<usedValues.size(); k++) {
                            oneItem.add(usedValues.get(k));
                        }
                        oneItem.add(lev3.get(j));

                        allCategoryGroups.add(oneItem);
                    }
                } /* end old groups loop */
            } else {
                /* Add new item to existing group(s) */
                for (int i=0; i<allCategoryGroups.size(); i++) {
                    ArrayList usedValues = (ArrayList) allCategoryGroups.get(i);
                    usedValues.add(val3);
                }
            }

        }catch (Exception ex) {

        }

        // After a caught exception, the groups built up to that point are returned, possibly with
        // fewer than three values each.
        return allCategoryGroups;
    }
    
    
    /*
     * Returns true if provided list of category values represents a group in the model.
     */
    public boolean groupExists(ArrayList values) {
        boolean inList = false;

        for (int i = 0; !inList && i < groups.size(); i++) {
            CategoryGroup group = (CategoryGroup) groups.get(i);
            
            // Matching follows listsAreSame, so blank entries act as wildcards.
            inList = listsAreSame(values, group.categories);
        }
        return inList;
    }
    
    
    /*
     * Returns group that has an items lists that exactly matches the provided values.  If no
     * group is found, returns 'null'.
     * @param values
     * @return groups
     */
    public CategoryGroup getGroup(ArrayList values) {
        boolean inList = false;
        CategoryGroup group = null;

        for (int i = 0; !inList && i < groups.size(); i++) {
            group = (CategoryGroup) groups.get(i);
            
            // Returns the first matching group in insertion order.
            inList = listsAreSame(values, group.categories);
        }
        if (inList) {
            return group;
        } else {
            return null;
        }
    }
    
    
    /*
     * Adds a group to the model, using the provided list of category values.
     * @return boolean: 'true' if group was successfully added, 'false' if it wasn't successfully added (e.g. because it already exists in the model)
     */
    public boolean addGroup(CategoryGroup group) {
        boolean addSuccess;

        /* Make sure the list doesn't exist already in model */
        boolean inList = groupExists(group.categories);
        // listsAreSame treats null or empty values as matching anything. So a group with a blank
        // level is rejected if any group of the same length agrees on its other levels.
        if (!inList) {
            groups.add(group);
        }
        addSuccess = !inList;
        return addSuccess;
    }
    
    
    /*
     * Removes a group from the model, using the provided list of category values.
     * @return boolean: 'true' if group was successfully removed, 'false' if it wasn't successfully removed (e.g. because it doesn't exist)
     */
    public boolean removeGroup(ArrayList values) {
        boolean inList = false;
        CategoryGroup group = null;

        for (int i = 0; !inList && i < groups.size(); i++) {
            group = (CategoryGroup) groups.get(i);
            
            inList = listsAreSame(values, group.categories);
            if (inList) {
                // Only the first match is removed. inList ends the loop straight after, so the
                // index shift from remove is never stepped over.
                groups.remove(i);
            }
        }
        return inList;
    }
    
    
    /*
     * Returns array list of CategoryGroups for the model
     * @return group: an empty list if no groups have been entered
     */
    public ArrayList getGroups() {
        // Returns the live list, so changes made through it skip the duplicate check in addGroup.
        return groups;
    }

    
    /**
     * Lists of different sizes never match. Values are compared ignoring case. A null or empty
     * string on either side matches anything at that position, so ["a",""] matches ["A","B"].
     */
    private boolean listsAreSame(ArrayList list1, ArrayList list2) {
        String val1 = null;
        String val2 = null;
        boolean matched = list1.size()==list2.size();
        
        /* compare values between lists */
        for (int i=0; matched && i<list1.size(); i++) {
            val1 = (String)list1.get(i);
            val2 = (String)list2.get(i);
            
            if (val1!=null && !val1.equals("")) {
                if (val2!=null && !val2.equals("")) {
                    matched = val1.equalsIgnoreCase(val2);
                }
            }
        }
        
        return matched;
    }


}
