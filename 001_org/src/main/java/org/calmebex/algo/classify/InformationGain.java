/*
 * Scores each column of a table by how much it tells about one chosen class column. The public
 * evaluate treats every dataset value as a column whose value is an ArrayList of cells. It reads
 * the class column's index from the ColumnIndex parameter and calls the private evaluate once for
 * each other column. That method counts distinct cell values with mathCompare under this
 * function's valueType and passes the counts to an Entropy function. It then subtracts the
 * size-weighted scores of the class column's subsets, one subset for each distinct value of the
 * scored column, from the score of the whole class column. Rows are paired by position across
 * columns.
 */
package org.calmebex.algo.classify;

import java.util.ArrayList;

import org.calmebex.algo.prob.Entropy;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;

public class InformationGain extends Function {

    public InformationGain() throws Exception {
    }

    public InformationGain(String thisValueType) throws Exception {
        super(thisValueType);
    }

    protected void initialise() {
    }

    /**
     * Builds one result per column, in the order dataset.getData().values() gives them. The class
     * column gets an empty MetricValue carrying only its name, so result positions still line up
     * with column positions. ColumnIndex must be an Integer within the column range.
     */
    public ReplySet evaluate(MetricDataset dataset) throws Exception {
        ArrayList<MetricValue> entropies = new ArrayList<MetricValue>();
        ArrayList<MetricValue> datasetList = new ArrayList<MetricValue>(dataset.getData().values());
        int entCol = ((Integer) dataset.getParams().get("ColumnIndex")).intValue();
        for (int i = 0; i < datasetList.size(); i++) {
            if (i != entCol) {
                MetricValue nextResult = evaluate(entCol, i, datasetList);
                entropies.add(nextResult);
            } else {
                MetricValue ec = datasetList.get(i);
                MetricValue nextResult = MetricValue.toValue();
                nextResult.setName(ec.getName());
                entropies.add(nextResult);
            }
        }
        return new ReplySet(entropies);
    }

    /**
     * Returns a MetricValue named after the scored column, whose value is the class score minus
     * the weighted subset scores. valueCount, the class column's length, is the denominator of
     * every weight.
     */
    private MetricValue evaluate(int entCol, int splitCol, ArrayList<MetricValue> datasetList) throws Exception {
        ArrayList splitEntData = new ArrayList();
        ArrayList splitVarData = new ArrayList();
        ArrayList entData = new ArrayList();
        ArrayList varData;
        ArrayList varValueSet = new ArrayList();
        ArrayList varValues = new ArrayList();
        // The counts fed to the entropy function are Integers, so it is built for that type and
        // shares this function's comparator.
        Entropy entropy = new Entropy(Integer.class.getName());
        entropy.setEvaluator(mathCompare);
        MetricValue ec = datasetList.get(entCol);
        varData = (ArrayList) ec.getValue();
        int i, j;
        Object setValue;
        Object nextVarValue;
        int valueCount = varData.size();
        // Collects distinct class values in first-seen order with a linear scan, so the cost grows
        // with rows times distinct values.
        for (i = 0; i < varData.size(); i++) {
            nextVarValue = varData.get(i);
            boolean inSet = false;
            varValues.add(nextVarValue);
            for (j = 0; ((inSet == false) && (j < varValueSet.size())); j++) {
                setValue = varValueSet.get(j);
                if (mathCompare.mathCompare(valueType, setValue, nextVarValue, "EQ")) {
                    inSet = true;
                }
            }
            if (inSet == false) {
                varValueSet.add(nextVarValue);
            }
        }
        for (i = 0; i < varValueSet.size(); i++) {
            int count = 0;
            Object varValue = varValueSet.get(i);
            for (j = 0; j < varValues.size(); j++) {
                nextVarValue = varValues.get(j);
                if (mathCompare.mathCompare(valueType, varValue, nextVarValue, "EQ")) {
                    count++;
                }
            }
            // Each entry pairs a distinct class value, used as its name, with how many rows hold
            // it; for class cells a, a, b this gives a:2 and b:1.
            entData.add(MetricValue.toValue(String.valueOf(varValue), Integer.class.getName(), new Integer(count)));
        }
        MetricDataset md = MetricDataset.toDataset(ec.getName(), ec.getValueType(), entData);
        Double origVal = (Double) entropy.evaluate(md).getValue();
        // A positive score is replaced by its reciprocal, and a zero score stays zero, which keeps
        // the division away from zero. The same rule is applied to each subset score below, so
        // both sides of the final subtraction use one scale.
        if (origVal > 0.0) {
            origVal = new Double(1 / origVal.doubleValue());
        }
        String nextKey = datasetList.get(splitCol).getName();
        varData = (ArrayList) datasetList.get(splitCol).getValue();
        // entData holds the raw class cells again, so each row of the scored column can be paired
        // with the class cell at the same index.
        entData = (ArrayList) ec.getValue();
        varValueSet = new ArrayList();
        varValues = new ArrayList();
        for (i = 0; i < varData.size(); i++) {
            nextVarValue = varData.get(i);
            boolean inSet = false;
            varValues.add(nextVarValue);
            for (j = 0; ((inSet == false) && (j < varValueSet.size())); j++) {
                setValue = varValueSet.get(j);
                if (mathCompare.mathCompare(valueType, setValue, nextVarValue, "EQ")) {
                    inSet = true;
                }
            }
            if (inSet == false) {
                varValueSet.add(nextVarValue);
            }
        }
        // Partitions rows by the scored column's distinct values. For class a, a, b and scored
        // column x, y, x, value x takes rows 0 and 2 (classes a, b) and value y takes row 1 (class
        // a).
        for (i = 0; i < varValueSet.size(); i++) {
            Object varValue = varValueSet.get(i);
            ArrayList nextEntData = new ArrayList();
            ArrayList nextVarData = new ArrayList();
            for (j = 0; j < varValues.size(); j++) {
                nextVarValue = varValues.get(j);
                if (mathCompare.mathCompare(valueType, varValue, nextVarValue, "EQ")) {
                    nextEntData.add(entData.get(j));
                    nextVarData.add(varData.get(j));
                }
            }
            splitEntData.add(nextEntData);
            splitVarData.add(nextVarData);
        }
        ArrayList splitVarEntropies = new ArrayList();
        ArrayList splitClassEntropies = new ArrayList();
        for (i = 0; i < splitVarData.size(); i++) {
            varValueSet = new ArrayList();
            varValues = new ArrayList();
            entData = new ArrayList();
            varData = (ArrayList) splitVarData.get(i);
            // The subset's row count becomes the weight numerator; in the example above x weighs
            // 2/3 and y weighs 1/3.
            splitVarEntropies.add(new Integer(varData.size()));
            varData = (ArrayList) splitEntData.get(i);
            for (j = 0; j < varData.size(); j++) {
                nextVarValue = varData.get(j);
                boolean inSet = false;
                varValues.add(nextVarValue);
                for (int k = 0; ((inSet == false) && (k < varValueSet.size())); k++) {
                    setValue = varValueSet.get(k);
                    if (mathCompare.mathCompare(valueType, setValue, nextVarValue, "EQ")) {
                        inSet = true;
                    }
                }
                if (inSet == false) {
                    varValueSet.add(nextVarValue);
                }
            }
            for (j = 0; j < varValueSet.size(); j++) {
                int count = 0;
                Object varValue = varValueSet.get(j);
                for (int k = 0; k < varValues.size(); k++) {
                    nextVarValue = varValues.get(k);
                    if (mathCompare.mathCompare(valueType, varValue, nextVarValue, "EQ")) {
                        count++;
                    }
                }
                entData.add(MetricValue.toValue(null, Integer.class.getName(), new Integer(count)));
            }
            MetricDataset splitEnt = MetricDataset.toDataset(ec.getName(), ec.getValueType(), entData);
            Double entropyVal = (Double) entropy.evaluate(splitEnt).getValue();
            if (entropyVal > 0.0) {
                entropyVal = new Double(1 / entropyVal.doubleValue());
            }
            splitClassEntropies.add(entropyVal);
        }
        // Sums weight times subset score over all subsets, then subtracts that sum from the
        // whole-column score.
        Double totalResult = new Double((double) 0);
        Object result = origVal;
        for (i = 0; i < splitVarEntropies.size(); i++) {
            double nextEntropyValue = ((double) ((Integer) splitVarEntropies.get(i)).intValue()) / valueCount;
            nextEntropyValue *= (Double) splitClassEntropies.get(i);
            totalResult = new Double(totalResult.doubleValue() + nextEntropyValue);
        }
        totalResult = new Double(((Double) result).doubleValue() - totalResult.doubleValue());
        MetricValue nextResult = MetricValue.toValue(nextKey, Double.class.getName(), totalResult);
        return nextResult;
    }
}
