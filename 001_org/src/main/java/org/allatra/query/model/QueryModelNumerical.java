package org.allatra.query.model;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
* A <code>QueryModelNumerical</code> models a numerical query.
*/

public class QueryModelNumerical extends QueryModelText {

private static final Logger logger = LoggerHandler.getLogger(QueryModelNumerical.class.getName());

//static initialisation
static{
//	initialise logging
	logger.setDebug(false);
}



/**
 * Create a <code>QueryModelNumerical</code> object.
 */

protected QueryModelNumerical(){
	// Adds no state of its own; a numerical query uses the single-pattern constraint handling
	// inherited from QueryModelText.
	initialise();
}

private void initialise(){
}



} // end QueryModelNumerical class
