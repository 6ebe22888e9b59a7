package org.allatra.query.model;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.parser.QueryParser;
import org.allatra.query.QueryEngine;
import org.allatra.util.QueryConst;
import org.melrafen.abs.Element;

/**
* A <code>QueryModel</code> models a query.
* <p>
* This class provides three important services: (i) serialisation to and
* from an XML representation through static <code>fromXml</code> and
* <code>toXml</code> methods, (ii) support methods for handling the Query
* Pattern and Query Metadata sections of a query, and (iii) a factory for
* query models. 
*/

public abstract class QueryModel {

private static final Logger logger = LoggerHandler.getLogger(QueryModel.class.getName());

//static initialisation
static{
//	initialise logging
	logger.setDebug(false);
}

protected String queryType;

protected String queryID;

protected String fileType;

protected ArrayList<String> fileList;

/**
 * Top-level patterns. The index-based methods below number every pattern depth-first: a pattern,
 * then its nested patterns, then its next sibling. For example, A(B, C), D gives A=0, B=1, C=2,
 * D=3.
 */
protected ArrayList<PatternElement> pattern;

/** Other metadata associated with a query entry. */
protected Element otherMeta;

/** Pattern found by the most recent index search. */
protected PatternElement selectedPattern;



/**
 * Create a <code>QueryModel</code> object.
 */

protected QueryModel(){
	initialise();
}

private void initialise(){
//	initialise fields
	queryID = "";
	otherMeta = null;
	fileType = null;
	fileList = new ArrayList<>();
	pattern = new ArrayList<>();
}

/**
 * Is this an XML query?
 *
 * @return   boolean, true if an XML query, false otherwise
 */

public boolean isXmlQuery(){
	return QueryEngine.isXmlQueryType(this.queryType);
}

/**
 * Is this a Text query?
 *
 * @return   boolean, true if a Text query, false otherwise
 */

public boolean isTextQuery() {
   return QueryEngine.isTextQueryType(this.queryType);
}

/**
 * Is this a Numerical query?
 *
 * @return   boolean, true if a Numerical query, false otherwise
 */

public boolean isNumericalQuery() {
   return QueryEngine.isNumericalQueryType(this.queryType);
}

/**
 * Is this a Other query?
 *
 * @return   boolean, true if a Other query, false otherwise
 */

public boolean isOtherQuery() {
   return QueryEngine.isOtherQueryType(this.queryType);
}

/**
 * Sets the type of this query.
 *
 * @param   theQueryType, the query type
 * @see #getQueryType()
 * @see QueryEngine
 */

public void setQueryType(String theQueryType){
	queryType = theQueryType;
}

/**
 * Returns the type of this query.
 *
 * @return   String, the query type
 * @see #setQueryType(String)
 * @see QueryEngine
 */

public String getQueryType(){
	return queryType;
}

/**
 * Sets the query ID.
 *
 * @param   theQueryID, the query ID
 * @see #getQueryID()
 */

public void setQueryID(String theQueryID){
	queryID = theQueryID;
}

/**
 * Return the query ID.
 *
 * @return   String, the query ID
 * @see #setQueryID(String)
 */

public String getQueryID(){
	return queryID;
}

public void setFileType(String theFileType) {
   fileType = theFileType;
}

public String getFileType() {
   return fileType;
}

public void setFileList(ArrayList<String> theFileList){
	fileList = theFileList;
}

public ArrayList<String> getFileList(){

	return fileList;
}

/**
* Set a single condition on a single pattern.
*/

public void setSingleCondition(String operator, String value) {
	setSingleCondition(this.queryType, operator, value);
}

public void setSingleCondition(String type, String operator, String value) {
	PatternConstraint newConstraint = new PatternConstraint(operator);
	newConstraint.setValue(value);
	setSingleCondition(newConstraint);
}

/**
 * Replaces every existing pattern with one pattern of this query's type that holds only this
 * constraint.
 */
public void setSingleCondition(PatternConstraint newConstraint) {
	PatternElement queryPattern = new PatternElement(this.queryType);
                queryPattern.addValueConstraint(newConstraint);
	
	pattern.clear();
	pattern.add(queryPattern);
}
/**
* Return the first Pattern. */

public PatternElement firstPattern() {
	PatternElement firstPattern = null;
	if (pattern != null){
		if (!pattern.isEmpty()){
			firstPattern = pattern.get(0);
		}
	}
	return firstPattern;
}

/**
* Return the first constraint of the first pattern.
*/

public PatternConstraint firstConstraint() {
	// Null if there is no pattern or the first pattern has no constraints. Later patterns are
	// never examined.
	PatternConstraint firstConstraint = null;
	if (pattern != null){
		if (!pattern.isEmpty()){
			PatternElement firstPattern = pattern.get(0);
			if (firstPattern.valueConstraints != null){
				if (!firstPattern.valueConstraints.isEmpty()){
					firstConstraint = firstPattern.valueConstraints.get(0);
				}
			}
		}
	}
	return firstConstraint;
}

/**
* Return the type from the first constraint of the first pattern.
*/

public String firstConstraintType() {
	
	String firstType = null;
	if (pattern != null){
		if (!pattern.isEmpty()){
			PatternElement firstPattern = pattern.get(0);
			if (firstPattern.valueConstraints != null){
				if (!firstPattern.valueConstraints.isEmpty()){
					PatternConstraint firstConstraint = firstPattern.valueConstraints.get(0);
					firstType = firstConstraint.typeCondition;
				}
			}
		}
	}
	return firstType;
}

/**
* Move a pattern to a nested pattern. The nested pattern will be added to the last
* nested pattern at the previous level. 
*/

public boolean patternToNested(int index){
	
	// The index must name an existing pattern, or toMove is null. This call also records
	// toMove.level, which the next lookup needs. The target is the nearest earlier pattern at the
	// same level. For example, with A(B), C numbered 0, 1, 2, moving 2 gives A(B, C).
	PatternElement toMove = getPatternNestedAt(index);
	PatternElement addTo = getLastPatternAt(toMove.level, index);
	if (addTo != null){
		// Remove by index before adding, because adding first renumbers the tree and the index
		// could then hit a different pattern.
		removePatternNestedAt(index);
		addTo.nested.add(toMove);
		return true;
	}
	// False when no earlier pattern exists at that level, for example index 0. The tree is then
	// left unchanged.
	return false;
}

/**
* Return the final pattern found at the requested level prior to the requested index.
*/

private PatternElement getLastPatternAt(int level, int index){
	
	int totalCount = 0;
	PatternElement nextPattern;
	// The recursive helper writes its result into selectedPattern, so it is cleared before each
	// search.
	selectedPattern = null;
	
	for (int i = 0; totalCount <= index && i < pattern.size(); i++){
		nextPattern = pattern.get(i);
		totalCount++;
		// Only patterns counted before the target can be picked. Passing a shallower pattern
		// clears the pick, so the result always shares the target's parent.
		if (level > 0 && totalCount <= index){
			selectedPattern = null;
		} else if (level == 0 && totalCount <= index){
			selectedPattern = nextPattern;
		}
		if (!nextPattern.nested.isEmpty()){
			// Adds the nested count so the numbering stays depth-first.
			totalCount += getLastNextPatternAt(level, 0, index, totalCount, nextPattern);
		}
	}
	return selectedPattern;
}
	
/**
* Search the nested patterns for the final pattern at the requested level prior to
* the requested index; returns the number of nested patterns counted.
*/

private int getLastNextPatternAt(int level, int currentLevel, int index, int currentCount, PatternElement pattern){
	int totalCount = 0;
	PatternElement nextPattern;
	// Children sit one level below the pattern passed in.
	currentLevel++;
	
	for(int i = 0; (totalCount + currentCount) <= index && i < pattern.nested.size(); i++){
		nextPattern = pattern.nested.get(i);
		totalCount++;
		
		if ((totalCount + currentCount) <= index){
			if (level > currentLevel){
				selectedPattern = null;
			} else if (level == currentLevel){
				selectedPattern = nextPattern;
			}
		}
		if (!nextPattern.nested.isEmpty()){
			totalCount += getLastNextPatternAt(level, currentLevel, index, (totalCount + currentCount), nextPattern);
		}
	}
	// Returns the number of descendants visited; the result of the search is left in
	// selectedPattern.
	return totalCount;
}

/**
* Return the index (i.e. the total number of patterns).
*/

public int getTotalPatternCount(){
	
	// Counts patterns at every depth, so valid indexes run from 0 to this count minus one.
	int totalCount = 0;
	PatternElement nextPattern;
	
	for(int i = 0; i < pattern.size(); i++){
		totalCount++;
		nextPattern = pattern.get(i);
		totalCount += getTotalNestedPatternCount(nextPattern);
	}
	return totalCount;
}

/**
* Return the index (i.e. the total number of nested pattern).
*/

public int getTotalNestedPatternCount(PatternElement pattern){
	
	int totalCount = 0;
	PatternElement nextPattern;
	
	for(int i = 0; i < pattern.nested.size(); i++){
		totalCount++;
		nextPattern = pattern.nested.get(i);
		totalCount += getTotalNestedPatternCount(nextPattern);
	}
	return totalCount;
}

/**
* Return the pattern at a particular index.
*/

public PatternElement getPatternNestedAt(int index){
	
	int totalCount = 0;
	PatternElement nextPattern;
	// The helpers stop as soon as selectedPattern is set, so it must start out null.
	selectedPattern = null;
	
	// Returns null when the index is negative or not below getTotalPatternCount().
	for(int i = 0; selectedPattern == null && i < pattern.size(); i++){
		nextPattern = pattern.get(i);
		if (totalCount == index){
			// Records depth as a side effect. patternToNested relies on this value.
			nextPattern.level = 0;
			selectedPattern = nextPattern;
		} else {
			totalCount++;
			if (!nextPattern.nested.isEmpty()){
				// The helper returns the running count after this subtree, so later siblings keep
				// their numbers.
				totalCount = getNextPatternNestedAt(index, totalCount, 1, nextPattern);
			}
		}
	}
	return selectedPattern;
}
	
/**
* Return the pattern at a particular index.
*/

private int getNextPatternNestedAt(int index, int currentIndex, int level, PatternElement pattern){
	int totalCount = currentIndex;
	PatternElement nextPattern;
	
	for(int i = 0; selectedPattern == null && i < pattern.nested.size(); i++){
		nextPattern = pattern.nested.get(i);
		if (totalCount == index){
			nextPattern.level = level;
			selectedPattern = nextPattern;
		} else {
			totalCount++;
			if (!nextPattern.nested.isEmpty()){
				totalCount = getNextPatternNestedAt(index, totalCount, (level + 1), nextPattern);
			}
		}
	}
	return totalCount;
}

/**
* Remove the pattern at a particular index.
*/

public boolean removePatternNestedAt(int index){
	
	int totalCount = 0;
	PatternElement nextPattern;
	selectedPattern = null;
	
	for(int i = 0; selectedPattern == null && i < pattern.size(); i++){
		nextPattern = pattern.get(i);
		if (totalCount == index){
			selectedPattern = nextPattern;
			// Removing the pattern drops its whole subtree. Removing inside the loop works because
			// the loop ends once selectedPattern is set.
			pattern.remove(i);
		} else {
			totalCount++;
			if (!nextPattern.nested.isEmpty()){
				totalCount = removeNextPatternNestedAt(index, totalCount, 1, nextPattern);
			}
		}
	}
	// True only when a pattern was found at that index and removed.
	return selectedPattern != null;
}
	
/**
* Remove the nested pattern at a particular index.
*/

private int removeNextPatternNestedAt(int index, int currentIndex, int level, PatternElement pattern){
	int totalCount = currentIndex;
	PatternElement nextPattern;
	
	for(int i = 0; selectedPattern == null && i < pattern.nested.size(); i++){
		nextPattern = pattern.nested.get(i);
		if (totalCount == index){
			selectedPattern = nextPattern;
			pattern.nested.remove(i);
		} else {
			totalCount++;
			if (!nextPattern.nested.isEmpty()){
				totalCount = removeNextPatternNestedAt(index, totalCount, (level + 1), nextPattern);
			}
		}
	}
	return totalCount;
}

/**
 * Sets the list of Query Pattern.
 *
 * @param   thePattern
 * @see #getQueryPattern()
 */

public void setQueryPattern(ArrayList<PatternElement> thePattern){
	pattern = thePattern;
}

/**
 * Get the query pattern list.
 *
 * @return   ArrayList<PatternElement> scope
 * @see #setQueryPattern(ArrayList)
 */

public ArrayList<PatternElement> getQueryPattern(){
	
	return pattern;
}

/**
 * Sets the query Other Metadata section.
 *
 * @param   theOtherMeta
 * @see #getOtherMeta()
 */

public void setOtherMeta(Element theOtherMeta){
	otherMeta = theOtherMeta;
}

/**
 * Get the query Other Metadata section.
 *
 * @return   Element other meta data section
 * @see #setOtherMeta(Element)
 */

public Element getOtherMeta(){
	return otherMeta;
}

/**
* Return a descriptive String of the constraint values of the first pattern
* that has a constraint list.
*/

public String constraintValues() {
   
   String valueDescr = null;
   
   StringBuilder builddescr = new StringBuilder();
   
   PatternElement nextPattern;
   PatternConstraint constraint;
   // Returns null when there is no pattern list, or when every pattern's constraint list is null.
   if (pattern == null) return null;
   for (int i = 0; i < pattern.size(); i++){
   	nextPattern = pattern.get(i);
   	if (nextPattern.valueConstraints == null){
   		continue;
   	};
   	for (int j = 0; j < nextPattern.valueConstraints.size(); j++){
   		constraint = nextPattern.valueConstraints.get(j);
   		// Only the first pattern with a non-null list is described. For example, values a and b in
   		// a single pattern give "a AND b", and an empty list gives "".
   		builddescr.append(constraint.value).append(" ");
   		if (i < pattern.size() - 1 || j < nextPattern.valueConstraints.size() - 1){
               builddescr.append("AND ");
           }
   	}
       valueDescr = builddescr.toString().trim();
       break;
   }
   return valueDescr;
}

/**
* Is this query pattern printable?
*/

public boolean printPatternType(){
	// Only XML queries print their pattern type.
	return this.isXmlQuery();
}

/**
* A generator that returns the query type from it's text operator.
* Returns null if the operator type is not found.
*/

public static String typeFromOpText(String operator){
	
	// Lists are checked in the order Text, As Text, Numerical, so an operator that appears in
	// several lists takes the first match.
	if (operator != null){
		if (QueryConst.textOps().contains(operator)){
			return "Text";
		} else if (QueryConst.asTextOps().contains(operator)){
			return "As Text";
		} else if (QueryConst.numTextOps().contains(operator)){
			return "Numerical";
		}
	};
	return null;	
}

/**
* A generator that returns the query type from it's other operator.
* Returns null if the operator type is not found.
*/

public static String typeFromOpOther(String operator){
	
	// An Other operator is its own query type. Any other operator falls back to the text lookup.
	if (operator != null){
		if (QueryConst.otherOps().contains(operator)){
			return operator;
		} else {
			return typeFromOpText(operator);
		}
	}
	return null;	
}

/**
 * Creates and returns a <code>QueryModel</code> object.
 *
 * @param    queryType parameter identifying type of Query model to be created
 * @return   QueryModel object with type derived from queryType parameter
 */

public static QueryModel createModel(String queryType) {
   // An unrecognised type gets a Text model that keeps the given type string. A text type that is
   // neither Text nor As Text, ignoring case, returns null.
   QueryModel queryModel = null;
   if (QueryEngine.isXmlQueryType(queryType)) {
       queryModel = createXmlModel();
   } else if (QueryEngine.isTextQueryType(queryType)) {
       if(queryType.equalsIgnoreCase("Text")){
           queryModel = createTextModel();
       } else if(queryType.equalsIgnoreCase("As Text")){
           queryModel = createAsTextModel();
       }
   } else if (QueryEngine.isNumericalQueryType(queryType)) {
       queryModel = createNumericalModel();
   } else if (QueryEngine.isOtherQueryType(queryType)) {
       // Other queries have no create helper, so the type is set only below.
       queryModel = new QueryModelOther();
   } else {
       queryModel = createTextModel();
   }
   if (queryModel != null){
	   // Overwrites the fixed name set by the create helpers with the caller's exact string.
	   queryModel.setQueryType(queryType);
   }
   return queryModel;
}

public static QueryModelXml createXmlModel() {
   QueryModelXml queryModel = new QueryModelXml();
   queryModel.setQueryType("Xml");
   return queryModel;
}

public static QueryModelText createTextModel() {
   QueryModelText queryModel = new QueryModelText();
   queryModel.setQueryType("Text");
   return queryModel;
}

public static QueryModelText createAsTextModel() {
   QueryModelText queryModel = new QueryModelText();
   queryModel.setQueryType("As Text");
   return queryModel;
}

public static QueryModelNumerical createNumericalModel() {
   QueryModelNumerical queryModel = new QueryModelNumerical();
   queryModel.setQueryType("Numerical");
   return queryModel;
}


/**
 * Creates a <code>QueryModel</code> object from XML.
 *
 * @param   queryXml XML Document
 * @return   QueryModel, the parsed query model
 * @see #toXml
 */

public static QueryModel fromXml(Element queryXml)  throws Exception {
	QueryParser queryParser = new QueryParser();
	// A parser result that is not a QueryModel throws ClassCastException.
	return (QueryModel) queryParser.parse(queryXml);
}

/**
 * Serializes a <code>QueryModel</code> object to XML.
 *
 * @param   queryModel <code>QueryModel</code> object
 * @return   Element
 * @see #fromXml
 */

public static Element toXml(QueryModel queryModel) throws Exception {
	QueryParser queryParser = new QueryParser();
	return queryParser.serialize(queryModel);
}


} // end QueryModel class
