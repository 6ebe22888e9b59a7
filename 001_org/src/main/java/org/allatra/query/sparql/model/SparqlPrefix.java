/*
 * Attaches a prefix name to an endpoint URI and renders it either as a PREFIX declaration or as a
 * prefixed summary. SparqlTriple builds on this class.
 */
package org.allatra.query.sparql.model;

public class SparqlPrefix extends SparqlEndpoint{
    
    protected String prefixID;
    
    public SparqlPrefix(){
        reset();
    }
    
    @Override
    public void reset(){
        super.reset();
        prefixID = null;
    }
    
    public void setPrefixID(String thisPrefixID){
        prefixID = thisPrefixID;
    }
    
    public String getPrefixID(){
        return prefixID;
    }
    
    
    /**
     * The prefix name and a colon are prepended only when a prefix name is set.
     */
    protected String formatPrefix(String queryStr){
        if (prefixID != null){
            return prefixID + ":" + queryStr;
        }else{
            return queryStr;
        }
    }
    
    @Override
    public String getValue(){
        // Reports the URI text, or an empty string when no URI is set.
        if (uri != null){
            return uri.toString();
        }
        return "";
    }
    
    @Override
    public String partToString(){
        if(uri != null){
            // A prefix name that is exactly ":" gets no second colon. For example, "ex" with URI u
            // gives ex:u.
            if (prefixID.equalsIgnoreCase(":")){
                return prefixID + uri.toString();
            }else{
                return prefixID + ":" + uri.toString();
            }
        }
        return null;
    }
    
    @Override
    public String queryString(){
        if(uri != null){
            // prefixID ex with URI u gives PREFIX ex: <u>, while prefixID : gives PREFIX : <u>.
            // With no URI the result is null.
            if (prefixID.equalsIgnoreCase(":")){
                return "PREFIX " + prefixID + " <" + uri.toString() + ">";
            }else{
                return "PREFIX " + prefixID + ": <" + uri.toString() + ">";
            }
        }
        return null;
    }
    
}
