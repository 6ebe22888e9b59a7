/*
 * Renders the collected projection triples as a SELECT clause separated by spaces, or as separate
 * lines through getValue.
 */
package org.allatra.query.sparql.model;

public class SparqlSelect extends SparqlFrom{
    
    
    @Override
    public String getValue(){
        StringBuilder queryStr = new StringBuilder();
        for (int i = 0; i < project.size(); i++){
            SparqlTriple rdfTriple = project.get(i);
            // Because of i == 0, only the first projection prints its type.
            queryStr.append(rdfTriple.queryString(i == 0)).append("\n");
        }
        return queryStr.toString().trim();
    }
    
    @Override
    public String queryString(){
        // Projections ?x and ?y that both have type DISTINCT give SELECT DISTINCT ?x ?y. An empty
        // list gives just SELECT.
        StringBuilder queryStr = new StringBuilder("SELECT ");
        for (int i = 0; i < project.size(); i++){
            SparqlTriple rdfTriple = project.get(i);
            queryStr.append(rdfTriple.queryString(i == 0)).append(" ");
        }
        return queryStr.toString().trim();
    }
    
}
