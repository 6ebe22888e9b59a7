/*
 * Holds a list of category groups, each named by an ordered list of category strings, and answers
 * queries over them. These queries return the distinct categories at one level, the children that
 * follow a given prefix, and the full paths matching a partly filled set, with the word "Any"
 * acting as a wildcard. addGroup rejects a group whose list already matches a stored one,
 * comparing entries ignoring case. The category queries drop "Any" entries found in groups, sort
 * the rest and put "Any" back at the front, so callers can offer it as the first choice.
 */
package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/********** CategoryModel ***********
 * 
 * An abstract class that provides functionality for managing a set of 
 * groups with associated categories.  Used for storing the categories 
 * used by the organiser and the categories that are assigned to task 
 * groups.
 */
public abstract class CategoryModel { 

    // = = = = = = = = = = = = = = = 
    //           Class variables 
    // = = = = = = = = = = = = = = =
    
    // logger to write messages to
    private static Logger logger = LoggerHandler.getLogger(CategoryModel.class.getName());
    // name associated with the model
    protected String name;
    // the groups in the model
    protected ArrayList groups;

    // = = = = = = = = = = = = = = = = = = = = = = =
    //           SECTION: instatiation 
    // = = = = = = = = = = = = = = = = = = = = = = =    
    static {     
        logger.setDebug(false);
    }
    /************ constructor **********
     * 
     * Accepts no parameters
     */
    public CategoryModel() {
        initialiseValues();
    }
    
    private void initialiseValues() {
        // The list holds CategoryGroup objects; subclasses such as OrganiserModel also add to it
        // directly.
        groups = new ArrayList();
    }
    
    //  = = = = = = = = = = = = = = = = =  = = = =
    //  
    //      SECTION: accessor methods
    //
    //  = = = = = = = = = = = = = = = = =  = = = =
    public void setName(
            String name)
    {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    
    /**
     * Gives one title per group: a TaskGroup's own title when set, otherwise its first category,
     * so such a group needs at least one category or get(0) throws. Duplicates and "Any" are
     * skipped, the rest sorted, and "Any" put first; groups titled Work, Home and Work give [Any,
     * Home, Work].
     */
    public ArrayList getGroupTitles()
    {
        ArrayList ret = new ArrayList();
        for(int i = 0; i < groups.size(); i++)
        {
            CategoryGroup cg = (CategoryGroup)groups.get(i);
            String title = null;
            if(cg instanceof TaskGroup)
                title = ((TaskGroup)cg).title;
            if(title == null)
                title = (String)cg.categories.get(0);
            if(!title.equals("Any") && !ret.contains(title))
                ret.add(title);
        }
        Collections.sort(ret);
        
        // 'Any' always comes first
        ret.add(0, "Any");
        
        return ret;
    }
    
    /**
     * Returns each group's own categories list in group order without copying, so changing a
     * returned inner list changes the group; OrganiserModel.listSubGroups clones them before use.
     */
    public ArrayList anyCategorySetFrom(  
        ArrayList baseCategorySet)
    {
        ArrayList ret = new ArrayList();
        try
        {
            for(int i = 0; i < groups.size(); i++)
                ret.add(((CategoryGroup)groups.get(i)).categories);
        }
        catch(Exception err)
        {} 
        return(ret);
    }
    /**
     * Merges the distinct categories of levels 0, 1 and 2 into one sorted list with "Any" first.
     * Each level's list arrives with "Any" at its head, so remove takes that off before merging,
     * and the level 0 list becomes the result itself. Every group must hold three categories, or
     * getAllCategories(int) throws.
     */
    public ArrayList getAllCategories()
    {
        ArrayList ret = new ArrayList();
        for(int categoryNo = 0; categoryNo < 3; categoryNo++)
        {
            ArrayList lastOptions = getAllCategories(categoryNo);
            lastOptions.remove("Any");
            if(categoryNo == 0)
                ret = lastOptions;
            else
            {
                for(int optionNo = 0; optionNo < lastOptions.size(); optionNo++)
                {
                    String option = (String)lastOptions.get(optionNo);
                    if(!ret.contains(option))
                        ret.add(option);
                }
            }
        }
        Collections.sort(ret);
        // 'Any' always comes first
        ret.add(0, "Any");
        return(ret);
    }
    /**
     * Distinct categories at one position across all groups, sorted, with "Any" first; for groups
     * [A,X], [B,X], [A,Any] and level 1 the result is [Any, X]. Nothing here catches, so a group
     * with no entry at categoryNo throws IndexOutOfBoundsException to the caller.
     */
    public ArrayList getAllCategories(
        int categoryNo)
    {
        ArrayList ret = new ArrayList();
        for(int i = 0; i < groups.size(); i++)
        {
            CategoryGroup cg = (CategoryGroup)groups.get(i);
            String category = (String)cg.categories.get(categoryNo);
            if(!category.equals("Any") && !ret.contains(category))
                ret.add(category);
        }
        Collections.sort(ret);
        // 'Any' always comes first
        ret.add(0, "Any");
        return(ret);
    }
    /**
     * Lists the category right after parentCategories in each group whose leading entries equal
     * it, compared case-sensitively, unlike listsAreSame; a null parent entry matches nothing.
     * With groups [A,X,1], [A,Y,2], [B,X,3], the parent [A] gives [Any, X, Y] and [] gives [Any,
     * A, B]. An exception, such as a group shorter than the parent, ends the scan, and what was
     * found so far is still returned with "Any" first.
     */
    public ArrayList getAllCategories(
        ArrayList parentCategories)
    {
        ArrayList ret = new ArrayList();
        try
        {
            // loop through each group to find any that extend the incoming list
            for(int i = 0; i < groups.size(); i++)
            {
                // see if the category matches the supplied parent category
                boolean matchesParent = true;
                CategoryGroup cg = (CategoryGroup)groups.get(i);
                for(int pcPos = 0; matchesParent && pcPos < parentCategories.size(); pcPos++)
                {
                    String pc1 = (String)parentCategories.get(pcPos);
                    String pc2 = (String)cg.categories.get(pcPos);
                    matchesParent = pc1 != null && pc1.equals(pc2);
                }
                // get child info
                if(matchesParent && parentCategories.size() < cg.categories.size())
                {
                    String category = (String)cg.categories.get(parentCategories.size());
                    if(!category.equals("Any") && !ret.contains(category))
                        ret.add(category);
                }
            }
        }
        catch(Exception err)
        {} 
        Collections.sort(ret);
        // 'Any' always comes first
        ret.add(0, "Any");
        return(ret);
    }  
    /**
     * Expands a partial set into three-entry paths. A missing or "Any" entry is replaced by each
     * child getAllCategories(prefix) offers; that list starts with "Any", so "Any" stays as one
     * branch. With groups [A,X,1] and [A,Y,2], [A] yields [A,Any,Any], [A,X,Any], [A,X,1],
     * [A,Y,Any], [A,Y,2]. A fixed entry is appended without checking that any group has it, and on
     * an exception whatever ret holds is returned.
     */
    public ArrayList getAllCategoriesInGroups(
        ArrayList baseCategorySet)
    {
        ArrayList ret = new ArrayList();
        try
        {
            // Entries beyond the supplied size default to "Any", so an empty set is expanded at
            // all three levels.
            String option1 = baseCategorySet.size() > 0 ? (String)baseCategorySet.get(0) : "Any";
            String option2 = baseCategorySet.size() > 1 ? (String)baseCategorySet.get(1) : "Any";
            String option3 = baseCategorySet.size() > 2 ? (String)baseCategorySet.get(2) : "Any";
            // specify first level 
            if(option1.equals("Any"))
            {
                // getAllCategories(0) has "Any" at its head, so [Any] becomes one of the
                // first-level branches.
                ArrayList options = getAllCategories(0);
                for(int i = 0; i < options.size(); i++)
                {
                    ArrayList cgCategories = new ArrayList();
                    cgCategories.add(options.get(i));
                    ret.add(cgCategories);
                }
            } 
            else
            {
                ArrayList cgCategories = new ArrayList();
                cgCategories.add(option1);
                ret.add(cgCategories);
            }
            // specify second level of categories
            if(option2.equals("Any"))
            {
                ArrayList newCategories = new ArrayList();
                for(int i = 0; i < ret.size(); i++)
                {
                    ArrayList cgCategories = (ArrayList)ret.get(i);
                    ArrayList options = getAllCategories(cgCategories);
                    for(int j = 0; j < options.size(); j++)
                    {
                        // Each branch gets a fresh copy of its prefix, so no two lists in ret are
                        // the same object.
                        ArrayList cgCategories2 = new ArrayList();
                        for(int k = 0; k < cgCategories.size(); k++)
                            cgCategories2.add(cgCategories.get(k));
                        cgCategories2.add(options.get(j));
                        newCategories.add(cgCategories2);
                    }
                }
                ret = newCategories;
            }
            else
                for(int i = 0; i < ret.size(); i++)
                    ((ArrayList)ret.get(i)).add(option2);
            // specify third level of categories
            if(option3.equals("Any"))
            {
                ArrayList newCategories = new ArrayList();
                for(int i = 0; i < ret.size(); i++)
                {
                    ArrayList cgCategories = (ArrayList)ret.get(i);
                    ArrayList options = getAllCategories(cgCategories);
                    for(int j = 0; j < options.size(); j++)
                    {
                        ArrayList cgCategories2 = new ArrayList();
                        for(int k = 0; k < cgCategories.size(); k++)
                            cgCategories2.add(cgCategories.get(k));
                        cgCategories2.add(options.get(j));
                        newCategories.add(cgCategories2);
                    }
                }
                ret = newCategories;
            }
            else
                for(int i = 0; i < ret.size(); i++)
                    ((ArrayList)ret.get(i)).add(option3);
        }
        catch(Exception err)
        {} 
        return(ret);
    }    
    /**
     * Stops at the first group whose list matches under listsAreSame.
     */
    public boolean groupExists(
        ArrayList cgCategories)
    { 
        // loop through each group to find if the specified set exist
        boolean exists = false;
        for(int i = 0; !exists && i < groups.size(); i++)
            exists = listsAreSame(cgCategories, ((CategoryGroup)groups.get(i)).categories);
        // return 
        return(exists);
    }
    /**
     * ret is assigned inside the loop condition, so after the loop it holds the last group
     * examined; the exists flag decides whether that group or null is returned.
     */
    public CategoryGroup getGroup(
        ArrayList cgCategories)
    {
        CategoryGroup ret = null;
        // loop through each group to find if the specified set exist
        boolean exists = false;
        for(int i = 0; !exists && i < groups.size(); i++)
            exists = listsAreSame(cgCategories, (ret = (CategoryGroup)groups.get(i)).categories);
        // return
        if(exists)
            return(ret);
        return(null);
    }
    /**
     * Duplicates are judged ignoring case, so [work] is rejected while [Work] is stored; the
     * return value tells whether cg was added.
     */
    public boolean addGroup(CategoryGroup cg) {
        // ensure group doesn't already exist
        boolean groupSuccessfullyAdded = !groupExists(cg.categories);
        // if group doesn't exist add it
        if(groupSuccessfullyAdded)
            groups.add(cg);
        // return
        return(groupSuccessfullyAdded);
    }
    
    /**
     * Removes the first matching group only; removed ends the loop right after remove, so the
     * shifted indices are not read.
     */
    public boolean removeGroup(
        ArrayList groupName)
    {
        boolean removed = false;
        CategoryGroup ret = null;
        // loop through each group to find if the specified set exist
        for(int i = 0; !removed && i < groups.size(); i++)
        {
            removed = listsAreSame(groupName, (ret = (CategoryGroup)groups.get(i)).categories);
            if(removed)
                groups.remove(i);
        }
        // return
        return(removed);
    }
    /**
     * Returns the live list, so groups added through it skip addGroup's duplicate check.
     */
    public ArrayList getGroups()
    {
        return(groups);
    }
    
    /**
     * Lists match when their sizes are equal and each pair of entries is equal ignoring case, so
     * [Work, any] matches [work, Any]. A null or empty entry on either side makes them differ, so
     * [A, ""] does not match even itself, while two empty lists match.
     */
    private boolean listsAreSame(
        ArrayList list1, 
        ArrayList list2)
    {
        // return true if the strings match
        boolean sameSize = list1.size() == list2.size();
        for(int i = 0; sameSize && i < list1.size(); i++)
        {
            String str1 = (String)list1.get(i);
            String str2 = (String)list2.get(i);
            if(str1 == null || str1.equals("") || str2 == null || str2.equals(""))
                sameSize = false;
            else
                sameSize = str1.equalsIgnoreCase(str2);
        }
        return(sameSize);
    }
}
