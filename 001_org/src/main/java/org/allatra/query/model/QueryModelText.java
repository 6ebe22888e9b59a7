/*
 * Models a text query whose constraints all live on the first pattern element. addQueryConstraint
 * creates the pattern list and that element on demand. getQueryConstraints hands back the
 * element's own constraint list.
 */
package org.allatra.query.model;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
* A <code>QueryModelText</code> models a text query.
*/

public class QueryModelText extends QueryModel {

private static final Logger logger = LoggerHandler.getLogger(QueryModelText.class.getName());

//static initialisation
static{
//	initialise logging
	logger.setDebug(false);
}



/**
 * Create an instance of a <code>QueryModelText</code> object.
 */

protected QueryModelText(){
	initialise();
}

private void initialise(){
}

public void addQueryConstraint(PatternConstraint newConstraint) {
	
	if (this.pattern == null || this.pattern.isEmpty()){
		if (this.pattern == null){
			this.pattern = new ArrayList<PatternElement>();
		}
		// The new element takes the model's current query type as its condition.
		PatternElement queryPattern = new PatternElement(this.queryType);
		pattern.add(queryPattern);
	}
	PatternElement queryPattern = pattern.get(0);
	// A duplicate constraint is silently dropped; the boolean from addValueConstraint is ignored.
	queryPattern.addValueConstraint(newConstraint);
}

public ArrayList<PatternConstraint> getQueryConstraints(){
	
	if (pattern != null){
		if (!pattern.isEmpty()){
			PatternElement queryPattern = pattern.get(0);
			return queryPattern.valueConstraints;
		}
	}
	// Null, not an empty list, when there is no pattern element yet.
	return null;
}

} // end QueryModelText class
