package org.allatra.query.model;

/**
* A <code>PatternConstraint</code> models a constraint.
*/

public class PatternConstraint extends QueryElement {

/**
 * Create an instance of a <code>PatternConstraint</code> object.
 */

public PatternConstraint(String condition){
	super(condition);
}

/**
 * Two constraints match only when condition, value, case flag and wildcard flag all agree. This
 * constraint's value must be set before calling.
 */
public boolean isSame(PatternConstraint constraint) {
    return (typeCondition.equals(constraint.typeCondition)) && (value.equals(constraint.value))
        && (caseSensitive == constraint.caseSensitive) && (wildcards == constraint.wildcards);
 }

public String getCondition(){
	return typeCondition;
}

}
