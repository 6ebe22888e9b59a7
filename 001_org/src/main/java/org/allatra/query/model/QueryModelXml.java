package org.allatra.query.model;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.query.QueryMediator;
import org.melrafen.abs.Element;

/**
* A <code>QueryModelXml</code> models an XML query.
*/

public class QueryModelXml extends QueryModel {

private static final Logger logger = LoggerHandler.getLogger(QueryModelXml.class.getName());

//static initialisation
static{
//	initialise logging
	logger.setDebug(false);
}

protected String structureType;

protected Element structure;


/**
 * Create an instance of a <code>QueryModelXml</code> object.
 */

protected QueryModelXml(){
	initialise();
}

/**
 * Initialise the state of this object.
 */

private void initialise(){
//	initialise fields
	structureType = null;
	// No structure exists until setQueryStructure is called.
	structure = null;
}

public void addQueryPattern(PatternElement newPattern) {
	
	// Appends at top level, so the new pattern and its subtree take the highest indexes in the
	// depth-first numbering.
	this.pattern.add(newPattern);
}

public void setQueryStructure(String theStructureType){
	structureType = theStructureType;
	// The structure element is looked up again from the type each time, so the type and the
	// structure always stay matched.
	structure = QueryMediator.getQueryStructure(structureType);
}

public String getStructureType() {
	return structureType;
}

public Element getQueryStructure() {
	return structure;
}

@Override
public void setOtherMeta(Element theOtherMeta){
	otherMeta = theOtherMeta;
}

@Override
public Element getOtherMeta(){
	return otherMeta;
}

} // end QueryModelXml class
