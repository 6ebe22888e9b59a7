/*
 * Trains a Markov model on one short text and checks the tree node returned for a word: the word,
 * how often it was seen, and the single follower it keeps, plus how many words the model holds at
 * its root.
 */
package org.calmebex.algo.classify;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.tree.TreeNode;
import org.junit.Test;

public class MarkovTest {

	@Test
	public void trainedOnTextPredictsTheLikeliestNextWord() throws Exception {
		Markov markov = new Markov();
		markov.train(MetricDataset.toDataset(String.class.getName(),
				new ArrayList<String>(Arrays.asList("The cat sat on the mat. The cat ran!"))));

		// "the" is seen 3 times, followed twice by "cat" and once by "mat"
		TreeNode state = (TreeNode)markov.evaluate("the").getValue();
		assertEquals("the", state.getValue());
		assertEquals(3.0f, state.getCount(), 0f);
		// There is only one child key although "the" is followed by two different words, so the
		// node keeps the likeliest follower, "cat" (2 of 3).
		assertEquals(1, state.getChildNodeKeys().size());
		TreeNode next = state.getChildNode(state.getChildNodeKeys().get(0));
		assertEquals("cat", next.getValue());
		assertEquals(2.0f, next.getCount(), 0f);
		// Six root keys means case is folded and punctuation dropped: the, cat, sat, on, mat, ran;
		// with "The" kept apart there would be seven.
		assertEquals(6, markov.getModel().getChildNodeKeys().size());
	}
}
