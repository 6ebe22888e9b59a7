/*
 * Represents a triple pattern, a wrapped term or a filter expression, depending on which fields
 * are set. Subject, predicate and object are child elements, often triples that hold only a value,
 * and subQuery is a further triple appended after them. queryString builds the text by recursing
 * into the children, with a flag that decides whether the type is printed. A set filter instead
 * sends rendering through funcQueryString, which lays out aggregate, regex and isURI arguments.
 * getElement finds this node, a direct child or a node inside the subquery by uuid.
 */
package org.allatra.query.sparql.model;

public class SparqlTriple extends SparqlPrefix{
    
    protected SparqlElement subject;
    protected SparqlElement predicate;
    protected SparqlElement object;
    protected SparqlTriple subQuery;
    
    public SparqlTriple(){
        reset();
    }
    
    @Override
    public void reset(){
        super.reset();
        subject = null;
        predicate = null;
        object = null;
        subQuery = null;
    }
    
    @Override
    public SparqlElement getElement (String elemID){
        if (uuid.equals(elemID)){
            return this;
        }
        // Children are matched only by their own uuid and are not searched inside. Only the
        // subquery is searched recursively.
        if (subject != null && subject.uuid.equals(elemID)){
            return this.subject;
        }
        if (predicate != null && predicate.uuid.equals(elemID)){
            return this.predicate;
        }
        if (object != null && object.uuid.equals(elemID)){
            return this.object;
        }
        if (subQuery != null){
            return subQuery.getElement(elemID);
        }
        return null;
    }
    
    public void setSubject(String thisSubject){
        // Each string setter replaces the child with a new triple that holds only the value and
        // optional type. The child therefore gets a fresh uuid and renders as just that text.
        subject = new SparqlTriple();
        subject.setValue(thisSubject);
    }
    
    public void setSubject(String thisSubject, String thisType){
        subject = new SparqlTriple();
        subject.setValue(thisSubject);
        subject.setType(thisType);
    }
    
    public void setSubject(SparqlElement thisSubject){
        subject = thisSubject;
    }
    
    public SparqlElement getSubject(){
        return subject;
    }
    
    public void setPredicate(String thisPredicate){
        predicate = new SparqlTriple();
        predicate.setValue(thisPredicate);
    }
    
    public void setPredicate(String thisPredicate, String thisType){
        predicate = new SparqlTriple();
        predicate.setValue(thisPredicate);
        predicate.setType(thisType);
    }
    
    public void setPredicate(SparqlElement thisPredicate){
        predicate = thisPredicate;
    }
    
    public SparqlElement getPredicate(){
        return predicate;
    }
    
    public void setObject(String thisObject){
        object = new SparqlTriple();
        object.setValue(thisObject);
    }
    
    public void setObject(String thisObject, String thisType){
        object = new SparqlTriple();
        object.setValue(thisObject);
        object.setType(thisType);
    }
    
    public void setObject(SparqlElement thisObject){
        object = thisObject;
    }
    
    public SparqlElement getObject(){
        return object;
    }
    
    public void setSubQuery(SparqlTriple thisSubQuery){
        subQuery = thisSubQuery;
    }
    
    public SparqlTriple getSubQuery(){
        return subQuery;
    }
    
    @Override
    public String getValue(){
        return value;
    }
    
    @Override
    public String queryString(){
        return queryString(true);
    }
    
    public String queryString(boolean format){
        String triple = "";
        // format false suppresses the type. SparqlSelect passes false for every projection after
        // the first.
        if (type != null){
            if(format){
                triple += type;
            }
        }
        if (filter == null){
            // For subject ?s, predicate ?p and object ?o set as strings, each child renders as its
            // value, and the trimmed result is ?s ?p ?o.
            if (value != null){
                triple += " " + value;
            }
            if (subject != null){
               try{
                   // If the child is not a SparqlTriple, the cast throws ClassCastException, and
                   // the catch falls back to that element's own queryString without the format
                   // flag.
                   triple += " " + ((SparqlTriple)subject).queryString(format);
               }catch (Exception ex){
                    triple += " " + subject.queryString();
               }
            }
            if (predicate != null){
               try{
                   triple += " " + ((SparqlTriple)predicate).queryString(format);
               }catch (Exception ex){
                    triple += " " + predicate.queryString();
               }
            }
            if (object != null){
               try{
                   triple += " " + ((SparqlTriple)object).queryString(format);
               }catch (Exception ex){
                    triple += " " + object.queryString();
               }
            }
        }else{
            // With filter COUNT, subject ?x and predicate AS ?c, this gives (COUNT(?x) AS ?c).
            triple += "(" + filter;
            triple += funcQueryString(filter);
            triple += ")";
        }
        // The subquery is appended after either branch, so it follows a filter expression as well
        // as a pattern.
        if (subQuery != null){
            try{
                triple += " " + subQuery.queryString(format);
            }catch (Exception ex){
                triple += " " + subQuery.queryString();
            }
        }
        return triple.trim();
    }
    
    protected String funcQueryString(String filterType){
        String triple = "";
        // A null filter name, or any name other than the cases below, yields an empty string.
        if(filterType != null){
            switch (filterType){
                // Aggregates read subject without a null check, so subject must be set. Its text
                // goes in parentheses, and predicate and object follow after spaces.
                case ("MIN") :
                case ("MAX") :
                case ("AVG") :
                case ("SUM") :
                case ("COUNT") :
                    triple += "(" + subject.queryString() + ")";
                    if (predicate != null){
                        triple += " " + predicate.queryString();
                    }
                    if (object != null){
                        triple += " " + object.queryString();
                    }
                    break;
                case ("regex") :
                    // regex joins the parts that are set with commas inside parentheses. For
                    // example, subject ?n and predicate "^A" give (?n, "^A").
                    if (subject != null){
                        triple += subject.queryString();
                    }
                    if (predicate != null){
                        triple += ", " + predicate.queryString();
                    }
                    if (object != null){
                        triple += ", " + object.queryString();
                    }
                    triple = "(" + triple + ")";
                    break;
                case ("isURI") :
                    // isURI uses only the first part that is set, checking subject, then
                    // predicate, then object.
                    if (subject != null){
                        triple += subject.queryString();
                    }else if (predicate != null){
                        triple += predicate.queryString();
                    }else if (object != null){
                        triple += object.queryString();
                    }
                    triple = "(" + triple + ")";
                    break;
            }
        }
        return triple.trim();
    }
    
    /**
     * The summary always prints the type and uses each child's getValue instead of its query text,
     * so a nested triple contributes only its raw value.
     */
    @Override
    public String partToString(){
        String triple = "";
        if (type != null){
            triple += type;
        }
        if (filter == null){
            if (value != null){
                triple += " " + value;
            }
            if (subject != null){
               try{
                   triple += " " + subject.getValue();
               }catch (Exception ex){
                    triple += " " + subject.getValue();
               }
            }
            if (predicate != null){
               try{
                   triple += " " + predicate.getValue();
               }catch (Exception ex){
                    triple += " " + predicate.getValue();
               }
            }
            if (object != null){
               try{
                   triple += " " + object.getValue();
               }catch (Exception ex){
                    triple += " " + object.getValue();
               }
            }
        }else{
            triple += "(" + filter;
            triple += funcQueryString(filter);
            triple += ")";
        }
        // The subquery summary goes on a new line after a label. Any exception while building it
        // leaves it out.
        if (subQuery != null){
            try{
                triple += "\nPlus Sub-Query" + subQuery.partToString();
            }catch (Exception ex){
                
            }
        }
        return triple.trim();
    }
    
    
}
