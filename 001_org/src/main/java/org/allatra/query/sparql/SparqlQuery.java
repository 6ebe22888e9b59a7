package org.allatra.query.sparql;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.query.sparql.model.SparqlBase;
import org.allatra.query.sparql.model.SparqlElement;
import org.allatra.query.sparql.model.SparqlEndpoint;
import org.allatra.query.sparql.model.SparqlFrom;
import org.allatra.query.sparql.model.SparqlPrefix;
import org.allatra.query.sparql.model.SparqlSelect;
import org.allatra.query.sparql.model.SparqlService;
import org.allatra.query.sparql.model.SparqlSubWhere;
import org.allatra.query.sparql.model.SparqlTriple;
import org.allatra.query.sparql.model.SparqlWhere;

/**
 * this class allows building sparql queries following sparql grammar and grouping
 * triples (project,where pattern) into a data structure resembling the query itself
 * this structure can be modified to allow for modifications (add select triple,where triples)
 * supports sub select/where clauses
 */
public class SparqlQuery extends SparqlElement
{
    private static final Logger logger = LoggerHandler.getLogger(SparqlQuery.class.getName());

    public static final String PREFIX="PREFIX";
    public static final String SELECT="SELECT";
    public static final String FROM="FROM";
    public static final String SERVICE="SERVICE";
    public static final String WHERE="WHERE";
    public static final String NAMED="NAMED";
    public static final String DISTINCT="DISTINCT";
    public static final String REDUCED="REDUCED";
    public static final String OPTIONAL="OPTIONAL";
    public static final String UNION="UNION";
    public static final String FILTER="FILTER";
    public static final String NOTEXISTS="NOT EXISTS";
    public static final String MIN="MIN";
    public static final String MAX="MAX";
    public static final String AVG="AVG";
    public static final String SUM="SUM";
    public static final String COUNT="COUNT";
    public static final String MINUS="MINUS";
    public static final String LIMIT="LIMIT";
    public static final String UCASE="UCASE";
    public static final String GROUPBY="GROUP BY";
    public static final String ORDERBY="ORDER BY";
    public static final String OFFSET="OFFSET";
    public static final String BASE="BASE";
    public static final String GRAPH="GRAPH";
    public static final String DESCR="DESCR";
    public static final String REGEX="regex";
    public static final String ISURI="isURI";

    public static final String ASTERIX="*";
    public static final String PLUS="+";
    public static final String ANYVAR="---";
    public static final String NSEP=":";
    public static final String A="a";
    public static final String AS="as";
    public static final String EQ="=";
    public static final String NE="!=";
    public static final String LT="<";
    public static final String GT=">";
    public static final String NULL="null";

    public static final String SUBJECT="Subject";
    public static final String PREDICATE="Predicate";
    public static final String OBJECT="Object";
    public static final String ONTOLOGY="Ontology";
    public static final String TUPLE="Tuple";
    public static final String RS="RS-";

    // endpoints
    private SparqlEndpoint endpoint=null;
    // query fields
    private SparqlSelect select=null;
    private SparqlFrom from=null;
    private SparqlWhere where=null;
    // bases and prefixes
    private final ArrayList<SparqlBase> bases=new ArrayList<>();
    private final ArrayList<SparqlPrefix> prefixes=new ArrayList<>();
    // modifiers
    private final HashMap<String,Object> clauses = new HashMap<>();

    // sparql keywords
    private static final ArrayList<String> keywords;
    /**
     * Allowed filter types per clause keyword. Each list starts with ANYVAR.
     */
    private static final HashMap<String,ArrayList<String>> filterTypes;
    private static final ArrayList<String> allFilterTypes;
    private static final ArrayList<String> functionTypes;
    private static final ArrayList<String> clauseTypes;
    private static final ArrayList<String> regexTypes;

    static
    {
        // Debug logging for this class is switched off once, when the class loads.
        logger.setDebug(false);
        keywords = new ArrayList<>();
        keywords.add(ASTERIX);
        keywords.add(A);
        keywords.add(AS);
        keywords.add(EQ);
        keywords.add(NE);
        keywords.add(LT);
        keywords.add(GT);
        keywords.add(NULL);

        allFilterTypes = new ArrayList<>();
        allFilterTypes.add(DISTINCT);
        allFilterTypes.add(NAMED);
        allFilterTypes.add(REDUCED);
        allFilterTypes.add(OPTIONAL);
        allFilterTypes.add(UNION);
        allFilterTypes.add(FILTER);
        allFilterTypes.add(NOTEXISTS);
        allFilterTypes.add(MIN);
        allFilterTypes.add(MAX);
        allFilterTypes.add(AVG);
        allFilterTypes.add(SUM);
        allFilterTypes.add(COUNT);
        allFilterTypes.add(MINUS);

        filterTypes= new HashMap<>();

        ArrayList<String> filterList= new ArrayList<>();
        filterList.add(ANYVAR);
        filterList.add(DISTINCT);
        filterList.add(REDUCED);
        filterList.add(MIN);
        filterList.add(MAX);
        filterList.add(AVG);
        filterList.add(SUM);
        filterList.add(COUNT);
        filterList.add(UCASE);
        filterTypes.put(SELECT,filterList);

        filterList=new ArrayList<>();
        filterList.add(ANYVAR);
        filterList.add(NAMED);
        filterTypes.put(FROM,filterList);

        filterList= new ArrayList<>();
        filterList.add(ANYVAR);
        filterTypes.put(SERVICE,filterList);

        filterList= new ArrayList<>();
        filterList.add(ANYVAR);
        filterList.add(OPTIONAL);
        filterList.add(UNION);
        filterList.add(FILTER);
        filterList.add(NOTEXISTS);
        filterList.add(MINUS);
        filterList.add(SERVICE);
        filterTypes.put(WHERE,filterList);

        functionTypes= new ArrayList<>();
        functionTypes.add(REGEX);
        functionTypes.add(ISURI);

        clauseTypes= new ArrayList<>();
        clauseTypes.add(LIMIT);
        clauseTypes.add(GROUPBY);
        clauseTypes.add(ORDERBY);
        clauseTypes.add(OFFSET);

        regexTypes= new ArrayList<>();
        regexTypes.add(ASTERIX);
        regexTypes.add(PLUS);
    }

    /**
     * default constructor
     */
    public SparqlQuery()
    {
        // Every new query is capped at 100 rows unless LIMIT is overwritten, or removed through
        // changeClause, which clears all modifiers.
        clauses.put(LIMIT,100);
    }

    /**
     * creates the entire sparql query (parses all query elements retriving their current query substring)
     * @return the query string
     */
    public String createQuery()
    {
        StringBuilder queryStr= new StringBuilder();

        // Parts are appended in grammar order: BASE, PREFIX, SELECT, FROM, WHERE, then the
        // modifiers. The endpoint is never written into the query string.
        if(!bases.isEmpty())
        {
            for(int i=0;i<bases.size();i++)
            {
                SparqlBase base= bases.get(i);
                queryStr.append(parse(base));
            }
        }

        if(!prefixes.isEmpty())
        {
            for(int i=0;i<prefixes.size();i++)
            {
                SparqlPrefix prefix= prefixes.get(i);
                queryStr.append(parse(prefix));
            }
        }

        if(select!=null)
            queryStr.append(parse(select));

        if(from!=null)
            queryStr.append(parse(from));

        if(where!=null)
            queryStr.append(parse(where));

        ArrayList<String> keys = new ArrayList<>(clauses.keySet());
        // Keys are ordered GROUP BY, ORDER BY, LIMIT, OFFSET. A key missing from that list gets
        // index -1 and sorts ahead of GROUP BY. The sort is stable, so such keys keep the hash
        // map's iteration order. Example: {OFFSET=20, LIMIT=100} is written as " LIMIT 100" and
        // then " OFFSET 20".
        keys.sort(Comparator.comparingInt(Arrays.asList(GROUPBY, ORDERBY, LIMIT, OFFSET)::indexOf));
        for (String key : keys)
            queryStr.append(" ").append(key).append(" ").append(clauses.get(key)).append("\n");

        // Each part ends in a newline and each modifier line starts with a space, so trimming
        // drops the leading space or trailing newline at the ends.
        return queryStr.toString().trim();
    }

    /**
     * parse the given element by parsing it to query string
     * @param sElem the given sparql model
     * @return the element as a query string piece
     */
    private String parse(SparqlElement sElem)
    {
        return sElem.queryString()+"\n";
    }

    /**
     * same as queryString but returns the sparql element as human-readable string (parts of query)
     * @param elemID the given element id
     * @return the element query string
     */
    public String partToString(String elemID)
    {
        SparqlElement sparqlElem=getElement(elemID);
        StringBuilder descr= new StringBuilder();

        if(sparqlElem!=null)
        {
            // A matched service yields an empty string, and so does an id that matches nothing.
            if(sparqlElem instanceof SparqlSelect)
                descr= new StringBuilder(select.partToString());

            else if(sparqlElem instanceof SparqlFrom)
                descr= new StringBuilder(from.partToString());

            else if(sparqlElem instanceof SparqlService)
                descr= new StringBuilder();

            else if(sparqlElem instanceof SparqlWhere)
                descr= new StringBuilder(where.partToString());

            else if(sparqlElem instanceof SparqlPrefix)
            {
                // Any matching prefix id prints every prefix, one per line, not only the matched
                // one.
                for(int i=0;i<prefixes.size();i++)
                {
                    SparqlPrefix sparqlPrefix= prefixes.get(i);
                    descr.append(sparqlPrefix.partToString()).append("\n");
                }
            }
        }

        return descr.toString();
    }

    /**
     * returns the query string structure
     * @return the query string made out of query sparql elements
     */
    public String queryString()
    {
        return createQuery();
    }

    /**
     * returns the query string structure
     * @return the query string made out of query sparql elements
     */
    public String partToString()
    {
        return createQuery();
    }

    /**
     * finds the element given its unique identifier
     * @param elemID the uuid of the element
     * @return the given element or null if the element does not exist
     */
    public SparqlElement getElement(String elemID)
    {
        SparqlElement sparqlElem = null;

        // Lookup precedence is prefixes, then select, then from, then where, and the first match
        // wins. Bases and the endpoint are never searched.
        if(!prefixes.isEmpty())
            for(int i = 0; sparqlElem == null && i < prefixes.size(); i++)
            {
                SparqlPrefix sparqlPrefix = prefixes.get(i);
                if (sparqlPrefix.getUuid().equals(elemID))
                    sparqlElem = sparqlPrefix;
            }

        if (sparqlElem==null && select!=null)
            sparqlElem = select.getElement(elemID);

        if (sparqlElem==null && from!=null)
            sparqlElem = from.getElement(elemID);

        if (sparqlElem==null && where!=null)
            sparqlElem = where.getElement(elemID);

        return sparqlElem;
    }

    /**
     * add an endpoint uri to the query
     * @param uri the given uri
     * @return true if the endpoint has been added successfully
     */
    public boolean setEndpoint(URI uri)
    {
        // Only the first endpoint is kept. Later calls leave it unchanged and return false.
        if(endpoint==null)
        {
            endpoint= new SparqlEndpoint();
            endpoint.setUri(uri);
            return true;
        }
        return false;
    }

    /**
     * returns the endpoint as a query string
     * @return the endpoint
     */
    public String getEndpoint()
    {
        // Requires setEndpoint to have been called first, since endpoint starts as null.
        return endpoint.queryString();
    }

    /**
     * add base tag to the query
     * @param uri the given base tag
     * @return always true
     */
    public boolean addBase(URI uri)
    {
        SparqlBase base= new SparqlBase();
        base.setUri(uri);
        bases.add(base);
        return true;
    }

    /**
     * adds a prefix structure to the query
     * @param pref the stripped prefix for the uri prefix
     * @param uri of the prefixed resource without headers
     * @return the uuid of the added prefix
     */
    public String addPrefix(String pref,URI uri)
    {
        SparqlPrefix prefix= new SparqlPrefix();
        prefix.setPrefixID(pref);
        prefix.setUri(uri);
        prefixes.add(prefix);
        return prefix.getUuid();
    }

    /**
     * replaces all current prefixes with the given one
     * @param pref the prefix name
     * @param uri the prefixed uri str
     * @return the prefix ID
     */
    public String changePrefix(String pref,URI uri)
    {
        // Clearing drops every earlier prefix, so uuids returned by addPrefix no longer resolve
        // through getElement.
        if(prefixes!=null)
            prefixes.clear();
        return addPrefix(pref,uri);
    }

    /**
     * gets the current prefixes of the query
     * @return a list of all current prefixes
     */
    public ArrayList<SparqlPrefix> getPrefixes()
    {
        // Returns the live list, so changes made by the caller alter the query output.
        return prefixes;
    }

    /**
     * add a select in clause without where clause
     * @param thisSelect the given selects
     * @return the selectID
     */
    public String addSelect(SparqlTriple thisSelect)
    {
        // All top-level select triples share one select element, so every call returns the same
        // uuid.
        if(select==null)
            select= new SparqlSelect();
        select.addProject(thisSelect);
        return select.getUuid();
    }

    /**
     * adds a select triple to a where clause (if there is one)
     * @param thisSelect the given select
     * @param addTo the given where clause (second level) to link to
     * @return the uuid of the select clause
     */
    public String addSelect(SparqlTriple thisSelect, SparqlWhere addTo)
    {
        // A null target falls back to the top-level select.
        if(addTo==null)
            return addSelect(thisSelect);
        else
        {
            addTo.addSelect(thisSelect);
            return addTo.getSelect().getUuid();
        }
    }

    /**
     * resets the existing select and adds the given triple
     * @param thisSelect the given new select
     * @return the selectID
     */
    public String changeSelect(SparqlTriple thisSelect)
    {
        // The existing select object is reset rather than replaced, so it stays the one that holds
        // the new triple.
        if(select!=null)
            select.reset();
        return addSelect(thisSelect);
    }

    /**
     * returns the select query element
     * @return the select element
     */
    public SparqlSelect getSelect()
    {
        return select;
    }

    /**
     * add a from in clause
     * @param thisFrom the given from
     * @return the fromID
     */
    public String addFrom(SparqlTriple thisFrom)
    {
        if(from==null)
            from= new SparqlFrom();
        from.addProject(thisFrom);
        return from.getUuid();
    }

    /**
     * resets the existing from and adds the given triple
     * @param thisFrom the given new from
     * @return the fromID
     */
    public String changeFrom(SparqlTriple thisFrom)
    {
        if(from!=null)
            from.reset();
        return addFrom(thisFrom);
    }

    /**
     * returns the from query element
     * @return the from element
     */
    public SparqlFrom getFrom()
    {
        return from;
    }

    /**
     * add a where clause
     * @param thisWhere the given where clause
     * @return the whereID
     */
    public String addWhere(SparqlTriple thisWhere)
    {
        if(where==null)
            where= new SparqlWhere();
        // A null triple still creates an empty where element, whose uuid is returned.
        if(thisWhere!=null)
            where.addClause(thisWhere);
        return where.getUuid();
    }

    /**
     * modify an existing where structure
     * @param thisWhere the given where statement to overwrite where
     * @return the whereID
     */
    public String changeWhere(SparqlTriple thisWhere)
    {
        if(where!=null)
            where.reset();
        return addWhere(thisWhere);
    }

    /**
     * add a sub where clause; becomes the base where clause if there is none yet
     * @param thisWhere the given where clause
     * @return the whereID
     */
    public String addWhere(SparqlSubWhere thisWhere)
    {
        // Only the first sub where is converted into the base where clause. Later ones are nested
        // inside it.
        if(where==null)
            where=thisWhere.toWhere();
        else
            where.addClause(thisWhere);
        return where.getUuid();
    }

    /**
     * alter an existing where clause
     * @param thisWhere the given where clause to overwrite curren where
     * @return the whereID
     */
    public String changeWhere(SparqlSubWhere thisWhere)
    {
        // After reset, where is still non-null, so the given sub where is nested into the emptied
        // base clause instead of replacing it.
        if(where!=null)
            where.reset();
        return addWhere(thisWhere);
    }

    /**
     * returns the current base where clause (with its potential subclauses)
     * @return the current where clause
     */
    public SparqlWhere getWhere()
    {
        return where;
    }

    /**
     * add a modifier clause e.g. LIMIT, OFFSET, GROUPBY
     * @param key the given modifier type
     * @param value its corresponding value
     */
    public void addClause(String key,Object value)
    {
        // Any key is accepted, and a repeated key overwrites the earlier value. Keys outside GROUP
        // BY, ORDER BY, LIMIT and OFFSET are written before the known ones.
        clauses.put(key,value);
    }

    /**
     * replaces all current modifier clauses with the given one
     * @param key the given modifier type
     * @param value its corresponding value
     */
    public void changeClause(String key,Object value)
    {
        // This also removes the default LIMIT 100.
        clauses.clear();
        addClause(key,value);
    }

    /**
     * returns the modifier clauses
     * @return the clauses hashmap
     */
    public HashMap<String,Object> getClauses()
    {
        // Returns the live map, so changes made by the caller alter the modifiers.
        return clauses;
    }

    /**
     * checks if the string is equal to a keyword (added to distinguish from variables)
     * @param keyword the given variable
     * @return true if the string is one of the sparql keywords
     */
    public static boolean isReservedWord(String keyword)
    {
        // SELECT, WHERE, PREFIX, the function names and the regex symbols are not covered by these
        // three checks.
        return (isKeyword(keyword) || isFilterType(keyword) || isClauseType(keyword));
    }

    /**
     * checks if the keyword is a sparql keyword
     * @param keyword the given keyword
     * @return true if it is a sparql keyword
     */
    public static boolean isKeyword(String keyword)
    {
        if (keyword!=null)
            return keywords.contains(keyword.toLowerCase());
        else
            return false;
    }

    /**
     * checks if the keyword is a filter
     * @param keyword the given keyword
     * @return true if it is a filter
     */
    public static boolean isFilterType(String keyword)
    {
        if (keyword!=null)
            return allFilterTypes.contains(keyword.toUpperCase());
        else
            return false;
    }

    /**
     * checks if the defined filters are of a specific type
     * @param keyword the given keyword
     * @return true if it is a filter of this type
     */
    public static boolean isFilterSPO(String keyword)
    {
        if(keyword!=null)
        {
            // Matches case-insensitively. DISTINCT, NAMED, REDUCED, OPTIONAL, UNION and NOT EXISTS
            // return false here although they count as filter types.
            return keyword.equalsIgnoreCase(FILTER) || keyword.equalsIgnoreCase(AVG) || keyword.equalsIgnoreCase(SUM) ||
                    keyword.equalsIgnoreCase(COUNT) || keyword.equalsIgnoreCase(MIN) || keyword.equalsIgnoreCase(MAX) ||
                    keyword.equalsIgnoreCase(MINUS);
        }
        else
            return false;
    }

    /**
     * checks if the filter contains a function (regex,isURI)
     * @param keyword the given filter (FILTER,EXISTS,NOTEXISTS)
     * @return true if the filter contains a function
     */
    public static boolean isFilterWithFunction(String keyword)
    {
        if(keyword!=null)
            return keyword.equalsIgnoreCase(FILTER);
        else
            return false;
    }

    /**
     * checks if the keyword is a clause type
     * @param keyword the given keyword
     * @return true if it is a clause type
     */
    public static boolean isClauseType(String keyword)
    {
        if (keyword!=null)
            return !keyword.equals(ANYVAR) && clauseTypes.contains(keyword.toUpperCase());
        else
            return false;
    }

    /**
     * returns the sparql keywords
     * @return an arraylist of reserved words
     */
    public static ArrayList<String> getKeywords()
    {
        // Returns the shared static list, so a change by one caller is seen by every query.
        return keywords;
    }

    /**
     * returns the filter types of the clause types
     * @param clauseType the given clause Type
     * @return a list of all filter types that clauseType contains
     */
    public static ArrayList<String> getFilterTypes(String clauseType)
    {
        // Keys are SELECT, FROM, SERVICE and WHERE, matched case-sensitively. Any other value
        // returns null, and the returned list is shared static state.
        return filterTypes.get(clauseType);
    }

    /**
     * gets a list of all functions that can be applied at a specific filter
     * @param filterType the filter where the variable is added
     * @return a list of every function that can be applied on each filter.
     */
    public static ArrayList<String> getFilterFunctions(String filterType)
    {
        // A fresh list is built on each call, with ANYVAR always first.
        ArrayList<String> functions= new ArrayList<>();
        functions.add(ANYVAR);

        // Compared case-sensitively, so only the exact "FILTER" receives regex and isURI.
        if(filterType!=null && filterType.equals(FILTER))
        {
            functions.addAll(functionTypes);
        }

        return functions;
    }

    /**
     * get all clause types
     * @return clause types
     */
    public static ArrayList<String> getClauseTypes()
    {
        return clauseTypes;
    }

    /**
     * get all regex types supported
     * @return all supported regex types
     */
    public static ArrayList<String> getRegexTypes()
    {
        return regexTypes;
    }
}
