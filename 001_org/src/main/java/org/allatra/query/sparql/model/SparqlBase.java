/*
 * Renders the inherited endpoint URI as a SPARQL BASE declaration, such as BASE <u>.
 */
package org.allatra.query.sparql.model;

public class SparqlBase extends SparqlEndpoint{

    @Override
    public String queryString(){
        return "BASE <" + uri.toString() + ">";
    }

}
