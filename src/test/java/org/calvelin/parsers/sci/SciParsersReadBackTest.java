/*
 * The Parsers registry serializes calmebex objects to XML and parses them back. Trees and tree
 * nodes, KD trees, node statistics, metric values, datasets and replies are covered. Each value
 * goes through XML text, and assertSameNode compares nodes recursively, including the fields only
 * KD nodes carry.
 */
package org.calvelin.parsers.sci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.metric.EuclideanDistance;
import org.calmebex.model.NodeStats;
import org.calmebex.tree.KD_Tree;
import org.calmebex.tree.KD_TreeNode;
import org.calmebex.tree.Tree;
import org.calmebex.tree.TreeNode;
import org.calvelin.parsers.Parsers;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

/** calmebex objects written by the Parsers registry to XML text and read back. */
public class SciParsersReadBackTest {

	/**
	 * Goes through the string form, so anything the XML writer or reader loses shows up; the class
	 * of the result is chosen by Parsers from the element alone.
	 */
	private static Object readBack(Object value) throws Exception {
		return Parsers.parse(XmlHandler.stringToElement(XmlHandler.xmlToString(Parsers.serializeToElement(value))));
	}

	// same class, name, type, count, value and children, recursively
	private static void assertSameNode(TreeNode expected, TreeNode actual) {
		// Checking the class first keeps a Tree from coming back as a plain TreeNode and makes the
		// KD casts below valid.
		assertEquals(expected.getClass(), actual.getClass());
		assertEquals(expected.getName(), actual.getName());
		assertEquals(expected.getValueType(), actual.getValueType());
		// A delta of 0 demands the float count back exactly.
		assertEquals(expected.getCount(), actual.getCount(), 0f);
		// Arrays are compared by content, since equals on arrays compares identity.
		if (expected.getValue() instanceof double[])
			assertArrayEquals((double[])expected.getValue(), (double[])actual.getValue(), 0);
		else
			assertEquals(expected.getValue(), actual.getValue());
		if (expected instanceof KD_TreeNode) {
			KD_TreeNode kdExpected = (KD_TreeNode)expected, kdActual = (KD_TreeNode)actual;
			assertEquals(kdExpected.getBucketSize(), kdActual.getBucketSize());
			assertEquals(kdExpected.getMetricEvaluatorClass(), kdActual.getMetricEvaluatorClass());
			assertEquals(kdExpected.getMathEvaluatorClass(), kdActual.getMathEvaluatorClass());
			assertEquals(kdExpected.getNodeStats().minValue, kdActual.getNodeStats().minValue);
			assertEquals(kdExpected.getNodeStats().maxValue, kdActual.getNodeStats().maxValue);
		}
		// The key sets are compared before recursing, so a missing or extra child fails here; each
		// child is then matched by key.
		assertEquals(expected.getChildNodeKeys(), actual.getChildNodeKeys());
		for (String key : expected.getChildNodeKeys())
			assertSameNode(expected.getChildNode(key), actual.getChildNode(key));
	}

	@Test
	public void treeAndTreeNodesReadBack() throws Exception {
		Tree tree = new Tree("words", "java.lang.String");
		TreeNode alpha = new TreeNode("a", "java.lang.String", MetricDataset.toDataset("alpha"));
		alpha.setCount(2f);
		// A nested child whose dataset is a list of Integers, checking that values inside datasets
		// keep their type.
		alpha.addChildNode(new TreeNode("pair", "java.lang.Integer", MetricDataset.toDataset(new ArrayList<Object>(Arrays.asList(1, 2)))));
		tree.addChildNode(alpha);
		tree.addChildNode(new TreeNode("b", "java.lang.String"));

		assertSameNode(tree, (Tree)readBack(tree));
		// A node serialized on its own, not only as part of a tree.
		assertSameNode(alpha, (TreeNode)readBack(alpha));
	}

	@Test
	public void kdTreeReadsBackWithBucketsStatsAndEvaluators() throws Exception {
		// Two dimensions, Euclidean metric and a null second evaluator, which must also read back
		// as null.
		KD_Tree tree = new KD_Tree("points", 2, "double", new EuclideanDistance(), null);
		tree.add(new KD_TreeNode("p1", 2, "double", MetricDataset.toDataset(new double[] {1.0, 5.0}), new EuclideanDistance(), null));
		tree.add(new KD_TreeNode("p2", 2, "double", MetricDataset.toDataset(new double[] {2.0, 3.0}), new EuclideanDistance(), null));
		tree.add(new KD_TreeNode("p3", 2, "double", MetricDataset.toDataset(new double[] {4.0, 8.0}), new EuclideanDistance(), null));
		// each child's stats hold the second dimension of itself and of the points placed under it: p1 5, p3 8
		NodeStats p1Stats = ((KD_TreeNode)tree.getChildNode("p1")).getNodeStats();
		assertEquals(5.0, p1Stats.minValue);
		assertEquals(8.0, p1Stats.maxValue);

		// The whole tree, with bucket sizes, evaluator classes and each child's min and max stats.
		assertSameNode(tree, (KD_Tree)readBack(tree));
	}

	@Test
	public void valuesDatasetsStatsAndRepliesReadBack() throws Exception {
		NodeStats stats = new NodeStats();
		stats.minValue = 1.5;
		stats.maxValue = 9;
		NodeStats statsBack = (NodeStats)readBack(stats);
		assertEquals(1.5, statsBack.minValue);
		assertEquals(9, statsBack.maxValue);

		MetricValue value = (MetricValue)readBack(MetricValue.toValue("height", "java.lang.Double", 1.75));
		assertEquals("height", value.getName());
		assertEquals("java.lang.Double", value.getValueType());
		assertEquals(1.75, value.getValue());

		MetricDataset dataset = MetricDataset.toDataset("points", "java.lang.Integer", new ArrayList<Object>(Arrays.asList(3, 7)));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("unit", "cm");
		dataset.setParams(params);
		MetricDataset datasetBack = (MetricDataset)readBack(dataset);
		assertEquals("points", datasetBack.getName());
		assertEquals("java.lang.Integer", datasetBack.getValueType());
		// Data keys are generated per value by index, so 3 and 7 get mv_0 and mv_1.
		assertEquals(Arrays.asList("mv_0", "mv_1"), datasetBack.getDataKeys());
		assertEquals(Arrays.asList(3, 7), datasetBack.getValue());
		assertEquals(params, datasetBack.getParams());

		HashMap<String, Object> counts = new HashMap<String, Object>();
		counts.put("a", 1L);
		// Long, Character and Boolean values inside a nested list: map equality holds only if each
		// reads back as its own type, such as 1L as Long and not Integer.
		counts.put("b", new ArrayList<Object>(Arrays.asList('x', true)));
		ReplySet reply = (ReplySet)readBack(new ReplySet("java.util.HashMap", counts));
		assertEquals("java.util.HashMap", reply.getValueType());
		assertEquals(counts, reply.getValue());
	}
}
