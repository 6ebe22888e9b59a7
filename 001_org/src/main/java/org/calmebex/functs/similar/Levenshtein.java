/*
 * Edit-distance metric between two items. Strings are split into characters and other datasets
 * into their values, then distance fills a dynamic-programming table of prefix distances.
 * Characters are matched with equals; other values go through the mathCompare evaluator with the
 * EQ operator under the function's value type. The transpose flag stays false here, and
 * DemerauLevenshtein sets it so that an adjacent swap counts as a single edit.
 */
package org.calmebex.functs.similar;

import java.util.ArrayList;
import java.util.List;

import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.util.AiTypeConst;
import org.belnotor.exception.WriteMessageException;

/**
 * Evaluates the Levenshtein distance, the least number of single element insertions,
 * deletions and substitutions that turn one item into the other.
 */
public class Levenshtein extends FunctionMetric {

    // whether swapping two adjacent elements counts as one edit
    protected boolean transpose = false;

    public Levenshtein() throws Exception {

    }

    public Levenshtein(String thisValueType) throws Exception {

        super(thisValueType);
    }

    protected void initialise() throws Exception {

    }

    public ReplySet evaluate(Object dataset) throws Exception {
        // Accepts a String array, of which only indexes 0 and 1 are read, or a MetricCompare. Null
        // or any other type raises WriteMessageException.
        if(dataset == null) throw new WriteMessageException(getClass().getSimpleName() + ".evaluate: parameters " +
                    "incorrect.");
        else if(dataset instanceof String[]) {
            return new ReplySet(new Integer(evaluate(((String[])dataset)[0], ((String[])dataset)[1])));
        }
        else if(dataset instanceof MetricCompare) {
            return evaluate(((MetricCompare)dataset).getDataset1(), ((MetricCompare)dataset).getDataset2());
        }
        else throw new WriteMessageException(getClass().getSimpleName() + ".evaluate: data object not recognised.");
    }

    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        // single strings are compared character by character, other datasets value by value

        checkValueType(ds1);

        // The character path needs both datasets to hold one value each and both to be typed
        // STRING. The values are trimmed first, so " ab" against "ab" scores 0.
        if(ds1.isSingleValue() && ds2.isSingleValue() && ds1.getValueType().equalsIgnoreCase(AiTypeConst
                        .STRING) && ds2.getValueType().equalsIgnoreCase(AiTypeConst.STRING)) {
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());

            return new ReplySet(new Integer(evaluate(((String)val1).trim(), ((String)val2).trim())));
        }
        // Otherwise each value is one element, so a dataset of three values against one of two
        // needs at least one deletion.
        List<Object> values1 = new ArrayList<Object>();
        List<Object> values2 = new ArrayList<Object>();
        for(MetricValue value : ds1.getData()) values1.add(innerObject(value));
        for(MetricValue value : ds2.getData()) values2.add(innerObject(value));

        return new ReplySet(new Integer(distance(values1, values2)));
    }

    public int evaluate(String compOne, String compTwo) throws Exception {
        List<Object> chars1 = new ArrayList<Object>();
        List<Object> chars2 = new ArrayList<Object>();
        for(char c : compOne.toCharArray()) chars1.add(c);
        for(char c : compTwo.toCharArray()) chars2.add(c);

        return distance(chars1, chars2);
    }

    // the edit distance table, with adjacent transpositions when set (optimal string alignment)
    protected int distance(List<Object> s, List<Object> t) throws Exception {
        // d[i][j] holds the distance between the first i elements of s and the first j of t. Row
        // and column 0 count pure insertions or deletions, so an empty side gives the other side's
        // length.
        int[][] d = new int[s.size() + 1][t.size() + 1];
        for(int i = 0; i <= s.size(); i++) d[i][0] = i;
        for(int j = 0; j <= t.size(); j++) d[0][j] = j;

        for(int i = 1; i <= s.size(); i++) {
            for(int j = 1; j <= t.size(); j++) {
                int cost = same(s.get(i - 1), t.get(j - 1)) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                // Adjacent swap: for "ab" against "ba" the plain steps give d[2][2] = 2. Here s[1]
                // equals t[0] and s[0] equals t[1], so d[0][0] + 1 lowers it to 1 when transpose
                // is on.
                if(transpose && i > 1 && j > 1 && same(s.get(i - 1), t.get(j - 2)) && same(s.get(i - 2), t.get(j - 1))) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
            }
        }
        return d[s.size()][t.size()];
    }

    private boolean same(Object val1, Object val2) throws Exception {
        if(val1 instanceof Character) return val1.equals(val2);
        return mathCompare.mathCompare(valueType, val1, val2, "EQ");
    }

    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        return mathCompare.mathCompare(valueType, value2, value1, "LT");
    }

    public boolean sib() {
        return true;
    }

    public FunctionMetric newInstance() throws Exception {

        Function newInstance = new Levenshtein(valueType);
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
    }
}
