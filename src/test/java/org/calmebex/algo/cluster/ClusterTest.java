/*
 * Tests link-based cluster choice and nearest-neighbour grouping on small point sets. For the link
 * tests the query cluster is set with setDataset, evaluate receives the candidate clusters, and
 * the index of the chosen cluster comes back as the result value. The best distance and the pair
 * of point indexes that produced it are read afterwards.
 */
package org.calmebex.algo.cluster;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.functs.metric.EuclideanDistance;
import org.junit.Test;

public class ClusterTest {

	private static final String D = Double.class.getName();

	/**
	 * Wraps the given arrays, in order, as one dataset of Double-typed points.
	 */
	private static MetricDataset points(double[]... points) throws Exception {
		return MetricDataset.toDataset(D, new ArrayList<double[]>(Arrays.asList(points)));
	}

	@Test
	public void linkClustersPickTheBestCluster() throws Exception {
		// query cluster {0,1} against A {3,10} and B {5,6} on a line
		MetricDataset query = points(new double[] {0, 0}, new double[] {1, 0});
		MetricDataset clusters = MetricDataset.toDataset(D, new ArrayList<MetricDataset>(Arrays.asList(
				points(new double[] {3, 0}, new double[] {10, 0}), points(new double[] {5, 0}, new double[] {6, 0}))));

		// single link: nearest pairs are 1-3 (2) and 1-5 (4), so A
		SingleLinkCluster single = new SingleLinkCluster(D, new EuclideanDistance(D));
		// The query cluster is given before evaluate, which then measures each candidate cluster
		// against it.
		single.setDataset(query);
		assertEquals(0, single.evaluate(clusters).getValue());
		// The best evaluation is the winning distance, 2, between query point 1 and A's point 3.
		assertEquals(2.0, single.getBestEvaluation());
		// The best indexes (1, 0) are the query's point 1 and cluster A's point 0, the pair behind
		// that distance of 2.
		assertEquals(Arrays.asList(1, 0), Arrays.asList(single.getBestIndexes()[0], single.getBestIndexes()[1]));

		// complete link: farthest pairs are 0-10 (10) and 0-6 (6), so B
		CompleteLinkCluster complete = new CompleteLinkCluster(new EuclideanDistance(D));
		complete.setDataset(query);
		assertEquals(1, complete.evaluate(clusters).getValue());
		// Complete link keeps the smaller of the farthest distances: 6 for B against 10 for A.
		assertEquals(6.0, complete.getBestEvaluation());
	}

	/**
	 * Maps each group's first name to its second; with knn set to 1, a group holds a point and its
	 * one nearest neighbour.
	 */
	private static HashMap<String,String> nearestOf(ArrayList<ArrayList<String>> groups) {
		HashMap<String,String> nearest = new HashMap<String,String>();
		for (ArrayList<String> group : groups) {
			nearest.put(group.get(0), group.get(1));
		}
		return nearest;
	}

	@Test
	public void nearestNeighbourGroupsEachPointWithItsNearest() throws Exception {
		LinkedHashMap<String,MetricValue> data = new LinkedHashMap<String,MetricValue>();
		data.put("p1", MetricValue.toValue("p1", D, new double[] {0, 0}));
		data.put("p2", MetricValue.toValue("p2", D, new double[] {1, 1}));
		data.put("p3", MetricValue.toValue("p3", D, new double[] {10, 10}));
		data.put("p4", MetricValue.toValue("p4", D, new double[] {11, 9}));
		HashMap<String,Object> config = new HashMap<String,Object>();
		config.put("bs", 2);
		// knn 1 asks for one neighbour per point; the distance used is passed under "Evaluator".
		config.put("knn", 1);
		config.put("Evaluator", new EuclideanDistance(D));

		NearestNeighbour nn = new NearestNeighbour(D, config);
		ArrayList<ArrayList<String>> groups = (ArrayList<ArrayList<String>>)nn.evaluate(MetricDataset.toDataset(D, data)).getValue();
		HashMap<String,String> nearest = nearestOf(groups);
		// p1 and p2 are √2 apart, as are p3 and p4, while p2 to p3 is about 12.7, so each point's
		// nearest is its partner.
		assertEquals("p2", nearest.get("p1"));
		assertEquals("p1", nearest.get("p2"));
		assertEquals("p4", nearest.get("p3"));
		assertEquals("p3", nearest.get("p4"));
	}
}
