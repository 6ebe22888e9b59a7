package org.allatra.query.model;

/**
* An <code>AttributeConstraint</code> models a constraint.
*/

public class AttributeConstraint extends QueryElement {

/**
 * Create an instance of a <code>AttributeConstraint</code> object.
 */

public AttributeConstraint(String thisType){
	// The type string becomes the element's typeCondition, and the value starts out null.
	super(thisType);
}


}
