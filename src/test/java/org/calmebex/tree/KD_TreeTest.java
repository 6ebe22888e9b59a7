/*
 * Builds two-dimensional k-d trees of named nodes and checks search against distances worked out
 * by hand and by brute force. search receives a start node (null here), a query dataset and a
 * neighbour count, and returns that many nodes. The second test checks that every stored point
 * finds itself and that any query point finds a nearest point as close as a linear scan does.
 */
package org.calmebex.tree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.functs.metric.EuclideanDistance;
import org.junit.Test;

public class KD_TreeTest {

	private static final String D = Double.class.getName();

	@Test
	public void builtTreeFindsTheNearestPoints() throws Exception {
		EuclideanDistance euclidean = new EuclideanDistance(D);
		SimpleMathCompare math = new SimpleMathCompare();
		// The tree and every node share the dimension 2, the value type, and the same distance and
		// math objects for their comparisons.
		KD_Tree tree = new KD_Tree("root", 2, D, euclidean, math);
		double[][] points = {{2, 3}, {5, 4}, {9, 6}, {4, 7}, {8, 1}, {7, 2}};
		for (int i = 0; i < points.length; i++) {
			// Node names are "n" plus the array index, so a result maps back to its point.
			tree.add(new KD_TreeNode("n" + i, 2, D, MetricDataset.toDataset(points[i]), euclidean, math));
		}

		// from (9,7): (9,6) is 1 away, (5,4) 5, (4,7) 5
		ArrayList<KD_TreeNode> nearest = tree.search(null, MetricDataset.toDataset(new double[] {9, 7}), 1);
		assertEquals(1, nearest.size());
		assertEquals("n2", nearest.get(0).getName());
		// from (5,5): (5,4) is 1 away, (4,7) 2.24, (2,3) 3.61
		ArrayList<String> names = new ArrayList<String>();
		for (KD_TreeNode node : tree.search(null, MetricDataset.toDataset(new double[] {5, 5}), 2)) {
			names.add(node.getName());
		}
		// The order of results is not asserted, so the names are sorted before comparing.
		names.sort(null);
		assertEquals(Arrays.asList("n1", "n3"), names);
	}

	/**
	 * Plain 2-D Euclidean distance for the brute-force check.
	 */
	private static double distance(double[] p, double[] q) {
		return Math.hypot(p[0] - q[0], p[1] - q[1]);
	}

	@Test
	public void everyStoredPointIsFoundAndNearestMatchesAllPoints() throws Exception {
		EuclideanDistance euclidean = new EuclideanDistance(D);
		SimpleMathCompare math = new SimpleMathCompare();
		KD_Tree tree = new KD_Tree("root", 2, D, euclidean, math);
		double[][] points = new double[40][];
		for (int i = 0; i < points.length; i++) {
			// 41 and 43 are prime, so i × 17 mod 41 and i × 29 mod 43 are distinct for i < 40; no
			// two points coincide, and a stored point is its own unique nearest.
			points[i] = new double[] {(i * 17) % 41, (i * 29) % 43};
			tree.add(new KD_TreeNode("n" + i, 2, D, MetricDataset.toDataset(points[i]), euclidean, math));
		}
		for (int i = 0; i < points.length; i++) {
			// Each stored point is found as its own nearest, at distance 0.
			assertEquals("n" + i, tree.search(null, MetricDataset.toDataset(points[i]), 1).get(0).getName());
		}
		// for 20 points not stored, the one found is as near as the nearest of all 40
		for (int j = 0; j < 20; j++) {
			// The .5 and .25 offsets keep queries off the integer grid of stored points.
			double[] query = {(j * 11) % 40 + 0.5, (j * 7) % 40 + 0.25};
			double nearest = Double.MAX_VALUE;
			for (double[] point : points) {
				nearest = Math.min(nearest, distance(point, query));
			}
			String found = tree.search(null, MetricDataset.toDataset(query), 1).get(0).getName();
			// Distances are compared rather than names, since two points can be equally near; the
			// name minus "n" is the point's index.
			assertEquals(nearest, distance(points[Integer.parseInt(found.substring(1))], query), 1e-9);
		}
	}
}
