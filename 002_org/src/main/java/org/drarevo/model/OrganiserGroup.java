package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/** describes a single organiser group.  An organiser group is made up 
 *  up of any number of categories and a description of that category 
 *  set.
 * 
 */
public class OrganiserGroup extends CategoryGroup {

	// = = = = = = = = = = = = = = = 
    //           Class variables 
    // = = = = = = = = = = = = = = =
    
    // logger to write messages to
    private static Logger logger = LoggerHandler.getLogger(OrganiserGroup.class.getName());
    // text describing the group
    public String description;
    public ArrayList keywords;
    public ArrayList links;
    public String orderWith;
    public HashMap<String,ReferenceInfo> references;
    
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
    public OrganiserGroup() {
        initialiseValues();
    }
    
    private void initialiseValues() {
        description = null;
        keywords = new ArrayList();
        links = new ArrayList();
        orderWith = "Name";
        references = new HashMap();
    }
    
    // = = = = = = = = = = = = = = = = = = = = = = =
    //           SECTION: data manipulation
    // = = = = = = = = = = = = = = = = = = = = = = = 
    public boolean isEmpty()
    {
    	// Categories, links and orderWith do not count, so a group holding only links is empty.
    	return(references.isEmpty() && (description == null || description.isEmpty()) && keywords.isEmpty());
    } 
    /**
     * Merges another group into this one. Descriptions are joined with a blank line. Keywords and
     * links are added only when not already present, case-sensitive, and a null list here takes a
     * clone of the other's. References merge only when includeReferences is set.
     */
    public void combineInfo(
    	OrganiserGroup secondGroup,
    	boolean includeReferences)
    {
    	// modify description
    	if(secondGroup.description != null && !secondGroup.description.isEmpty())
    	{
        	if(description != null && !description.isEmpty())
        		description += "\n\n" + secondGroup.description;
        	else
        		description = secondGroup.description;
    	}
    	// modify keywords
    	if(secondGroup.keywords != null)
    	{
        	if(keywords == null)
        		keywords = (ArrayList)secondGroup.keywords.clone();
        	else
        		for(int i = 0; i < secondGroup.keywords.size(); i++)
        			if(!keywords.contains((String)secondGroup.keywords.get(i)))
            			keywords.add((String)secondGroup.keywords.get(i));
    	}
    	// modify links
    	if(secondGroup.links != null)
    	{
        	if(links == null)
        		links = (ArrayList)secondGroup.links.clone();
        	else
        		for(int i = 0; i < secondGroup.links.size(); i++)
        			if(!links.contains((String)secondGroup.links.get(i)))
            			links.add(secondGroup.links.get(i));
    	}
    	// modify references
    	if(includeReferences)
    	{
    		// create an arraylist to store the references
    		ArrayList<ReferenceInfo> refList = new ArrayList(secondGroup.references.values());
    		for(int ri = 0; ri < refList.size(); ri++)
    		{
    			ReferenceInfo rInfo = (ReferenceInfo)refList.get(ri);
    			// References are keyed by referencePath. A shared path merges into the existing
    			// entry; a new one is added as rInfo.clone(false).
    			if(references.containsKey(rInfo.referencePath))
    			{
    				ReferenceInfo arRInfo = references.get(rInfo.referencePath);
    				arRInfo.combineInfo(rInfo);
    			}
    			else
    			{
    				ReferenceInfo rInfo2 = (ReferenceInfo)rInfo.clone(false);
    				references.put(rInfo2.referencePath, rInfo2);
    			}
    		}
    	}
    }
    /**
     * Matches altName ignoring case and skips references without one; map keys are not compared.
     */
    public boolean nameExists(
        String refName)
    {
        // exit flag
        boolean found = false;
        // create an arraylist to store the reference keys
        ArrayList<String> keys = new ArrayList(references.keySet());
        // loop through references until a matching reference is found
        ReferenceInfo info = null;
        for(int i = 0; !found && i < keys.size(); i++)
            found = (info = references.get(keys.get(i))).altName != null 
                && info.altName.equalsIgnoreCase(refName);
        // return whether a matching reference was found
        return(found);
    }
    
    /**
     * Orders reference keys by ascending index; entries with a negative index go last, sorted by
     * key. With updateModel the ordered entries are renumbered from 0, e.g. indices 3, 7, 10
     * become 0, 1, 2, while negative indices stay. Equal indices keep the key order taken from the
     * HashMap, which is unspecified.
     */
    public ArrayList resortReferences(
    	boolean currentState,
    	boolean updateModel)
    {
    	// sort the current list of references and store the resulting order
        boolean reorder = true;
        ArrayList result = new ArrayList();
        ArrayList keys = new ArrayList(references.keySet());
        while(reorder)
        {
        	reorder = false;
            String currentShortestKey = null;
            int currentShortestIndex = Integer.MAX_VALUE;
            // search for the element with the lowest non-negative index in keys, 
            // if found, place at end of sorted array and delete entry from keys
            for(int i = 0; i < keys.size(); i++)
            {
            	String key = (String)keys.get(i);
                ReferenceInfo ri = references.get(key);
            	if(ri.index >= 0 && ri.index < currentShortestIndex)
            	{
            		currentShortestKey = key;
            		currentShortestIndex = ri.index;
            	}
            }
            if(currentShortestKey != null)
            {
            	result.add(currentShortestKey);
                keys.remove(currentShortestKey);
                reorder = true;
            }
        }
        // if requested, store the new order in the references
        if(updateModel && !result.isEmpty())
        {
            for(int i = 0; i < result.size(); i++)
            {
            	String key = (String)result.get(i);
                ReferenceInfo ri = references.get(key);
            	ri.index = i;
            }
        }
        // add any references with an index of < 0
        if(!keys.isEmpty())
        {
        	Collections.sort(keys);
        	result.addAll(keys);
        }
        // return result
        return(result);
    }
    
    /**
     * With isActualName the key is looked up directly. Otherwise this returns the first reference
     * whose altName matches ignoring case, or whose referencePath matches exactly; with several
     * matches HashMap order decides. Returns null when none match.
     */
    public ReferenceInfo getRefInfo(
    	String refKey,
    	boolean isActualName)
    {
    	ReferenceInfo ret = null;
    	if(isActualName)
    		ret = references.get(refKey);
    	else
    	{
            ArrayList keys = new ArrayList(references.keySet());
            for(int i = 0; ret == null && i < keys.size(); i++)
            {
            	String keyName = (String)keys.get(i);
            	ReferenceInfo ri = references.get(keyName);
            	if(ri.altName != null && ri.altName.equalsIgnoreCase(refKey))
            		ret = ri;
            	else if(ri.referencePath.equals(refKey))
            		ret = ri;
            }
    	}
    	return(ret);
    }    
    /**
     * The lists and the map are new, but the map holds the same ReferenceInfo objects, so changing
     * one changes it in both groups.
     */
    public OrganiserGroup lightClone() {
    	OrganiserGroup oGroup = new OrganiserGroup();
    	oGroup.categories = (ArrayList)this.categories.clone();
    	oGroup.description = this.description;
    	oGroup.keywords = (ArrayList)this.keywords.clone();
    	oGroup.links = (ArrayList)this.links.clone();
    	oGroup.orderWith = this.orderWith;
    	oGroup.references = (HashMap)this.references.clone();
    	return oGroup;
    }    
    /**
     * Unlike lightClone, each ReferenceInfo is cloned, with update passed on.
     */
    public Object clone(
    	boolean update)
    {
    	OrganiserGroup oGroup = new OrganiserGroup();
    	oGroup.categories = (ArrayList)this.categories.clone();
    	oGroup.description = this.description;
    	oGroup.keywords = (ArrayList)this.keywords.clone();
    	oGroup.links = (ArrayList)this.links.clone();
    	oGroup.orderWith = this.orderWith;
    	oGroup.references = new HashMap<String,ReferenceInfo>();
    	Set<String> lHKeys = this.references.keySet();
    	for(String key:lHKeys)
    		oGroup.references.put(key, (ReferenceInfo)this.references.get(key).clone(update));
    	return(oGroup);
    }
}
