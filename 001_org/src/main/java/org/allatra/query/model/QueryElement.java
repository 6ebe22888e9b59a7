/*
 * Holds the common state of a query element: a type or condition string fixed at construction, a
 * name, and a value with its value type. It also keeps case-sensitivity and wildcard flags that
 * start false. The flags change only through setBooleans, which asks QueryEngine whether the
 * condition permits each one.
 */
package org.allatra.query.model;

import org.allatra.query.QueryEngine;

/**
* A <code>QueryElement</code> models an element contained in a query.
*/

public class QueryElement {

protected String typeCondition;
   
protected String name = null;

protected boolean caseSensitive;

protected boolean wildcards;

protected String value;

protected String valueType;

	
/**
 * Create an instance of a <code>QueryElement</code> object.
 */

public QueryElement(String thisTypeCondition){
	typeCondition = thisTypeCondition;
	caseSensitive = false;
	wildcards = false;
	value = null;
	valueType = null;
}

public void setName(String thisName){
	name = thisName;
}

public String getName() {
   return name;
}

/**
 * A flag whose condition QueryEngine does not allow is left untouched rather than reset, so it
 * keeps its earlier value.
 */
public void setBooleans(boolean caseSensitive, boolean wildcards) {
	if (QueryEngine.allowsCase(typeCondition)){
        this.caseSensitive = caseSensitive;
    }
    if (QueryEngine.allowsWildcards(typeCondition)){
       this.wildcards = wildcards;
    }
}

public boolean getCase(){
	return caseSensitive;
}

public boolean getWildcards(){
	return wildcards;
}

public String getTypeOrCondition(){
	return typeCondition;
}

public void setValue(String thisValue){
	this.value = thisValue;
}

public String getValue(){
	return value;
}

public void setValueType(String thisValueType){
	this.valueType = thisValueType;
}

public String getValueType(){
	return valueType;
}


}
