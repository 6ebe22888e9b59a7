package org.drarevo.model;

import java.util.ArrayList;

import org.drarevo.util.AppConst;

/**
 *
 * Class that stores configuration details for WordFilter and allows them to
 * be accessed by app classes.
 *  
 */
public class ConfigModel {

    /**
     * Each of the project, query and filter lists holds at most this many entries.
     */
    private static int LISTSIZE = 5;
 
    protected boolean xmlFormat = true;
    protected boolean xmlConvert = true;
    
    protected String currentProject = null;
    /**
     * Colours are kept as hex strings; the setters store whatever string they are given.
     */
    protected String listSelectBg = AppConst.colorToHex(AppConst.LISTSELECTBB);
    protected String textSelectColor = AppConst.colorToHex(AppConst.TEXTSELECTCOLOR);
    protected ArrayList<String> queries = new ArrayList<String>();
    protected ArrayList<String> filters = new ArrayList<String>();
    protected ArrayList<String> projects = new ArrayList<String>();

    

    public void setCurrentProject(String proj) {
        currentProject = proj;
    }
    
    
    public String getCurrentProject() {
        return currentProject;
    }
    
    
    public void setListSelect(String col) {
        listSelectBg = col;
    }

    
    public String getListSelect() {
        return listSelectBg;
    }

    
    public void setTextSelect(String col) {
        textSelectColor = col;
    }

    
    public String getTextSelect() {
        return textSelectColor;
    }

    
    public void setShowXmlFormat(boolean format) {
        xmlFormat = format;
    }
    
    
    public boolean getShowXmlFormat() {
        return xmlFormat;
    }
    
    
    public void setShowXmlConvert(boolean convert) {
        xmlConvert = convert;
    }
    
    
    public boolean getShowXmlConvert() {
        return xmlConvert;
    }
    
    
    /**
     * Add a new project file to the model.
     * @param proj: unique project path that identifies project
     */
    public void addProject(String proj) {
        /* check if project already exists in model (don't want duplicates) */
        if (!projects.contains(proj)) {
            /* put new project at start of list */
            projects.add(0, proj);
            
            /* ensure list doesn't get too big */
            if (projects.size()>LISTSIZE) {
                // The newest entry is at index 0, so index LISTSIZE is the oldest once the list
                // reaches six. A value already present is not moved to the front. Matching uses
                // equals, so case matters.
                projects.remove(LISTSIZE);
            }
        }
    }
    
    
    /**
     * Remove project from the model.
     * @param proj: unique project path identifying project
     */
    public void removeProject(String proj) {
        /* check if project exists in model */
        if (projects.contains(proj)) {
            // Removes the first equal entry; addProject never adds duplicates.
            projects.remove(proj);
        }
    }

    
    /**
     * Get list of projects in the model.
     * @return projects
     */
    public ArrayList<String> getProjects() {
        // Returns the live list; changes made through it skip the duplicate check and the size
        // cap.
        return projects;
    }
    
    
    /**
     * Add a new query to the model.
     * @param query: unmodified query formulation
     */
    public void addQuery(String query) {
        /* check if query already exists in model (don't want duplicates) */
        if (!queries.contains(query)) {
            /* put new query at start of list */
            queries.add(0, query);
            
            /* ensure list doesn't get too big */
            if (queries.size()>LISTSIZE) {
                // Same cap, ordering and matching as the project list.
                queries.remove(LISTSIZE);
            }
        }
    }
    
    
    /**
     * Remove query from the model.
     * @param query: unmodified query formulation
     */
    public void removeQuery(String query) {
        /* check if query exists in model */
        if (queries.contains(query)) {
            queries.remove(query);
        }
    }

    
    /**
     * Get list of queries in the model.
     * @return queries
     */
    public ArrayList<String> getQueries() {
        // Returns the live list, so the cap and duplicate check can be bypassed.
        return queries;
    }
    
    
    /**
     * Add a new filter to the model.
     * @param filter: unmodified filter formulation
     */
    public void addFilter(String filter) {
        /* check if filter already exists in model (don't want duplicates) */
        if (!filters.contains(filter)) {
            /* put new filter at start of list */
            filters.add(0, filter);
            
            /* ensure list doesn't get too big */
            if (filters.size()>LISTSIZE) {
                // Same cap, ordering and matching as the project list.
                filters.remove(LISTSIZE);
            }
        }
    }
    
    
    /**
     * Remove filter from the model.
     * @param filter: unmodified filter formulation
     */
    public void removeFilter(String filter) {
        /* check if filter exists in model */
        if (filters.contains(filter)) {
            filters.remove(filter);
        }
    }

    
    /**
     * Get list of filters in the model.
     * @return filters
     */
    public ArrayList<String> getFilters() {
        // Returns the live list, so the cap and duplicate check can be bypassed.
        return filters;
    }
}
