package org.drarevo.model;

/*
 * Class representing analysis model for the comparison between two different items.
 */
public class ComparisonInfo {

    /**
     * Both ids stay null until set; subclasses add the compared value.
     */
    public String id = null;
    public String compareWith = null;

}
