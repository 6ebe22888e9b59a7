/*
 * Models a WHERE clause made of an optional SparqlService, an optional SparqlSelect that turns the
 * body into a subquery, and an ordered list of clauses. Each clause is either a SparqlTriple
 * pattern or a nested SparqlSubWhere group. Callers build it with addService, addSelect and
 * addClause, then render it with queryString for query text or partToString for a summary.
 * getElement walks the same parts to find a node by uuid.
 */
package org.allatra.query.sparql.model;

import java.util.ArrayList;

public class SparqlWhere extends SparqlElement{
    
    protected SparqlSelect select;
    protected SparqlService service;
    protected ArrayList<SparqlElement> subClauses;
    
    public SparqlWhere(){
        reset();
    }
    
    @Override
    public void reset(){
        super.reset();
        select = null;
        service = null;
        subClauses = new ArrayList<SparqlElement>();
    }
    
    @Override
    public SparqlElement getElement(String elemID){
        if (uuid.equals(elemID)){
            return this;
        }
        // select and service are matched only by their own uuid. Their projections are not
        // searched.
        if(select != null && select.getUuid().equals(elemID)){
            return select;
        }
        if(service != null && service.getUuid().equals(elemID)){
            return service;
        }
        SparqlElement sparqlElem = null;
        int i = 0;
        // Clauses are searched in order, and the loop stops at the first clause that finds the id.
        while (sparqlElem == null && i < subClauses.size()){
            Object nextClause = subClauses.get(i);
            sparqlElem = ((SparqlElement)nextClause).getElement(elemID);
            i++;
        }
        return sparqlElem;
    }
    
    public String addSelect(SparqlTriple thisSelect){
        // The select is created on first use. Later calls add projections to it and return the
        // same uuid.
        if (select == null){
            select = new SparqlSelect();
        }
        select.addProject(thisSelect);
        return select.getUuid();
    }
    
    public SparqlSelect getSelect(){
        return select;
    }
    
    
    public void addService(String thisService){
        if (service == null){
            service = new SparqlService();
        }
        // The endpoint string becomes the subject of a new triple, which renders as that string
        // alone.
        SparqlTriple sparqlTriple = new SparqlTriple();
        sparqlTriple.setSubject(thisService);
        service.addProject(sparqlTriple);
    }
    
    public SparqlService getService(){
        return service;
    }
    
    public void addClause(SparqlTriple thisTriple){
        subClauses.add(thisTriple);
    }
    
    public void addClause(SparqlSubWhere thisWhere){
        subClauses.add(thisWhere);
    }
    
    public ArrayList<SparqlElement> getClauses(){
        return subClauses;
    }
    
    /**
     * Gives the body without the WHERE { header and without the select wrapper, ending with the
     * closing brace.
     */
    @Override
    public String getValue(){
        StringBuilder queryStr = new StringBuilder();
        if (service != null){
            queryStr.append(service.queryString());
        }
        if (!subClauses.isEmpty()){
            for (int i = 0; i < subClauses.size(); i++){
                Object clauseObj = subClauses.get(i);
                if (clauseObj instanceof SparqlSubWhere){
                    queryStr.append(((SparqlSubWhere)clauseObj).queryString(true)).append("\n");
                }else{
                    SparqlTriple subClause = (SparqlTriple) clauseObj;
                    queryStr.append("{ ").append(subClause.queryString(true)).append(" }").append("\n");
                }
            }
        }
        queryStr.append("}");
        return queryStr.toString();
    }
    
    @Override
    public String queryString(){
        return queryString(true);
    }
    
    public String queryString(boolean format){
        StringBuilder queryStr = new StringBuilder();
        // With one triple ?s ?p ?o and no service or select, the result is WHERE {, then { ?s ?p
        // ?o }, then }, on three lines.
        queryStr.append("WHERE {\n");
        if (service != null){
            queryStr.append(service.queryString()).append("\n");
        }
        if(select != null){
            queryStr.append(" {\n");
            queryStr.append(select.queryString()).append("\n").append("WHERE").append("\n");
        }
        if (!subClauses.isEmpty()){
            for (int i = 0; i < subClauses.size(); i++){
                Object clauseObj = subClauses.get(i);
                // Nested groups print their own braces, while plain triples are wrapped in { }
                // here. The cast relies on addClause accepting only these two kinds.
                if (clauseObj instanceof SparqlSubWhere){
                    queryStr.append(((SparqlSubWhere)clauseObj).queryString(format)).append("\n");
                }else{
                    SparqlTriple subClause = (SparqlTriple) clauseObj;
                    queryStr.append("{ ").append(subClause.queryString(format)).append(" }").append("\n");
                }
            }
        }
        if(select != null){
            queryStr.append("}\n");
        }
        queryStr.append("}");
        return queryStr.toString();
    }
    
    /**
     * The summary lists the service and then each clause's own summary, one per line, with no
     * braces.
     */
    @Override
    public String partToString(){
        StringBuilder queryStr = new StringBuilder();
        if (service != null){
            queryStr.append(service.partToString()).append("\n");
        }
        if (!subClauses.isEmpty()){
            for (int i = 0; i < subClauses.size(); i++){
                SparqlElement clauseObj = subClauses.get(i);
                if (clauseObj instanceof SparqlSubWhere){
                    queryStr.append(clauseObj.partToString()).append("\n");
                }else{
                    SparqlElement subClause = clauseObj;
                    queryStr.append(subClause.partToString()).append("\n");
                }
            }
        }
        return queryStr.toString().trim();
    }
    
}
