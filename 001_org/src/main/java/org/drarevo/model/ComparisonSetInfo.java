package org.drarevo.model;

import java.util.ArrayList;

/*
 * Wrapper class to store a set of comparisons of a particular metric type
 * between items.
 */
public class ComparisonSetInfo {

    public String metricType = null;
    public boolean sib = false;
    
    /**
     * Holds ComparisonNumeric entries in the cluster model; starts as an empty list.
     */
    public ArrayList comparisons = new ArrayList();

}
