package org.calmebex.functs.similar;

import java.util.ArrayList;

import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.util.AiTypeConst;
import org.belnotor.exception.WriteMessageException;

/**
 * Results lie between 0 and about 1. Example "MARTHA" and "MARHTA": window 2, m = 6, two crossed
 * pairs so t = 1, Jaro = 0.3333 * (1 + 1 + 5/6) ≈ 0.944, and a prefix of 3 gives 0.944 + 3 * 0.1 *
 * 0.056 ≈ 0.961.
 */
public class JaroWinkler extends FunctionMetric {
    // The Jaro-Winkler similarity is the Jaro similarity with extra weight given to a common
    // prefix of up to four items.

    private String theMatchA = "";
    /**
     * getMissMatch reads the matched sequences getMatch leaves in theMatchA/B and vecMatchA/B, so
     * getMatch must run first in the same evaluation, and one instance cannot serve two
     * evaluations at once.
     */
    private String theMatchB = "";
    private ArrayList vecMatchA = new ArrayList();
    private ArrayList vecMatchB = new ArrayList();
    /**
     * Match window, set by each evaluate before getMatch: longest length / 2 - 1. Lengths 8 and 6
     * give 3; a longest length of 2 or 3 gives 0 (same position only), and 1 gives -1, so nothing
     * matches and the result is 0.
     */
    private int mRange = -1;


    public JaroWinkler() throws Exception {

    }

    public JaroWinkler(String thisValueType) throws Exception {

        super(thisValueType);
    }

    protected void initialise() throws Exception {

     }

    public ReplySet evaluate(Object dataset) throws Exception {
        // The parameter is either a String array holding the two Strings to be compared or a
        // MetricCompare holding the two datasets to be compared.

            
        if(dataset == null) throw new WriteMessageException("JaroWinkler.evaluate: parameters " +
                    "incorrect.");
        else {
            if(dataset instanceof String[]) {
                String compOne = ((String[])dataset)[0];
                String compTwo = ((String[])dataset)[1];

                return new ReplySet(new Double(evaluate(compOne, compTwo)));
            }
            else if(dataset instanceof MetricCompare) {
                return evaluate(((MetricCompare)dataset).getDataset1(),
                                              ((MetricCompare)dataset).getDataset2());
            }
            else throw new WriteMessageException("JaroWinkler.evaluate: data object not recognised.");
        }

    }

    
    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        double result = -1;
        
        checkValueType(ds1);

        // Single string values are trimmed before comparing.
        if(ds1.isSingleValue() && ds2.isSingleValue() && ds1.getValueType().equalsIgnoreCase(AiTypeConst
                        .STRING) && ds2.getValueType().equalsIgnoreCase(AiTypeConst.STRING)) {
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());

            result = evaluate(((String)val1).trim(), ((String)val2).trim());
        }

        // -1 means the string shortcut was skipped; the shortcut never returns -1.
        if(result == -1) {
            ArrayList<MetricValue> dataList1 = new ArrayList<MetricValue>(ds1.getData().values());
            ArrayList<MetricValue> dataList2 = new ArrayList<MetricValue>(ds2.getData().values());

            // Step 1 identify matching characters
            // need to be within range in order to be regarded as a match
            mRange = (Math.max(dataList1.size(),dataList2.size()) / 2) - 1;
            int m = getMatch(dataList1, dataList2);
            // Step 2 calculate transpositions (t)
            int t = 0;
            if(getMissMatch(dataList1, dataList2) > 0)
                t = getMissMatch(dataList1, dataList2) / 2;
            // Step 3 calculate the Jaro coefficient
            int l1 = dataList1.size();
            int l2 = dataList2.size();
            // Weight averaging the three terms; being slightly under one third, identical inputs
            // score just below 1.
            double f = 0.3333;
            // With m = 0 this is 0 / 0.0, NaN in double arithmetic; the m == 0 test below returns
            // 0 instead.
            double mt = (m - t) / (double) m;
            double jw = f * ((m / (double)l1) + (m / (double)l2) + mt);

            // Step 4 calculate the Winkler distance
            result = (m == 0) ? 0 : jw + getCommonPrefix(dataList1, dataList2) * (0.1 * (1.0 - jw));
        }

        return new ReplySet(new Double(result));  // higher value between 0 and 1 means more similar
    }

    private int getMatch(ArrayList ds1, ArrayList ds2) throws Exception {
        // match items in common within the comparison range (length of longest dataset / 2, minus one)
        vecMatchA = new ArrayList();
        vecMatchB = new ArrayList();
        int matches = 0;
        boolean[] matchedTwo = new boolean[ds2.size()];

        for(int i = 0; i < ds1.size(); i++) {  // for each character in ds1
            // The starting offset keeps i - counter inside ds2 when ds1 is longer.
            int counter = Math.max(0, i - ds2.size() + 1);
            boolean found = false;
            // Searches the same position and earlier ones first, then later positions; matchedTwo
            // stops one ds2 item pairing with two ds1 items.
            while(!found && (counter <= mRange) && (i >= 0) && (counter <= i)) {
                Object val1 = innerObject(ds1.get(i));
                Object val2 = innerObject(ds2.get(i - counter));

                if(!matchedTwo[i - counter] && mathCompare.mathCompare(valueType, val1, val2, "EQ")){
                    matches++;
                    matchedTwo[i - counter] = true;
                    found = true;
                    vecMatchA.add(ds1.get(i));
                }
                counter++;
            }
            counter = 1;
            while(!found && (counter <= mRange) && (i < ds1.size()) && ((counter + i) < ds2.size())) {
                Object val1 = innerObject(ds1.get(i));
                Object val2 = innerObject(ds2.get(i + counter));

                if(!matchedTwo[i + counter] && mathCompare.mathCompare(valueType, val1, val2, "EQ")){
                    matches++;
                    matchedTwo[i + counter] = true;
                    found = true;
                    vecMatchA.add(ds1.get(i));
                }
                counter++;
            }
        }
        // vecMatchA is in ds1 order and vecMatchB in ds2 order; pairs that differ are
        // half-transpositions.
        for(int j = 0; j < ds2.size(); j++)  // the matched items of ds2, in ds2's own order
            if(matchedTwo[j]) vecMatchB.add(ds2.get(j));
        return matches;
    }

    private int getMissMatch(ArrayList ds1, ArrayList ds2) throws Exception {
        int transPositions = 0;

        for(int i = 0; i < vecMatchA.size(); i++) {  // for each character in ds1
            Object val1 = innerObject(vecMatchA.get(i));
            Object val2 = innerObject(vecMatchB.get(i));

            if(!mathCompare.mathCompare(valueType, val1, val2, "EQ")){
                transPositions++;
            }
        }
        return transPositions;
    }

    private int getCommonPrefix(ArrayList ds1, ArrayList ds2) throws Exception {
            // maximum four shared items
        int cp = 0;

        // Counts equal positions among the first four without stopping at the first difference:
        // "abXd" and "abYd" give 3.
        for(int i = 0; i < 4 && i < ds1.size() && i < ds2.size(); i++) {
            Object val1 = innerObject(ds1.get(i));
            Object val2 = innerObject(ds2.get(i));
            
            if(mathCompare.mathCompare(valueType, val1, val2, "EQ"))cp++;
        }
        return cp;
    }

    public double evaluate(String compOne, String compTwo) throws Exception {
        // match characters in common within the comparison range (length of longest string / 2, minus one)
        mRange = (Math.max(compOne.length(),compTwo.length()) / 2) - 1;

        double res = -1;
        // Step 1 identify matching characters
        // need to be within range in order to be regarded as a match
        int m =  getMatch(compOne, compTwo);
        // Step 2 calculate transpositions (t)
        int t = 0;
        // The arguments are not read; both calls count over theMatchA and theMatchB from getMatch
        // above. Halving is integer division, so 3 mismatches give t = 1.
        if(getMissMatch(compTwo, compOne) > 0) t = getMissMatch(compOne, compTwo) / 2;
        // Step 3 calculate the Jaro coefficient
        int l1 = compOne.length();
        int l2 = compTwo.length();
        double f = 0.3333;
        double mt = (m - t) / (double) m;
        double jw = f * ((m / (double)l1) + (m / (double)l2) + mt);
        
        // Step 4 calculate the Winkler distance
        res = (m == 0) ? 0 : jw + getCommonPrefix(compOne, compTwo) * (0.1 * (1.0 - jw));

        return res;  // higher value between 0 and 1 means more similar
    }

    private int getMatch(String compOne, String compTwo) {
        // match characters in common within the comparison range (length of longest string / 2, minus one)
        theMatchA = "";
        theMatchB = "";
        int matches = 0;
        boolean[] matchedTwo = new boolean[compTwo.length()];

        for(int i = 0; i < compOne.length(); i++) {  // for each character in ds1
            int counter = Math.max(0, i - compTwo.length() + 1);
            boolean found = false;
            while(!found && (counter <= mRange) && (i >= 0) && (counter <= i)) {
                if(!matchedTwo[i - counter] && compOne.charAt(i) == compTwo.charAt(i - counter)) {
                    matches++;
                    matchedTwo[i - counter] = true;
                    found = true;
                    theMatchA = theMatchA + compOne.charAt(i);
                }
                counter++;
            }
            counter = 1;
            while(!found && (counter <= mRange) && (i < compTwo.length()) && ((counter + i) < compTwo.length())) {
                if(!matchedTwo[i + counter] && compOne.charAt(i) == compTwo.charAt(i + counter)) {
                    matches++;
                    matchedTwo[i + counter] = true;
                    found = true;
                    theMatchA = theMatchA + compOne.charAt(i);
                }
                counter++;
            }
        }
        for(int j = 0; j < compTwo.length(); j++)  // the matched characters of compTwo, in compTwo's own order
            if(matchedTwo[j]) theMatchB = theMatchB + compTwo.charAt(j);
        return matches;
    }

    private int getMissMatch(String compOne, String compTwo) {
        int transPositions = 0;

        for(int i = 0; i < theMatchA.length(); i++) {  // for each character in ds1
            if(theMatchA.charAt(i) != theMatchB.charAt(i))
                transPositions++;
        }
        return transPositions;
    }

    private int getCommonPrefix(String compOne, String compTwo) {
            // maximum four shared characters
        int cp = 0;

        for(int i = 0; i < 4 && i < compOne.length() && i < compTwo.length(); i++) {
          
            if(compOne.charAt(i) == compTwo.charAt(i))cp++;
        }
        return cp;
    }

    
    /**
     * A higher score is better.
     */
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        return mathCompare.mathCompare(valueType, value2, value1, "GT");
    }

    
    public boolean sib() {
        return false;
    }

    public FunctionMetric newInstance() throws Exception {

        Function newInstance = new JaroWinkler(valueType);
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
    }

}
