/*
 * Collects triples and renders one FROM line per triple, in insertion order, from each triple's
 * query text. partToString lists the same triples' summaries one per line.
 */
package org.allatra.query.sparql.model;

import java.util.ArrayList;

public class SparqlFrom extends SparqlTriple{
    
    protected ArrayList<SparqlTriple> project;
    
    public SparqlFrom(){
        reset();
    }
    
    @Override
    public void reset(){
        super.reset();
        // reset replaces the list with a new empty one, so a list obtained earlier from getProject
        // no longer receives additions.
        project = new ArrayList<SparqlTriple>();
    }
    
    public void addProject(SparqlTriple thisProject){
        project.add(thisProject);
    }
    
    public ArrayList<SparqlTriple> getProject(){
        return project;
    }
    
    @Override
    public String queryString(){
        StringBuilder queryStr = new StringBuilder();
        for (int i = 0; i < project.size(); i++){
            SparqlTriple rdfTriple = project.get(i);
            // Two triples whose values are <a> and <b> give FROM <a> and FROM <b> on separate
            // lines. An empty list gives an empty string after the trim.
            queryStr.append("FROM ").append(rdfTriple.queryString()).append("\n");
        }
        return queryStr.toString().trim();
    }
    
    @Override
    public String partToString(){
        StringBuilder queryStr = new StringBuilder();
        for (int i = 0; i < project.size(); i++){
            SparqlTriple rdfTriple = project.get(i);
            queryStr.append(rdfTriple.partToString()).append("\n");
        }
        return queryStr.toString().trim();
    }
    
}
