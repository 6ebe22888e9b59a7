/*
 * Abstract base for every node of the SPARQL query tree. Each node holds a uuid used for lookup,
 * plus value, type, filter, function and negation fields that subclasses render in two forms:
 * queryString for query text and partToString for a readable summary. getElement finds a node by
 * its uuid.
 */
package org.allatra.query.sparql.model;

import org.allatra.util.QueryConst;

public abstract class SparqlElement {
    
    protected String uuid;
    protected String value;
    protected String type;
    protected String filter;
    protected String function;
    /**
     * When true, SparqlSubWhere wraps its function expression in !( ).
     */
    protected boolean not;
    
    public SparqlElement(){
        // The uuid is set before reset() and reset never clears it, so an element keeps its
        // identity across resets.
        uuid = QueryConst.uuid();
        reset();
    }
    
    /**
     * This runs from the constructor, so an overriding reset in a subclass executes before that
     * subclass's own constructor body.
     */
    public void reset(){
        value = null;
        type = null;
        filter = null;
        function = null;
        not = false;
    }
    
    public abstract String partToString();
    
    public abstract String queryString();
    
    public abstract SparqlElement getElement(String elemID);
    
    protected void setUuid(String thisUuid){
        this.uuid = thisUuid;
    }
    
    public String getUuid(){
        return uuid;
    }
    
    public void setValue(String thisValue){
        value = thisValue;
    }
    
    public String getValue(){
        return value;
    }
    
    public void setType(String thisType){
        type = thisType;
    }
    
    public String getType(){
        return type;
    }
    
    public void setFilter(String thisFilter){
        filter = thisFilter;
    }
    
    public void setFunction(String thisFunction){
        function = thisFunction;
    }
    
    public void setNot(boolean thisNot){
        not = thisNot;
    }
    
    
}
