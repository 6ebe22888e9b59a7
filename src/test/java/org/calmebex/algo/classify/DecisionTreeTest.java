/*
 * Checks the score that DecisionTree_Analysis.compareAnalysis gives two term lists against an
 * information gain worked out by hand.
 */
package org.calmebex.algo.classify;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.drarevo.heuristic.DecisionTree_Analysis;
import org.junit.Test;

public class DecisionTreeTest {

	@Test
	public void decisionTreeScoresTheGainOfTheFirstTermListOnTheSecond() throws Exception {
		// class 1,1,0,1: H = 0.811278; split by 1,1,0,0 leaves 1,1 (H 0) and 0,1 (H 1): gain 0.811278 - 0.5
		ArrayList<String> terms1 = new ArrayList<String>(Arrays.asList("1", "1", "0", "0"));
		ArrayList<String> terms2 = new ArrayList<String>(Arrays.asList("1", "1", "0", "1"));
		DecisionTree_Analysis analysis = new DecisionTree_Analysis(null, false);
		// The expected value is twice the gain 0.311278, with 2f passed as the first argument,
		// within a tolerance of 1e-5.
		assertEquals(2 * 0.311278f, analysis.compareAnalysis(2f, terms1, terms2), 1e-5f);
	}
}
