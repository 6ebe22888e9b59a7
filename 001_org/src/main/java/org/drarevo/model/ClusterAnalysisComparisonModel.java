package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Comparison model that groups items into clusters. comparisons maps each item id to a HashMap of
 * ComparisonSetInfo, whose lists hold ComparisonNumeric entries.
 */
public class ClusterAnalysisComparisonModel extends AnalysisComparisonModel {
    
    /*
     * Set up a list of suggested 'best linked' comparisons for each item.
     */
    @Override
    public void finaliseSuggestions() {
        // First find a cut-off from all positive local values. Then count, per item pair, how many
        // comparisons reach it, and take the highest counts as links, up to twice the item count.
        // Finally merge linked items into connected groups and store them under "Suggestions".
        // Nothing is stored when there are no comparisons or no links.
        String id, compareWith;
        ArrayList allComparisons;
        ComparisonSetInfo currSet;
        ComparisonNumeric currComparison;
        
        /* Store suggested links */
        HashMap suggestedLinks = new HashMap();
        HashMap clusterGroups = new HashMap();
        ArrayList repeatedLinks = new ArrayList();
        HashMap nextGroup;
        
        
        if (comparisons.size()>0) {
            ArrayList allIds = new ArrayList(comparisons.keySet());
            float currMax = Float.NEGATIVE_INFINITY;
            ComparisonNumeric nextMaxSetItem;
            ArrayList maxCompareValueSets = new ArrayList();

            /* Cut off value taken at one third of the ascending sorted comparison values */
            float topThirdVal = 0.0f;  // cut off value
            
            /* Collect all positive comparison values */
            ArrayList topThirdVals = new ArrayList();
            // Only values above zero are collected; NaN fails the test and is left out.
            for (int i=0; i<allIds.size(); i++) {
                nextMaxSetItem = null;
                id = (String)allIds.get(i);

                /* Compare this id with all other ids for current id */
                HashMap otherIds = (HashMap)comparisons.get(id);
                ArrayList compareWithIds = new ArrayList(otherIds.keySet());
                for (int j=0; j<compareWithIds.size(); j++) {
                    compareWith = (String)compareWithIds.get(j);

                    /* Go through all comparisons of this set */
                    currSet = (ComparisonSetInfo) otherIds.get(compareWith);
                    allComparisons = currSet.comparisons;
                    for (int k=0; k<allComparisons.size(); k++) {
                        currComparison = (ComparisonNumeric) allComparisons.get(k);
                        
                        float currVal = currComparison.local;
                        if (currVal>0) {
                            topThirdVals.add(currVal);
                        }
                    }
                }
            }
            if (!topThirdVals.isEmpty()) {
                /* Sort values into ascending order */
                Collections.sort(topThirdVals);
                // The cut-off is the value at index size/3 of the ascending list. With 9 values it
                // is the fourth smallest, so about two thirds reach it. With no positive values it
                // stays 0, and every non-negative, non-NaN value reaches it.
                topThirdVal = (Float)topThirdVals.get(topThirdVals.size()/3);
            }
                        
            /* Run through all items */
            for (int i=0; i<allIds.size(); i++) {
                nextMaxSetItem = null;
                id = (String)allIds.get(i);
                
                /* Compare this id with all other ids for current id */
                HashMap otherIds = (HashMap)comparisons.get(id);
                ArrayList compareWithIds = new ArrayList(otherIds.keySet());
                for (int j=0; j<compareWithIds.size(); j++) {
                    compareWith = (String)compareWithIds.get(j);
                    
                    /* Go through all comparisons of this set */
                    currSet = (ComparisonSetInfo) otherIds.get(compareWith);
                    allComparisons = currSet.comparisons;
                    for (int k=0; k<allComparisons.size(); k++) {
                        currComparison = (ComparisonNumeric) allComparisons.get(k);
                        
                        /* Count how often a comparison reaches the cut off value */
                        if (currComparison.local>=topThirdVal) {
                            // The count is kept in the local field of a new ComparisonNumeric for
                            // each (id, compareWith) pair. It is summed over every comparison set
                            // of that id.
                            if (!suggestedLinks.containsKey(id)) {
                                suggestedLinks.put(id, new HashMap());
                            }
                            nextGroup = (HashMap)suggestedLinks.get(id);
                            if (nextGroup.containsKey(currComparison.compareWith) ) {
                                ComparisonNumeric curr = (ComparisonNumeric) nextGroup.get(currComparison.compareWith);
                                curr.local++;
                            } else {
                                ComparisonNumeric setItem = new ComparisonNumeric();
                                setItem.id = id;
                                setItem.compareWith = currComparison.compareWith;
                                setItem.local = 1.0f;
                                nextGroup.put(currComparison.compareWith, setItem);
                            }
                        }
                    }
                }
            }

            /* Go through the max value sets and register them as linked through group variable */
            int linksLimit = comparisons.size()*2;
            // At most twice the number of entries in comparisons are taken as links; for example,
            // 5 items allow 10 links.
            float currMaxVal = -1;
            
            ArrayList allKeys = new ArrayList(suggestedLinks.keySet());
            // Each pass picks the single highest count left. On a tie, the first one met in
            // HashMap order wins, because the test is strictly greater. The chosen entry is
            // removed so it cannot be picked again, and the loop ends early once no counts remain.
            while (repeatedLinks.size()<linksLimit) {
                currMaxVal = -1;  // value that applies to max val comparison
                HashMap linkedWith = null;  // best linked item whose value is used
                String bestLinksKey = null;
                String bestLinkedWithKey = null;

                /* Run through all keys to find the max val */
                for (int i=0; i<allKeys.size(); i++) {
                    String currKey = (String) allKeys.get(i);
                    linkedWith = (HashMap) suggestedLinks.get(currKey);
                    
                    ArrayList currGroupKeys = new ArrayList(linkedWith.keySet());

                    /* Go through current items for this key and get the max comparison */
                    for (int j=0; j<currGroupKeys.size(); j++) {
                        String currLinksKey = (String) currGroupKeys.get(j);
                        ComparisonNumeric compare = (ComparisonNumeric) linkedWith.get(currLinksKey);
                        
                        if (compare.local>currMaxVal) {
                            bestLinksKey = currKey;
                            bestLinkedWithKey = currLinksKey;
                            currMaxVal = compare.local;
                        }
                    }
                }
                if (bestLinksKey==null) {
                    break;
                }
                
                /* Add max comparison into main nominated list and remove from suggested links group */
                linkedWith = (HashMap) suggestedLinks.get(bestLinksKey);
                if (bestLinkedWithKey==null) {
                    /* no more non-linked groups */
                    break;
                }
                
                ComparisonNumeric nominated = (ComparisonNumeric) linkedWith.get(bestLinkedWithKey);
                repeatedLinks.add(nominated);
                linkedWith.remove(bestLinkedWithKey);
            }
            
            /* Add links to existing groups and/or create new link group */
            HashMap finalGroups = new HashMap();
            
            // Links are merged into connected groups. Example: links A-B, C-D, B-C give one group
            // [C, D, A, B] under key C. A group is keyed by id1 of the link that created it, and
            // analysisToString takes its first entry as the main id.
            for (int i=0; i<repeatedLinks.size(); i++) {
                ComparisonNumeric curr = (ComparisonNumeric) repeatedLinks.get(i);
                
                String id1 = curr.id;
                String id2 = curr.compareWith;
                ArrayList currGroup = null;
                
                /* Attach item to current group, or new one if necessary */
                if (finalGroups.containsKey(id1)) {
                    currGroup = (ArrayList) finalGroups.get(id1);
                } else if (finalGroups.containsKey(id2)) {
                    currGroup = (ArrayList) finalGroups.get(id2);
                } else {
                    /* Check matching group in cluster groups to see if items are listed together */
                    ArrayList allClusterGroups = new ArrayList(clusterGroups.keySet());
                    for (int j=0; j<allClusterGroups.size(); j++) {
                        String clusterKey = (String)allClusterGroups.get(j);
                        ArrayList currClusterGroup = (ArrayList)clusterGroups.get(clusterKey);
                        
                        if (currClusterGroup.contains(id1) && currClusterGroup.contains(id2)) {
                            if (finalGroups.containsKey(clusterKey)) {
                                currGroup = (ArrayList)finalGroups.get(clusterKey);
                                break;
                            }
                        }
                    }
                }
                
                /* Merge any other group holding either item into the current group */
                ArrayList allFinalKeys = new ArrayList(finalGroups.keySet());
                for (int j=0; j<allFinalKeys.size(); j++) {
                    String finalKey = (String)allFinalKeys.get(j);
                    ArrayList otherGroup = (ArrayList)finalGroups.get(finalKey);
                    // The reference test stops currGroup being merged into itself. Merged groups
                    // are removed, so each id ends up in only one group.
                    if (otherGroup!=currGroup && (otherGroup.contains(id1) || otherGroup.contains(id2))) {
                        if (currGroup==null) {
                            // With no group keyed by either id, the first group already holding
                            // one of them is adopted, and later ones are merged into it.
                            currGroup = otherGroup;
                        } else {
                            for (int k=0; k<otherGroup.size(); k++) {
                                if (!currGroup.contains(otherGroup.get(k))) {
                                    currGroup.add(otherGroup.get(k));
                                }
                            }
                            finalGroups.remove(finalKey);
                        }
                    }
                }
                
                /* Create new group if necessary */
                if (currGroup==null) {
                    currGroup = new ArrayList();
                    finalGroups.put(id1, currGroup);
                }
                if (!currGroup.contains(id1)) {
                    currGroup.add(id1);
                }
                if (!currGroup.contains(id2)) {
                    currGroup.add(id2);
                }
            }
            
            /* Convert values in finalGroups into a list for easier handling */
            if (!finalGroups.isEmpty()) {
                ArrayList clusterSuggestions = new ArrayList();
                ArrayList allGroupKeys = new ArrayList(finalGroups.keySet());
                
                for (int i=0; i<allGroupKeys.size(); i++) {
                    String currKey = (String) allGroupKeys.get(i);
                    
                    ArrayList currGroup = (ArrayList) finalGroups.get(currKey);
                    clusterSuggestions.add(currGroup);
                }
                
                // This key holds an ArrayList of id lists, unlike the HashMap stored under each
                // item id.
                comparisons.put("Suggestions", clusterSuggestions);
            }
        }         
    }
    
    
    /*
     * Returns string representation of the cluster analysis info, showing the main comparison metrics.
     */
    @Override
    public String analysisToString() throws Exception {
        // Text is built by prepending. Members of a group, and the groups themselves, appear in
        // reverse list order. Each group's main id and mean/variance lines come before its
        // members. Returns "" when there are no suggestions.
        String thisGroupString;
        String thisGroupMetrics;
        String compareWith;
        String gpString = "";

        /* Go through the suggested cluster groupings and list them */
        if (comparisons.size()>0 && comparisons.containsKey("Suggestions")) {
            ArrayList suggestedComparisons = (ArrayList) comparisons.get("Suggestions");

            for (int i=0; i<suggestedComparisons.size(); i++) {
                String mainId = "";
                // Collects local values per comparison type across the members of this group only.
                HashMap groupAllVals = new HashMap();
                ArrayList currCompareAllVals;

                ArrayList currComparisonGroup = (ArrayList) suggestedComparisons.get(i);

                for (int j=0; j<currComparisonGroup.size(); j++) {
                    if (j==0) {
                        /* first item is main comparison between all & main */
                        mainId = (String) currComparisonGroup.get(j);
                    } else {
                        ArrayList compareAllVals = new ArrayList();

                        compareWith = (String) currComparisonGroup.get(j);

                        // compareAllVals is filled by metricsToString with [type, local value]
                        // pairs.
                        thisGroupMetrics = metricsToString(mainId, compareWith, compareAllVals);
                        thisGroupMetrics += gpString;

                        thisGroupString = compareWith+"\n";
                        thisGroupString += thisGroupMetrics;
                        gpString = "     "+thisGroupString;

                        /* Store values */
                        for (int k=0; k<compareAllVals.size(); k++) {
                            Object[] nextCompare = (Object[]) compareAllVals.get(k);
                            String thisCompType = (String)nextCompare[0];

                            if (!groupAllVals.containsKey(thisCompType)) {
                                groupAllVals.put(thisCompType, new ArrayList());
                            }
                            currCompareAllVals = (ArrayList) groupAllVals.get(thisCompType);
                            currCompareAllVals.add(nextCompare[1]);
                        }
                    }
                }

                /* Calculate mean and variance */
                thisGroupMetrics = meanAndVariance(groupAllVals) + gpString;
                gpString = "\n"+mainId+"\n"+thisGroupMetrics;
            }
            
            /* Set up heading */
            gpString = "COMPARISON ANALYSIS FOR: "+name+"\n\n" +gpString;
        }
        
        return gpString;
    }
    
    /*
     * Returns metrics describing the comparison between the two ids, whose relationship is
     * stored in the comparison model.
     */
    private String metricsToString(String compareId, String withId, ArrayList allVals) throws Exception {
        // Finds compareId among the top-level keys, ignoring case. Under it, every comparison
        // whose compareWith equals withId, ignoring case, adds a line with its local and general
        // values. It also adds a [key, local] pair to allVals.
        String metrics = "";
        
        ArrayList groupIds = new ArrayList(comparisons.keySet());
        for (int i=0; i<groupIds.size(); i++) {
            String currId = (String) groupIds.get(i);
            
            if (currId.equalsIgnoreCase(compareId)) {
                /* Get related ids for current set */
                HashMap groupIds2 = (HashMap)comparisons.get(currId);

                ArrayList allAnalysisTypes = new ArrayList(groupIds2.keySet());
                for (int j=0; j<allAnalysisTypes.size(); j++) {
                    String currType = (String)allAnalysisTypes.get(j);
                    ComparisonSetInfo comparisonInfo = (ComparisonSetInfo)groupIds2.get(currType);

                    /* Get comparison info between current set and selected compareId */
                    for (int k=0; k<comparisonInfo.comparisons.size(); k++) {
                        ComparisonNumeric comparison = (ComparisonNumeric)comparisonInfo.comparisons.get(k);
                        
                        if (comparison.compareWith.equalsIgnoreCase(withId)) {
                            metrics += "         "+AnalysisModelFactory.getInstance().optionShortname(comparisonInfo.metricType)+": "+formatValue(comparison.local)+" % : "+formatValue(comparison.general)+" %\n";
                                    
                            Object[] aVal = new Object[2];
                            aVal[0] = currType;
                            aVal[1] = comparison.local; // local value
                            allVals.add(aVal);
                        }
                    }
                }
            }
        }
        
        return metrics;
    }
    
    
    /*
     * Returns mean and variance (as percentage of the mean) of the local values
     * for each comparison type, one line per type.
     */
    public String meanAndVariance(HashMap groupAllVals) throws Exception {
        // For each type, reports the mean and the mean absolute deviation as a percentage of the
        // mean. Example: values 2 and 4 give mean 3 and deviation 1, reported as about 33.3 %. An
        // empty list gives NaN for both. A zero mean gives NaN or infinity, since float division
        // does not throw.
        String report = "";
        
        ArrayList allCompTypes = new ArrayList(groupAllVals.keySet());
        for (int i=0; i<allCompTypes.size(); i++) {
            float mean = 0;
            float diffSum = 0;
            float variance;
            
            String aType = (String)allCompTypes.get(i);
            /* use local values to calculate mean etc. */
            ArrayList allValues = (ArrayList) groupAllVals.get(aType);
            
            /* get mean */
            for (int j=0; j<allValues.size(); j++) {
                // Going through String.valueOf accepts any boxed number or numeric string;
                // anything else throws NumberFormatException.
                String s = String.valueOf(allValues.get(j));
                float a = Float.valueOf(s);
                mean += a;
            }
            mean = mean/allValues.size();
            
            /* get variance */
            for (int j=0; j<allValues.size(); j++) {
                String s = String.valueOf(allValues.get(j));
                float a = Float.valueOf(s);
                float diff = Math.abs(a-mean);
                diffSum += diff;
            }
        
            variance = diffSum/allValues.size();
            variance = (variance/mean)*100.0f;
            
            
            report += aType+": mean "+String.valueOf(mean)+" and variance "+String.valueOf(variance)+
                " %\n";
        }
        
        return report;
    }


}
