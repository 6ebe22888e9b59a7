package org.calmebex.functs.similar;

import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;

/**
 * Evaluates the Damerau-Levenshtein distance (optimal string alignment): as Levenshtein, where
 * swapping two adjacent elements also counts as one edit.
 */
public class DemerauLevenshtein extends Levenshtein {

    public DemerauLevenshtein() throws Exception {

        // With transposition, "ab" and "ba" are 1 apart instead of 2.
        transpose = true;
    }

    public DemerauLevenshtein(String thisValueType) throws Exception {

        super(thisValueType);
        transpose = true;
    }

    public FunctionMetric newInstance() throws Exception {

        Function newInstance = new DemerauLevenshtein(valueType);
        // The copy shares this instance's evaluator.
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
    }
}
