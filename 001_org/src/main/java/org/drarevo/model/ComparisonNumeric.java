package org.drarevo.model;

/*
 * Class representing analysis model for the comparison between two different items,
 * using a numeric value.
 */
public class ComparisonNumeric extends ComparisonInfo {

    /**
     * NaN marks unset; in finaliseSuggestions, local also holds a count.
     */
    public float local = Float.NaN;
    public float general = Float.NaN;

}
