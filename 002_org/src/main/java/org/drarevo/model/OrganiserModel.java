/*
 * Extends the category model with organiser notes and with queries that treat each group as an
 * OrganiserGroup. These check whether enough groups lie below a category prefix, list the groups
 * that share a prefix, gather the keywords used anywhere, and merge another organiser's groups
 * into this one. Lookups go through the inherited getAllCategories, anyCategorySetFrom and
 * getGroup, so prefixes match case-sensitively and whole groups ignoring case. Groups must be
 * OrganiserGroup objects, since getAllKeywords and combineModels cast them without checking.
 */
package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/*********************** OrganiserModel ****************
 *
 * Stores a loaded organiser: its category groups and notes.
 * 
 */
public class OrganiserModel extends CategoryModel
{
    // = = = = = = = = = = = = = = = =
    //         Class variables 
    // = = = = = = = = = = = = = = = =
    
    // logger to write messages to
    private static Logger logger = LoggerHandler.getLogger(OrganiserModel.class.getName());
    // notes associated with the organiser 
    private String notes;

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
    public OrganiserModel() {
        initialiseValues();
    }
    
    private void initialiseValues() {
        // Notes start empty rather than null, so getNotes returns null only after setNotes(null).
        this.notes = "";
    }
    
    //  = = = = = = = = = = = = = = = = =  = = = =
    //  
    //      SECTION: accessor methods
    //
    //  = = = = = = = = = = = = = = = = =  = = = =
    public boolean hasSubCategories(
        ArrayList categorySet)
    {
        // Builds paths below categorySet one level at a time from the children getAllCategories
        // offers, "Any" included, and counts those that name an existing group, stopping at two;
        // true means at least two were found. With groups [A,X,1] and [A,Y,2] and the set [A], the
        // paths [A,X,1] and [A,Y,2] are found, giving true. An exception stops the search, and the
        // count so far decides.
        int subGroups = 0;
        ArrayList categoryOptions = new ArrayList();
        try
        {
            ArrayList options = getAllCategories(categorySet);
            // Each level extends a clone, so categorySet itself is never changed.
            for(int i = 0; subGroups < 2 && i < options.size(); i++)
            {
                // get options for the next category
                ArrayList categories2 = (ArrayList)categorySet.clone();
                categories2.add((String)options.get(i));
                ArrayList options2 = null;
                if(categories2.size() < 3)
                    options2 = getAllCategories(categories2);
                else
                {
                    options2 = new ArrayList();
                    options2.add("Any");
                }
                for(int j = 0; subGroups < 2 && j < options2.size(); j++)
                {
                    ArrayList categories3 = (ArrayList)categories2.clone();
                    categories3.add((String)options2.get(j));
                    if(categories3.size() < 3)
                    {
                        ArrayList options3 = getAllCategories(categories3);
                        for(int k = 0; subGroups < 2 && k < options3.size(); k++)
                        {
                            ArrayList categories4 = (ArrayList)categories3.clone();
                            categories4.add((String)options3.get(k));
                            if((OrganiserGroup)getGroup(categories4) != null)
                                subGroups++;
                        }
                    }
                    else
                    {
                        if((OrganiserGroup)getGroup(categories3) != null)
                            subGroups++;
                    }
                }
            }
        }
        catch(Exception err)
        {
        }
        if(subGroups < 2)
            return(false);
        return(true);
    }
    /**
     * Returns copies of the category lists of every group whose leading entries equal baseGroup
     * under equals, case-sensitive; an empty baseGroup returns every group's list. The copies let
     * callers change the result without touching the groups. An exception, such as a group shorter
     * than baseGroup, ends the scan with the matches found so far.
     */
    public ArrayList<ArrayList> listSubGroups(
        ArrayList baseGroup)
    {
        ArrayList ret = new ArrayList();
        try
        {
            ArrayList categorySets = anyCategorySetFrom(baseGroup);
            for(int i = 0; i < categorySets.size(); i++)
            {
                boolean categoriesMatch = true;
                ArrayList currentCategories = (ArrayList)((ArrayList)categorySets.get(i)).clone();
                for(int j = 0; categoriesMatch && j < baseGroup.size(); j++)
                    categoriesMatch = currentCategories.get(j).equals(baseGroup.get(j));
                if(categoriesMatch)
                    ret.add(currentCategories);
            }
        }
        catch(Exception err)
        {}
        return(ret);
    }
 
    /**
     * Distinct keywords from all groups, sorted; unlike the category lists, no "Any" is added.
     */
    public ArrayList getAllKeywords()
    {
        ArrayList ret = new ArrayList();
        // loop through each group to collect its keywords
        for(int i = 0; i < groups.size(); i++)
        {
            OrganiserGroup og = (OrganiserGroup)groups.get(i);
            for(int j = 0; j < og.keywords.size(); j++)
            {
                String keyword = (String)og.keywords.get(j);
                if(!ret.contains(keyword))
                    ret.add(keyword);
            }
        }
        Collections.sort(ret);
        return(ret);
    }
    
    public void combineModels(OrganiserModel otherOrganiser) {
        // loop through the groups of the other organiser:
        // groups that don't exist in the current model are added,
        // existing groups get any references they don't have yet
        for(int i = 0; i < otherOrganiser.groups.size(); i++) {
            // When no match exists, the other organiser's group object itself is added, so both
            // models then share it.
            OrganiserGroup ga = (OrganiserGroup)otherOrganiser.groups.get(i);
            // getGroup compares ignoring case, so a group [work] in the other organiser merges
            // into an existing [Work].
            OrganiserGroup og = (OrganiserGroup)getGroup(ga.categories);
            // check group exists
            if(og != null) {
                HashMap refs = ga.references;
                Set<String> keys = refs.keySet();
                for(String key:keys) {
                    if(!og.references.containsKey(key)) {
                        ReferenceInfo ri = (ReferenceInfo)refs.get(key);
                        // The ReferenceInfo is put in as it is, not cloned, so both models then
                        // hold the same object; a key already present keeps this model's entry.
                        og.references.put(key, ri);
                    }
                }
            }
            else
                groups.add(ga);
        }
    }
    
    public void setNotes(String notes)
    {
        this.notes = notes;
    }
    public String getNotes()
    {
        return(notes);
    }
}
