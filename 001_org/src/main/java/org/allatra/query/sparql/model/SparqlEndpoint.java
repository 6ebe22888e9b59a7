/*
 * Leaf element that holds a single URI and renders it verbatim in both the query form and the
 * summary form. Subclasses add PREFIX or BASE syntax around it.
 */
package org.allatra.query.sparql.model;

import java.net.URI;

public class SparqlEndpoint extends SparqlElement{
    
    protected URI uri;
    
    public SparqlEndpoint(){
        reset();
    }
    
    @Override
    public void reset(){
        super.reset();
        uri = null;
    }
    
    @Override
    public SparqlElement getElement (String elemID){
        if (uuid.equals(elemID)){
            return this;
        }
        return null;
    }
    
    public void setUri(URI thisUri){
        uri = thisUri;
    }
    
    public URI getUri(){
        return uri;
    }
    
    @Override
    public String partToString(){
        return uri.toString();
    }
    
    @Override
    public String queryString(){
        return uri.toString();
    }
    
}
