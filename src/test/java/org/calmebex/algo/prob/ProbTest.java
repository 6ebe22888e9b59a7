/*
 * Tests entropy, Kullback–Leibler divergence and n-gram similarity. The counts helper wraps
 * integers as unnamed values that entropy reads as frequencies. The divergence compares two
 * datasets of term-keyed values. NGram takes its gram length from the "ngn" config entry.
 */
package org.calmebex.algo.prob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.belnotor.exception.WriteMessageException;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.junit.Test;

public class ProbTest {

	private static final String F = Float.class.getName();

	/**
	 * Counts are turned into probabilities by their share of the total: 1, 1, 2 give 1/4, 1/4,
	 * 1/2.
	 */
	private static MetricDataset counts(Integer... counts) throws Exception {
		ArrayList<MetricValue> values = new ArrayList<MetricValue>();
		for (Integer count : counts) {
			values.add(MetricValue.toValue(null, Integer.class.getName(), count));
		}
		return MetricDataset.toDataset(Integer.class.getName(), values);
	}

	@Test
	public void entropyAndDivergenceOfDistributions() throws Exception {
		Entropy entropy = new Entropy(Integer.class.getName());
		// p = 1/4, 1/4, 1/2: 2 x 1/4 x 2 + 1/2 x 1 bits
		assertEquals(1.5, (Double)entropy.evaluate(counts(1, 1, 2)).getValue(), 1e-9);
		// A single count is certain, so the entropy is 0; the instance from newInstance evaluates
		// this second dataset.
		assertEquals(0.0, (Double)entropy.newInstance().evaluate(counts(4)).getValue(), 0.0);

		// a term the second document lacks counts as q = 1e-6: 1 x ln(1/1e-6)
		HashMap<String,MetricValue> p = new HashMap<String,MetricValue>();
		p.put("cat", MetricValue.toValue("cat", F, 1.0f));
		HashMap<String,MetricValue> q = new HashMap<String,MetricValue>();
		q.put("dog", MetricValue.toValue("dog", F, 1.0f));
		KullbackLeibler divergence = new KullbackLeibler(F);
		Object value = divergence.evaluate(MetricDataset.toDataset("d1", null, p), MetricDataset.toDataset("d2", null, q)).getValue();
		// ln(1 / 1e-6) = ln(10^6) ≈ 13.8155.
		assertEquals(13.8155f, (Float)value, 1e-3f);
		// A distribution against itself gives 0, since each ln(p/p) is 0.
		assertEquals(0.0f, (Float)divergence.evaluate(MetricDataset.toDataset("d1", null, p), MetricDataset.toDataset("d1", null, p)).getValue(), 0f);
		assertTrue(divergence.sib());
		assertTrue(divergence.isBetter(F, 0.5f, 0.1f));
		assertFalse(divergence.newInstance().isBetter(F, 0.1f, 0.5f));
	}

	@Test
	public void nGramsCountSharedGramsOverAllGrams() throws Exception {
		HashMap<String,Object> config = new HashMap<String,Object>();
		// "ngn" sets the gram length; 2 gives bigrams, padded with % at each end of a word.
		config.put("ngn", 2);
		NGram bigrams = new NGram(Integer.class.getName(), config);
		// %n ni ig gh ht t% and %n na ac ch ht t%: 3 shared of 9
		assertEquals(1.0 / 3, (Double)bigrams.evaluate((Object)new String[] {"night", "nacht"}).getValue(), 1e-9);
		// 0 1 2 3 0 and 0 1 2 4 0: (0,1) (1,2) shared of 6
		MetricDataset ds1 = MetricDataset.toDataset(Integer.class.getName(), new ArrayList<Integer>(Arrays.asList(1, 2, 3)));
		MetricDataset ds2 = MetricDataset.toDataset(Integer.class.getName(), new ArrayList<Integer>(Arrays.asList(1, 2, 4)));
		assertEquals(1.0 / 3, (Double)bigrams.newInstance().evaluate(ds1, ds2).getValue(), 1e-9);
		try {
			// An NGram made with no config has no gram length, so evaluate throws
			// WriteMessageException with "parameters incorrect" in its message.
			new NGram().evaluate((Object)new String[] {"night", "nacht"});
			fail("no n set");
		} catch (WriteMessageException ex) {
			assertTrue(ex.getMessage().contains("parameters incorrect"));
		}
	}
}
