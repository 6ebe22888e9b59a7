package org.allatra.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.SimpleMathCompare;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.allatra.def.QueryDef;
import org.allatra.meta.MatchXml;
import org.allatra.parser.QueryParser;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.PatternElement;
import org.allatra.query.model.QueryModel;
import org.allatra.query.model.QueryModelText;
import org.allatra.query.model.QueryModelXml;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;

/** This class is a starting point to executing a pattern query across text and xml collections.
 * It provides a unified query engine. This mediator is separate to the actual query engines.
 */
public class QueryMediator implements QueryDef  {

    /** The logger for this class.
     */
    private static final Logger logger = LoggerHandler.getLogger(QueryMediator.class.getName());
    
    /** A predefined structure representing all possible structures.
     */
    protected static Element simpleStructure = null;
    
    /** A dictionary of the defined structures.
     */
    protected static HashMap<String, Element> definedStructures = new HashMap<String, Element>();
    
    /** The matcher used to compare elements with metadata structures.
     */
    protected static MatchXml compareMeta = new MatchXml();
    
    /** Create the standard structures
     */
    static {
        // Each library entry is an element whose name, text and map key are the same string. The
        // simpleStructure field is reused for each entry, so after this block it refers to the
        // Values_Exact element.
        simpleStructure = XMLFactory.getInstance().createElement("Any_Structure");
        simpleStructure.setText("Any_Structure");
        definedStructures.put("Any_Structure", simpleStructure);
        simpleStructure = XMLFactory.getInstance().createElement("All_Partial");
        simpleStructure.setText("All_Partial");
        definedStructures.put("All_Partial", simpleStructure);
        simpleStructure = XMLFactory.getInstance().createElement("All_Exact");
        simpleStructure.setText("All_Exact");
        definedStructures.put("All_Exact", simpleStructure);
        simpleStructure = XMLFactory.getInstance().createElement("Values_Partial");
        simpleStructure.setText("Values_Partial");
        definedStructures.put("Values_Partial", simpleStructure);
        simpleStructure = XMLFactory.getInstance().createElement("Values_Exact");
        simpleStructure.setText("Values_Exact");
        definedStructures.put("Values_Exact", simpleStructure);
        // Debug logging for this class is switched off once, when the class loads.
        logger.setDebug(false);
    }
            
    /** The equality and mathematics engine.
     */
    protected EvaluateMathDef mathEngine = null;
    
    /** The engine which can execute queries on plain text.
     */
    protected TextLinesEngine textLinesEngine = null;
    
    /** The engine which can execute queries on xml data.
     */
    protected PatternQueryEngine patternQueryEngine = null;
    
    /** Default Constructor creating the default engines.
     */
    public QueryMediator() throws Exception {
        initialise();
    }
    
    /** Initialise the local variables.
     */
    private void initialise() throws Exception {
        // mathEngine can later be replaced through setEvaluateMath. The text and pattern engines
        // have no setter here.
        mathEngine = new SimpleMathCompare();    
        textLinesEngine = new TextLinesEngine();
        patternQueryEngine = new PatternQueryEngine();
    }
    
    /** Is this keyword used to match the counts of lines that matched.
     */
    public static boolean isValueCount(String theValue) {
        // Only the exact, case-sensitive string "Line Count" matches. Null gives false.
        return ((theValue != null) && theValue.equals("Line Count"));
    }
    
    /** Is this keyword a specific keyword used to obtain required information.
     * Current implementation allows for special keywords defining the parts of the 
     * pattern structure required.
     * @return true If the keyword is a part retrieval keyword. 
     */
    public static boolean isKeyWord(String theKeyWord) {
        // This covers the four part-retrieval keywords only. "Line Count" from isValueCount is not
        // one of them. Null gives false.
        return (isSubTree(theKeyWord) || isExactNode(theKeyWord) || isAnyNode(theKeyWord) ||
                isAnyValue(theKeyWord));
    }
    
    /** Is this keyword used to match any sub tree.
     */
    public static boolean isSubTree(String theValue) {
        return ((theValue != null) && theValue.equals("Sub_Tree"));
    }
    
    /** Is this keyword used to match an exact node.
     */
    public static boolean isExactNode(String theValue) {
        return ((theValue != null) && theValue.equals("Exact_Node"));
    }
    
    /** Is this keyword used to match any node.
     */
    public static boolean isAnyNode(String theValue) {
        return ((theValue != null) && theValue.equals("Any_Node"));
    }
    
    /** Is this keyword used to match any value.
     */
    public static boolean isAnyValue(String theValue) {
        return ((theValue != null) && theValue.equals("**_Any_Value_**"));
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied sources.
     * @param theQuery The query to execute represented in xml. Cannot be null or empty.
     * @param source1 The source, or the first value for a math query.
     * @param source2 The second value for a math query.
     * @return The result of the query which may be null
     */
    public Object executeQuery(Element theQuery, Object source1, Object source2) throws Exception {
        
        // Initialise the output.
        QueryParser queryParser = new QueryParser();
        // A parser result that is not a QueryModel throws ClassCastException before any query
        // runs.
        QueryModel queryModel = (QueryModel)queryParser.parse(theQuery);
        return executeQueryModel(queryModel, source1, source2);
    }
    
    /** Execute the query model on the supplied sources.
     * @param queryModel The query to execute. Cannot be null or empty.
     * @param source1 The source, or the first value for a math query.
     * @param source2 The second value for a math query.
     * @return The result of the query which may be null
     */
    protected Object executeQueryModel(QueryModel queryModel, Object source1, Object source2) throws Exception {
        
        // Buffer the call and execute it through a callable thread.
        Object[] params = new Object[3];
        params[0] = queryModel;
        params[1] = source1;
        params[2] = source2;
        Class[] classTypes = new Class[3];
        classTypes[0] = QueryModel.class;
        classTypes[1] = Object.class;
        classTypes[2] = Object.class;
        // The method is found by name and by its exact parameter types, so renaming executeQuery1
        // or changing its parameter list still compiles but fails here at run time with
        // NoSuchMethodException. The lookup is on QueryMediator itself, so the method must stay
        // declared in this class.
        java.lang.reflect.Method toInvoke = Class.forName(QueryMediator.class.getName()).getDeclaredMethod("executeQuery1", classTypes);
        // executeQuery1 is reached only through CallableThread, which is given the method, this
        // instance and the argument array. The order of params must match classTypes.
        CallableThread call = new CallableThread(toInvoke, this, params); 
        return call.call();
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied source to find the 
     * location of matching patterns and return this data as an xml element.
     * @param theQuery The query to execute represented as an XML element.
     * @param theSource The source to execute the query on. This can be an xml document or a string.
     * @return The result of the query which may be null
     */
    public Element executeQuery(Element theQuery, Object theSource) throws Exception {
        
        // First parse the header information.
        QueryParser queryParser = new QueryParser();
        QueryModel queryModel = (QueryModel)queryParser.parse(theQuery);
        return executeQueryModel(queryModel, theSource);
    }

    /** Execute the query model on the supplied source to find the 
     * location of matching patterns and return this data as an xml element.
     * @param queryModel The query to execute represented as a query model.
     * @param theSource The source to execute the query on. This can be an xml document or a string.
     * @return The result of the query which may be null
     */
    protected Element executeQueryModel(QueryModel queryModel, Object theSource) throws Exception {
        
        // Serialise the model; any failure is ignored.
        try {
            QueryParser queryParser = new QueryParser();
            // The serialised form is not kept and any exception is swallowed, so a model that
            // cannot be serialised still runs.
            queryParser.serialize(queryModel);
        } catch (Exception ex) { ; }
        
        // Buffer the call and execute it through a callable thread.
        Object[] params = new Object[2];
        params[0] = queryModel;
        params[1] = theSource;
        Class[] classTypes = new Class[2];
        classTypes[0] = QueryModel.class;
        classTypes[1] = Object.class;
        // The name "executeQuery2" and the classTypes array must match that method's declaration
        // exactly, or the lookup fails at run time.
        java.lang.reflect.Method toInvoke = Class.forName(QueryMediator.class.getName()).getDeclaredMethod("executeQuery2", classTypes);
        CallableThread call = new CallableThread(toInvoke, this, params); 
        return (Element)call.call();
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied text.
     * Note that this method is capable of performing multiple queries on the same text as the counts
     * of each key-word for each query is stored in the corresponding list if it is passed by reference.
     * @param theText The text to execute the query on. Cannot be null or empty.
     * @param currentIndexes The current indexes of lines matching so far.
     * @param queryModel The model storing all information required to execute the query.
     * @return A dictionary of the indexes that matched and the ecount for each pattern.
     */
    public HashMap<String, ArrayList<Integer>> processTextQuery(String theText, ArrayList<Integer> currentIndexes, 
                                                                QueryModelText queryModel) throws Exception {
        
        // Buffer the call and execute it through a callable thread.
        Object[] params = new Object[3];
        params[0] = theText;
        params[1] = currentIndexes;
        params[2] = queryModel;
        Class[] classTypes = new Class[3];
        classTypes[0] = String.class;
        classTypes[1] = ArrayList.class;
        classTypes[2] = QueryModelText.class;
        // This dispatches to processTextQuery1, which puts the text under the key "All" and calls
        // the map-based processTextQuery. One request therefore passes through two CallableThread
        // calls.
        java.lang.reflect.Method toInvoke = Class.forName(QueryMediator.class.getName()).getDeclaredMethod("processTextQuery1", classTypes);
        CallableThread call = new CallableThread(toInvoke, this, params); 
        return (HashMap<String, ArrayList<Integer>>)call.call();
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied text.
     * Note that this method is capable of performing multiple queries on the same text as the counts
     * of each key-word for each query is stored in the corresponding list if it is passed by reference.
     * @param allTexts The texts to execute the query on. Cannot be null or empty.
     * @param allIndexes The indexes of the current text to match query on.
     * @param queryModel The model storing all information required to execute the query.
     * @return A dictionary of indexes of matching lines and a list of all the counts for each query keyword
     *         where there is a non-zero count.
     */
    public HashMap<String, ArrayList<Integer>> processTextQuery(HashMap<String, Object> allTexts, HashMap<String, ArrayList<Integer>> allIndexes, 
                                                                QueryModelText queryModel) throws Exception {
        
        // Buffer the call and execute it through a callable thread.
        Object[] params = new Object[3];
        params[0] = allTexts;
        params[1] = allIndexes;
        params[2] = queryModel;
        Class[] classTypes = new Class[3];
        classTypes[0] = HashMap.class;
        classTypes[1] = HashMap.class;
        classTypes[2] = QueryModelText.class;
        // The types are listed as raw HashMap because generic arguments are erased.
        // getDeclaredMethod matches processTextQuery2 only on the erased types.
        java.lang.reflect.Method toInvoke = Class.forName(QueryMediator.class.getName()).getDeclaredMethod("processTextQuery2", classTypes);
        CallableThread call = new CallableThread(toInvoke, this, params); 
        return (HashMap<String, ArrayList<Integer>>)call.call();
    }
    
     /** Create a pattern query from the supplied model and execute it on the supplied pattern structure.
     * @param textToSearch The pattern structure to execute the query on. Cannot be null.
     * @param queryModel The query to execute. Cannot be null or empty.
     * @return A list of elements that matched.
     */
    public ArrayList<Element> processXmlQuery(Element textToSearch, QueryModelXml queryModel) throws Exception {
        
        // Initialise variables.
        Object[] params = new Object[2];
        params[0] = textToSearch;
        params[1] = queryModel;
        Class[] classTypes = new Class[2];
        classTypes[0] = Element.class;
        classTypes[1] = QueryModelXml.class;
        java.lang.reflect.Method toInvoke = Class.forName(QueryMediator.class.getName()).getDeclaredMethod("processXmlQuery1", classTypes);
        CallableThread call = new CallableThread(toInvoke, this, params); 
        // The unchecked cast does not check element types, so the value keeps the shape produced
        // by processXmlQuery1, a list of lists of elements. executeQuery2 casts the reply to that
        // shape.
        return (ArrayList<Element>)call.call();
    }
    
    /** Search through the list of strings to find lines that contain a particular key-word. If the counts of each
     * key-word for a query are stored in the corresponding list passed by reference we can easily perform additional queries.
     * @param allLines All text lines to search.
     * @param valueConstraint The constraint of the key-word to search for.
     * @param currentIndexes The current indexes of lines matching this condition so far.
     * @return The indexes of the matching lines.
     */
    public ArrayList<Integer> findLinesContain(ArrayList<String> allLines, PatternConstraint valueConstraint, 
                                               ArrayList<Integer> currentIndexes) throws Exception {
        
        // Initialise variables.
        Object[] params = new Object[3];
        params[0] = allLines;
        params[1] = valueConstraint;
        params[2] = currentIndexes;
        Class[] classTypes = new Class[3];
        classTypes[0] = ArrayList.class;
        classTypes[1] = PatternConstraint.class;
        classTypes[2] = ArrayList.class;
        // This dispatches by name to findLinesContain1, with the exact types ArrayList,
        // PatternConstraint and ArrayList.
        java.lang.reflect.Method toInvoke = Class.forName(QueryMediator.class.getName()).getDeclaredMethod("findLinesContain1", classTypes);
        CallableThread call = new CallableThread(toInvoke, this, params); 
        return (ArrayList<Integer>)call.call();
    }
    
    /** Perform a mathematics comparison on the two values using the equality and mathematics engine.
     * The result returned will always be a xml element named OK or Not OK.
     * @param valueType The data type of the values e.g. "Double", "Integer", etc.
     * @param value1 The first value to compare.
     * @param value2 The second value to compare.
     * @param operator The string identifying the operator
     * @return An element named OK if the condition passed and Not OK if it failed.
     */
    public <T> Element mathCompare(String valueType, T value1, T value2, String operator) throws Exception {
        
        // Just call the math evaluation engine and interpret the result.
        if (mathEngine.mathCompare(valueType, value1, value2, operator)) {
            // Callers tell the outcome by the element name only. No text is set.
            return XMLFactory.getInstance().createElement("OK");
        } else {
            return XMLFactory.getInstance().createElement("Not OK");
        }
    }
    
    /** Perform a mathematics operation on the two values using the equality and mathematics engine.
     * @param valueType The data type of the values e.g. "Double", "Integer", etc.
     * @param value1 The first value for the operation.
     * @param value2 The second value for the operation.
     * @param operator The string identifying the operation.
     * @return The result of the operation as the specified data type.
     */
    public <T> Object mathOperation(String valueType, T value1, T value2, String operator) throws Exception  {
        
        // Just call the math evaluate engine and return the result.
        return mathEngine.mathOperation(valueType, value1, value2, operator);
    }
    
    /** Specify the equality and mathematics engine to use.
     */
    public void setEvaluateMath(EvaluateMathDef thisEvalMath) {
        
        // Just set the mathematics and equality operation engine.
        mathEngine = thisEvalMath;
    }
    
    /** Get the usage statistics for this query engine.
     *  Default implementation only returns a message that no stats are processed.
     */
    public Element getStats() throws Exception {
        
        // Just create a message element explaining no stats.
        Element statsElem = XMLFactory.getInstance().createElement("Stats");
        String statsMsg = "The default query engine does not process any stats.";
        statsElem.setText(statsMsg);
        return statsElem;
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied sources.
     * @param queryModel The query to execute. Cannot be null or empty.
     * @param source1 The source, or the first value for a math query.
     * @param source2 The second value for a math query.
     * @return The result of the query which may be null
     */
    protected Object executeQuery1(QueryModel queryModel, Object source1, Object source2) throws Exception {
        
        try {
            
            // Initialise the output.
            String queryType = queryModel.getQueryType();
            // Only these two exact query type strings take the math path. Any other type goes to
            // the two-argument executeQueryModel, which runs executeQuery2 through its own
            // CallableThread and never uses source2. A null query type throws NullPointerException
            // here, which the catch below handles.
            boolean isEvalQuery = (queryType.equals("As Math Compare") || queryType.equals("As Math Evaluate"));
            Object result = null;
            
            // If the query type is either the equation compare or evaluate modes we will simply
            // execute a mathematics comparison query or operation.
            if (isEvalQuery) {
                
                // First get the list of patterns to match.
                // As this is an equation only the first pattern in the model is used.
                if ((source2 == null) || (queryModel.getQueryPattern().size() <= 0)) {
                    return result;
                }
                // A null source2 or an empty pattern list gives a null result. Otherwise only the
                // first pattern is used, and below only its first value constraint.
                PatternElement patternElem = (PatternElement)queryModel.getQueryPattern().get(0);
                if (patternElem != null) {
                    
                    // Grab the first constraint of the pattern.
                    ArrayList<PatternConstraint> constraintSet = patternElem.getValueConstraints();
                    // An empty constraint list gives a null result.
                    if (constraintSet.size() <= 0) {
                        return result;
                    }
                    PatternConstraint nextConstraint = constraintSet.get(0);
                    // The constraint's type-or-condition string is used as the operator and its
                    // value type as the data type. If either is null the result stays null.
                    // source1 is passed on without a null check.
                    String comparisonType = nextConstraint.getTypeOrCondition();
                    String valueType = nextConstraint.getValueType();                
                    if ((comparisonType != null) && (valueType != null)) {
                        
                        // Execute the math comparison query.
                        if (queryType.equals("As Math Compare")) {
                            // Compare mode yields an element named OK or Not OK. Evaluate mode
                            // yields whatever the math engine returns.
                            result = mathCompare(valueType, source1, source2, comparisonType);
                        } else {
                            result = mathOperation(valueType, source1, source2, comparisonType);
                        }
                    }
                }
            } else {
                
                // Otherwise simply execute the query model against the source.
                // Even the case of a single condition can be executed by this process.
                result = (Object)executeQueryModel(queryModel, source1);
            }
            
            // Return the result.
            return result;
            
        } catch (Exception ex) {
            // Every exception is given to ExceptionHandler.handleException, and whatever it
            // returns is thrown.
            throw ExceptionHandler.handleException(logger, "Error", "executeQuery", null, ex);
        }
    }
    
    /** Execute the query model on the supplied source to find the 
     * location of matching patterns and return this data as an xml element.
     * @param queryModel The query to execute represented as a query model.
     * @param source The source to execute the query on. This can be an xml document or a string.
     * @return The result of the query which may be null
     */
    protected Element executeQuery2(QueryModel queryModel, Object source) throws Exception {
        
        try {
            // Initialise the output.
            Element replyElem = null;
            String queryType = queryModel.getQueryType();
            
            // Do a quick check to see if it's a single condition query.
            int sce = singleCondition(queryModel, source);

            // Then simply return OK or Not OK for exist or not exists.
            if (sce == 1) {
                replyElem = XMLFactory.getInstance().createElement("OK");
            } else if (sce == 0) {
                replyElem = XMLFactory.getInstance().createElement("Not OK");
            } else if (sce == -1) {
                
                // Perform the complete query.
                // Check whether we need to convert the source to an xml document.
                if (QueryEngine.isXmlQueryType(queryType)) {
                    if (source instanceof String) {
                        try {
                            String theText = (String)source;
                            source = (Object)XmlHandler.stringToElement(theText);
                        } catch (Exception ex) {
                            // A parse failure is not reported. source becomes null, the instanceof
                            // test below fails, and the method returns null rather than a reply
                            // element.
                            source = null;
                        }
                    }

                    // Perform the complete query.
                    if (source instanceof Element) {
                        // The cast to QueryModelXml throws ClassCastException for any other model
                        // type. The catch below passes it to ExceptionHandler.
                        Object reply = processXmlQuery((Element)source, (QueryModelXml)queryModel);

                        // Convert the matched elements to the reply.
                        replyElem = convertXmlReply((ArrayList<ArrayList<Element>>)reply);
                    }
                
                } else {
                    
                    // Convert the texts - a single text.
                    HashMap<String, Object> allTexts = new HashMap<String, Object>();
                    if (source instanceof Element) {
                        // An element source is turned back into text so the text engine can search
                        // it. Any other source goes through String.valueOf, so a null source is
                        // searched as the text "null".
                        allTexts.put("All", XmlHandler.xmlToString((Element)source));
                    } else {
                        allTexts.put("All", String.valueOf(source));
                    }

                    // Execute the query.
                    if (!allTexts.isEmpty()) {

                        // Convert the lines representing all the text data.
                        HashMap<String, ArrayList<String>> listTexts = parseToLists(allTexts);

                        // Create the dictionary of indexes.
                        HashMap<String, ArrayList<Integer>> allIndexes = new HashMap<String, ArrayList<Integer>>();
                        // The key "All" ties allTexts, allIndexes and listTexts together.
                        // convertSingleTextReply resolves the reply's keys against listTexts, so
                        // the keys must match.
                        allIndexes.put("All", new ArrayList<Integer>());
                        Object reply = processTextQuery(allTexts, allIndexes, (QueryModelText)queryModel);

                        // Next convert the reply.
                        replyElem = convertSingleTextReply((HashMap<String, ArrayList<Integer>>)reply, listTexts);
                    }
                }
            }
            
            return replyElem;
            
        } catch (Exception ex) {
            throw ExceptionHandler.handleException(logger, "Error", "executeQuery", null, ex);
        }
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied text.
     * @param theText The text to execute the query on. Cannot be null or empty.
     * @param currentIndexes The current indexes of lines matching so far.
     * @param queryModel The model storing all information required to execute the query.
     * @return A dictionary of the indexes that matched and a list of all values for each key-word, 
     *         where there is a non-zero count, on each corresponding line.
     */
    protected HashMap<String, ArrayList<Integer>> processTextQuery1(String theText, ArrayList<Integer> currentIndexes,
                                    QueryModelText queryModel) throws Exception {
        
        // Initialise the local variable.
        HashMap<String, Object> allTexts = new HashMap<String, Object>();
        allTexts.put("All", theText);
        
        // Create the dictionary of indexes.
        HashMap<String, ArrayList<Integer>> allIndexes = new HashMap<String, ArrayList<Integer>>();
        allIndexes.put("All", currentIndexes);
        
        // Convert the indexes.
        return processTextQuery(allTexts, allIndexes, queryModel);
    }
    
    /** Create a pattern query from the supplied model and execute it on the supplied text.
     * @param allTexts The texts to execute the query on. Cannot be null or empty.
     * @param allIndexes The indexes of the current text to match query on.
     * @param queryModel The model storing all information required to execute the query.
     * @return A dictionary of indexes of matching lines and a list of all values for each key-word, 
     *         where there is a non-zero count, on each corresponding line.
     */
    protected HashMap<String, ArrayList<Integer>> processTextQuery2(HashMap<String, Object> allTexts,
                                    HashMap<String, ArrayList<Integer>> allIndexes, QueryModelText queryModel) throws Exception {
        
        // Just call the text lines engine.
        return textLinesEngine.textSearch(allTexts, allIndexes, queryModel);
    }
    
     /** Create a pattern query from the supplied model and execute it on the supplied xml structure.
     * @param textToSearch The pattern structure to execute the query on. Cannot be null.
     * @param queryModel The query to execute converted and wrapped in a model. Cannot be null or empty.
     * @return A list of elements that matched.
     */
    protected ArrayList<ArrayList<Element>> processXmlQuery1(Element textToSearch, QueryModelXml queryModel) throws Exception {
        
        // Call the pattern query engine.
        return patternQueryEngine.metaSearchXml(textToSearch, queryModel);
    }
    
    /** Is this query a simple single condition query?
     * If it is return +1 if the condition holds and 0 if it fails, otherwise return -1 .
     */
    protected int singleCondition(QueryModel queryModel, Object source) {
        
        // First check for an exist or not exists query.
        if (queryModel.getQueryType().equals("Exists")) {
            // "Exists" and "Not Exists" test only whether source is null. The query patterns are
            // never evaluated for these types.
            if (source != null) {
                return 1;
            }
            return 0;
        } else if (queryModel.getQueryType().equals("Not Exists")) {
            if (source == null) {
                return 1;
            }
            return 0;
        } else {
            return -1;
        }
    }
    
    /** Convert the reply from the text query to an xml version.
     * @param docLines A dictionary of the matching line indexes for each source text.
     * @param docSources A dictionary of the source text broken into lines for each source text corresponding to the indexes in the lines dictionary.
     * @return An xml element containing the matched lines of the source text.
     */
    private Element convertSingleTextReply(HashMap<String, ArrayList<Integer>> docLines, HashMap<String, ArrayList<String>> docSources) { 

        // Initialise the output.
        Element replyElem = XMLFactory.getInstance().createElement("Query_Reply");

        // Next convert the matched lines.
        if ((docLines != null) && !docLines.isEmpty()) {
            List<String> allKeys = new ArrayList<String>(docLines.keySet());

            // Add the new lines content.
            for (int i = 0; i < allKeys.size(); i++) {

                // Grab the next key to use to match the information.
                String nextKey = allKeys.get(i);
                // Every key in docLines must also be in docSources, or the lookup gives null and
                // the loop below throws NullPointerException.
                ArrayList<String> textLines = docSources.get(nextKey);
                ArrayList<Integer> lineIndexes = docLines.get(nextKey);
                // docText is rebuilt for each key and applied with setText, so with several keys
                // only the last key iterated remains, and HashMap iteration order is not defined.
                // executeQuery2 passes only the key "All".
                String docText = "";
                for (int j = 0; j < lineIndexes.size(); j++) {

                    // Grab the next line.
                    Integer textLine = lineIndexes.get(j);
                    // Each index must be a valid position in the line list built by parseToLists,
                    // or IndexOutOfBoundsException is thrown. For example, lines ["a","b","c"]
                    // with indexes [0, 2] give "a\nc", with no trailing newline.
                    String docLine = textLines.get(textLine);
                    docText += docLine;
                    if ((j < (lineIndexes.size() - 1))) {
                        docText += "\n";
                    }
                }
                
                // Set the text of the reply element.
                replyElem.setText(docText);
            }
        }

        return replyElem;
    }

    /** Convert the reply from the pattern query to an xml version.
     * @param docElements A list of the lists of elements matching the query.
     * @return An xml element containing the matched elements.
     */
    private Element convertXmlReply(ArrayList<ArrayList<Element>> docElements) { 
        
        // Initialise the output.
        Element replyElem = XMLFactory.getInstance().createElement("Query_Reply");

        // Loop adding each component.
        if ((docElements != null) && !docElements.isEmpty()) {

            // Add the new content.
            for (int i = 0; i < docElements.size(); i++) {

                // Grab the next source element list.
                ArrayList<Element> docList = docElements.get(i);

                // Add the current content as a sub element.
                for (int j = 0; j < docList.size(); j++) {
                    // Matched elements are added as they are, without the cloning done in
                    // listToElement. All inner lists are flattened into one level under
                    // Query_Reply.
                    replyElem.addContent(docList.get(j));
                }
            }
        }

        return replyElem;
    }
    
    /** Find all lines that contain a particular keyword.
     * @param allLines All text lines to search.
     * @param valueConstraint The constraint of the key-word to search for.
     * @param currentIndexes The current indexes of lines matching this key-word so far.
     * @return The indexes of the matching lines.
     */    
    protected ArrayList<Integer> findLinesContain1(ArrayList<String> allLines, PatternConstraint valueConstraint,
                                                   ArrayList<Integer> currentIndexes) {
        
        // Just call the equivalent method in the text lines query engine.
        return textLinesEngine.findLinesContain(allLines, valueConstraint, currentIndexes);
    }
    
    /** This compares Elements to see how similar they are.
     * @param compareWith The first Element to compare. Cannot be null.
     * @param metaStructure The Element with meta data structure information to compare with. Cannot be null.
     * @param matchType A string specifying how to compare.
     * @return The quality of the match between the two elements.
     */
     public static float compareMetadata(Element compareWith, Element metaStructure, String matchType) throws Exception {

        // Just call the compare metadata method.
        return compareMeta.compareMetadata(compareWith, metaStructure, matchType);
    }
     
    /** Get a copy of a predefined structure from the library, or null if it is not defined.
     */
    public static Element getQueryStructure(String structureType) {
        
        // Initialise the output.
        Element theStructure = null;
        
        // Create a clone of the structure.
        if (definedStructures.containsKey(structureType)) {
            // A clone is returned, so callers can edit the result without changing the shared
            // entry in definedStructures. An unknown or null type gives null.
            theStructure = (Element)definedStructures.get(structureType).clone();
        }
        return theStructure;
    }
    
    /** Filter the structure tree to the part matching the keywords.
     * @param keywords The list of keywords to use to filter the structure tree. Cannot be null.
     * @param origStructure The pattern structure to filter.
     * @return The pattern structure that matched.
     */    
    public static Element getStructurePart(ArrayList<String> keywords, Element origStructure) {
        
        // Iterate through the list of keywords and filter the tree adding the 
        // matched paths to the reply as it goes.
        Element reply = null;
        // Each keyword in turn scans the children of origStructure. The first non-null result
        // becomes the root of the reply and later results are added as its children. An empty
        // keyword list returns null.
        for (int i = 0; i < keywords.size(); i++) {
            
            // Process this keyword.
            String nextKey = keywords.get(i);
            Vector<Node> elemList = origStructure.getChildren();
            if (elemList.size() > 0) {
                
                // Iterate through all elements to see if they match the keyword.
                // If they do not then recursively descend the tree via this node.
                for (int j = 0; j < elemList.size(); j++) {
                    Node nextContent = elemList.get(j);
                    if (nextContent instanceof Element) {
                        Element nextElem = (Element)nextContent;
                        String nextName = nextElem.getName();
                        
                        // If the element name matches the keyword or it is a special keyword
                        // then clone the element as part of the final structure.
                        if (nextName.equals("**_Any_Value_**") || nextName.equals(nextKey)) {
                            // A child whose name equals the keyword, or the wildcard
                            // "**_Any_Value_**" (the string isAnyValue tests), is cloned and
                            // renamed to the keyword. It ends the scan of this level for that
                            // keyword, so nothing below it is searched for that keyword.
                            if (reply == null) {
                                reply = (Element)nextElem.clone();
                                reply.setName(nextKey);
                                break;
                            } else {
                                Element nextStructure = (Element)nextElem.clone();
                                nextStructure.setName(nextKey);
                                reply.addContent(nextStructure);
                                break;
                            }
                        }
                        
                        // Else simply filter this element before adding it to the structure.
                        Element nextStructure = getStructurePart(i + 1, keywords, nextElem);
                        
                        // Back at the top layer - just add the reply as is.
                        if (reply == null) {
                            // A non-matching child is searched only with the keywords after this
                            // one (index i + 1), so recursion depth never exceeds the number of
                            // keywords left. Text and other non-element nodes are skipped. For
                            // example, keywords ["a", "b"] and a root whose only child is
                            // <x><b/></x>: "a" matches nothing, and the recursion into x finds b
                            // for "b", so the reply is a clone of b named "b". The top-level pass
                            // for "b" then recurses with no keywords left and adds nothing.
                            reply = nextStructure;
                        } else if (nextStructure != null) {
                            reply.addContent(nextStructure);
                        }
                    } 
                }

            } else {
                
                // Back at the top layer - just clone it.
                reply = (Element)origStructure.clone();
                reply.setName(nextKey);
            }
        }
        
        // Return the result.
        return reply;
    }
    
    /** Filter the structure tree to the part matching the keywords from the given index on.
     * @param index The index of the first keyword to use.
     * @param keywords The list of keywords to use to filter the structure tree. Cannot be null.
     * @param origStructure The pattern structure to filter.
     * @return The pattern structure that matched.
     */    
    protected static Element getStructurePart(int index, ArrayList<String> keywords, Element origStructure) {
        
        // Iterate through the list of keywords and filter the tree adding the 
        // matched paths to the reply as it goes.
        Element reply = null;
        // This filters the same way as the public overload, which behaves like this method with
        // index 0. Keywords before index are ignored.
        for (int i = index; i < keywords.size(); i++) {
            
            // Process this keyword.
            String nextKey = keywords.get(i);
            Vector<Node> elemList = origStructure.getChildren();
            if (elemList.size() > 0) {
                
                // Iterate through all elements to see if they match the keyword.
                // If they do not then recursively descend the tree via this node.
                for (int j = 0; j < elemList.size(); j++) {
                    Node nextContent = elemList.get(j);
                    if (nextContent instanceof Element) {
                        Element nextElem = (Element)nextContent;
                        String nextName = nextElem.getName();
                        
                        // If the element name matches the keyword or it is a special keyword
                        // then clone the element as part of the final structure.
                        if (nextName.equals("**_Any_Value_**") || nextName.equals(nextKey)) {
                            if (reply == null) {
                                reply = (Element)nextElem.clone();
                                reply.setName(nextKey);
                                break;
                            } else {
                                Element nextStructure = (Element)nextElem.clone();
                                nextStructure.setName(nextKey);
                                reply.addContent(nextStructure);
                                break;
                            }
                        }
                        
                        // Else simply filter this element before adding it to the structure.
                        Element nextStructure = getStructurePart(i + 1, keywords, nextElem);
                        if (reply == null) {
                            reply = nextStructure;
                        } else if (nextStructure != null) {
                            reply.addContent(nextStructure);
                        }
                    } 
                }

            } else {
                
                // Back at the top layer - just clone it.
                reply = (Element)origStructure.clone();
                reply.setName(nextKey);
            }
        }
        
        // Return the result.
        return reply;
    }
    
    /** A utility method which converts a list of elements to an Element named Query_Reply with the same sub elements.
     * @param replyList The elements to convert. Can be null - which returns an empty Query_Reply element.
     * @return An Element with the same sub elements.
     */
    public static Element listToElement(ArrayList<Element> replyList) {
        
        // Initialise the output.
        Element reply = XMLFactory.getInstance().createElement("Query_Reply");
        
        // Just add each element as a sub element.
        if (replyList != null) {
            for (int i = 0; i < replyList.size(); i++) {
                // A clone of each element is added rather than the element itself. A null list
                // gives an empty Query_Reply.
                reply.addContent((Element)replyList.get(i).clone());
            }
        }
        return reply;
    }
    
    /** This converts the text in this dictionary to ArrayLists of lines.
     * @param allTexts The texts to convert.
     * @return A dictionary of the texts with each text as a list of lines.
     */
    public static HashMap<String, ArrayList<String>> parseToLists(HashMap<String, Object> allTexts) {
        
        // Iterate converting to lines
        HashMap<String, ArrayList<String>> parsed = new HashMap<String, ArrayList<String>>();
        Set<String> keySet = allTexts.keySet();
        for (String key : keySet) {
            
            // Get the next text.
            Object textObj = allTexts.get(key);
            // Only String values are converted. Entries of any other type, including null, are
            // left out, so the result can have fewer keys than allTexts.
            if (textObj instanceof String) {
                String theText = (String)textObj;
                // Tabs are replaced with a space before the text is split on "\n". These line
                // positions are the ones convertSingleTextReply indexes into.
                theText = StringHandler.replaceAll(theText, "\t", " ");
                ArrayList<String> textLines = StringHandler.tokenize(theText, "\n", false);
                parsed.put(key, textLines);
            }
        }
        
        return parsed;
    }
}
