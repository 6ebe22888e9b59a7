package org.allatra.query.model;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.query.QueryEngine;

/**
* A <code>QueryModelOther</code> models a query of an other type.
*/

public class QueryModelOther extends QueryModelText {

private static final Logger logger = LoggerHandler.getLogger(QueryModelOther.class.getName());

//static initialisation
static{
//	initialise logging
	logger.setDebug(false);
}



/**
 * Create an instance of a <code>QueryModelOther</code> object.
 */

protected QueryModelOther(){
	initialise();
}

private void initialise(){
}

/**
* Return the single condition if it exists.*/

public PatternConstraint getIsSingleCondition() {
	
	PatternConstraint nextConstraint = null;
	PatternElement nextPattern;
	// Null when there are no patterns.
	if (pattern == null || pattern.size() == 0){
		return null;
	}
	nextPattern = pattern.get(0);
	// Only a first pattern with exactly one constraint qualifies, and QueryEngine must accept that
	// constraint's condition as single. Later patterns are ignored.
	if (nextPattern.getValueConstraints().size() == 1){
		nextConstraint = nextPattern.getValueConstraints().get(0);
		if (QueryEngine.isSingleConstraint(nextConstraint.typeCondition)){
			return nextConstraint;
		}
	}
	return null;
}



} // end QueryModelOther class
