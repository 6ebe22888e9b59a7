package org.drarevo.model;

/*
 * Class representing analysis model for the comparison between two different items.
 */
public class ComparisonString extends ComparisonInfo {

    /**
     * Text description of the comparison between both ids; null until set.
     */
    public String descr = null;

}
