/*
 * Renders a nested group inside a WHERE clause in one of three shapes, chosen by the filter field.
 * With no filter, each clause appears in its own braces. A filter accepted by
 * SparqlQuery.isFilterWithFunction produces a call expression built from the first clause. Any
 * other filter is followed by a braced block of clauses. An optional service line comes first, and
 * an optional select wraps the group as a subquery.
 */
package org.allatra.query.sparql.model;

import org.allatra.query.sparql.SparqlQuery;

public class SparqlSubWhere extends SparqlWhere{
    
    private final String indent = "";
    
    public SparqlSubWhere(){
    }
    
    @Override
    public String queryString(boolean format){
        StringBuilder queryStr = new StringBuilder();
        if (service != null){
            queryStr.append(service.queryString()).append("\n");
        }
        // A select opens a brace and a SELECT ... WHERE header here, and the brace is closed again
        // after the body.
        if(select != null){
            queryStr.append(indent).append("{").append("\n");
            queryStr.append(indent).append(select.queryString()).append("\n").append("WHERE").append("\n");
        }
        // Without a filter, the brace pairs follow one another with no separator.
        if (filter == null){
            if (!subClauses.isEmpty()){
                for (int i = 0; i < subClauses.size(); i++){
                    SparqlElement subClause = subClauses.get(i);
                     queryStr.append(indent).append("{ ").append(subClause.queryString()).append(" }");
                }
            }
        }else if (SparqlQuery.isFilterWithFunction(filter)){
            // After the indent, with not set, function isURI and a first clause whose subject is
            // ?x, this branch appends FILTER (!(isURI((?x)))). The parentheses close in reverse
            // order of opening.
            queryStr.append(indent).append(filter).append(" (");
            if (not){
                queryStr.append("!(");
            }
            if (function != null){
                queryStr.append(function).append("(");
            }
            // Only the first clause is used. It is cast to SparqlTriple because funcQueryString
            // belongs to that class.
            if (!subClauses.isEmpty()){
                SparqlElement subClause = subClauses.get(0);
                queryStr.append(((SparqlTriple)subClause).funcQueryString(function)).append(")"); 
            }
            if (function != null){
                queryStr.append(")");
            }
            if (not){
                queryStr.append(")");
            }
        }else{
            // Any other filter keyword is followed by a braced block that holds each clause in its
            // own braces, one per line.
            queryStr.append(indent).append(filter);
            queryStr.append(indent).append("{").append("\n");
            if (!subClauses.isEmpty()){
                for (int i = 0; i < subClauses.size(); i++){
                    SparqlElement subClause = subClauses.get(i);
                    queryStr.append(indent).append(" { ").append(subClause.queryString()).append(" }").append("\n");
                }
            }
            queryStr.append(indent).append("}");
        }
        if(select != null){
            queryStr.append("\n}");
        }
        return queryStr.toString();
    }
    
    /**
     * The summary follows the same three filter cases but adds no braces and no select wrapper.
     * The function case checks that the first clause is a SparqlTriple before using it.
     */
    @Override
    public String partToString(){
        StringBuilder queryStr = new StringBuilder();
        if (service != null){
            queryStr.append(service.partToString()).append("\n");
        }
        if (filter == null){
            if (!subClauses.isEmpty()){
                for (int i = 0; i < subClauses.size(); i++){
                    SparqlElement subClause = subClauses.get(i);
                     queryStr.append(subClause.partToString()).append("\n");
                }
            }
        }else if (SparqlQuery.isFilterWithFunction(filter)){
            queryStr.append(filter).append(" (");
            if (not){
                queryStr.append("!(");
            }
            if (function != null){
                queryStr.append(function).append("(");
            }
            if (!subClauses.isEmpty()){
                SparqlElement subClause = subClauses.get(0);
                if (subClause instanceof SparqlTriple){
                    queryStr.append(((SparqlTriple)subClause).funcQueryString(function)).append(")"); 
                }
            }
            if (function != null){
                queryStr.append(")");
            }
            if (not){
                queryStr.append(")");
            }
        }else{
            queryStr.append(filter);
            queryStr.append("\n");
            if (!subClauses.isEmpty()){
                for (int i = 0; i < subClauses.size(); i++){
                    SparqlElement subClause = subClauses.get(i);
                    queryStr.append(subClause.partToString()).append("\n");
                }
            }
        }
        return queryStr.toString().trim();
    }
    
    /**
     * The copy shares the same select, service and clause list objects, so changes made through
     * either node show in both. The uuid is copied as well, so lookups by that id still match.
     */
    public SparqlWhere toWhere(){
        SparqlWhere where = new SparqlWhere();
        where.type = this.type;
        where.uuid = this.uuid;
        where.value = this.value;
        where.select = this.select;
        where.service = this.service;
        where.subClauses = this.subClauses;
        where.filter = this.filter;
        where.function = this.function;
        where.not = this.not;
        return where;
    }
    
}
