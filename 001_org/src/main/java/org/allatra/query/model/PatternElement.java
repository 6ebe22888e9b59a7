/*
 * Represents one node of a query pattern tree: a tag or type condition, the value and attribute
 * constraints on it, and child PatternElements in nested. Value constraints are found by their
 * condition string with linear scans. addValueConstraint refuses a constraint that isSame reports
 * equal to one already held. The value accessors are redirected to name, so the inherited value
 * field stays null.
 */
package org.allatra.query.model;

import java.util.ArrayList;

/**
* A <code>PatternElement</code> acts as a container for a query pattern.
*/

public class PatternElement extends QueryElement {
   
/**
 * Depth in the pattern tree; -1 until a caller such as QueryModel.getPatternNestedAt records it (0
 * for a top-level pattern).
 */
public int level;	

protected ArrayList<AttributeConstraint> attrConstraints;
   
protected ArrayList<PatternConstraint> valueConstraints;
   
/**
 * Child patterns; each may hold its own nested list, so the structure is a tree of any depth.
 */
protected ArrayList<PatternElement> nested;
	
/**
 * Create an instance of a <code>PatternElement</code> object.
 */

public PatternElement(String tagOrType) {
	super(tagOrType);
	value = null;
	attrConstraints = new ArrayList<>();
	valueConstraints = new ArrayList<>();
	nested = new ArrayList<>();
	level = -1;
}

public boolean containsValueConstraint(String constraintType) {
    for (int i = 0; i < valueConstraints.size(); i++) {
        PatternConstraint patternConstraint = valueConstraints.get(i);
        if (patternConstraint.typeCondition.equals(constraintType)) {
            return true;
        }
    }
    return false;
}

/**
 * Two constraints with the same condition but different values are both kept; false is returned
 * only for an exact match on condition, value, case flag and wildcard flag.
 */
public boolean addValueConstraint(PatternConstraint constraintToAdd) {
    for (int i = 0; i < valueConstraints.size(); i++) {
        PatternConstraint patternConstraint = valueConstraints.get(i);
        if (patternConstraint.isSame(constraintToAdd)) {
            return false;
        }
    }
    valueConstraints.add(constraintToAdd);
    return true;
}

/**
 * Returns only the first match in insertion order, or null when none has this condition.
 */
public PatternConstraint getValueConstraint(String constraintType) {
    for (int i = 0; i < valueConstraints.size(); i++) {
        PatternConstraint patternConstraint = valueConstraints.get(i);
        if (patternConstraint.typeCondition.equals(constraintType)) {
            return patternConstraint;
        }
    }
    return null;
}

public ArrayList<PatternConstraint> getValueConstraints(String constraintType) {
    ArrayList<PatternConstraint> constraintList = new ArrayList<>();
    for (int i = 0; i < valueConstraints.size(); i++) {
        PatternConstraint patternConstraint = valueConstraints.get(i);
        if (patternConstraint.typeCondition.equals(constraintType)) {
            constraintList.add(patternConstraint);
        }
    }
    return constraintList;
}

/**
 * Stores the given list itself, so later changes through either reference are shared.
 */
public void setValueConstraints(ArrayList<PatternConstraint> thisValueConstraints){
	this.valueConstraints = thisValueConstraints;
}

public ArrayList<PatternConstraint> getValueConstraints(){
	return this.valueConstraints;
}

public void setAttrConstraints(ArrayList<AttributeConstraint> thisAttrConstraints) {
	this.attrConstraints = thisAttrConstraints;
}

public ArrayList<AttributeConstraint> getAttrConstraints() {
	return this.attrConstraints;
}

@Override
public void setValue(String thisValue){
	setName(thisValue);
}

@Override
public String getValue(){
	return getName();
}

public ArrayList<PatternElement> getNested(){
	return this.nested;
}
   
}
