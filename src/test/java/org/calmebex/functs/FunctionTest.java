/*
 * Tests Function's factory by display name and the values its functions return, with each expected
 * number worked out from the inputs. Helpers build a config map from alternating key and value
 * arguments. They evaluate a function over one value or, cast to FunctionMetric, over two
 * datasets, and they widen any Number result to double so that Integer and Float results can be
 * compared within a tolerance. An unknown name makes the factory return null rather than throw.
 */
package org.calmebex.functs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.functs.learn.FunctionHyperbolicFactor;
import org.calmebex.util.AiHeuristicConst;
import org.junit.Test;

public class FunctionTest {

	/**
	 * The value type passed to the factory and to the one-value datasets of the numeric functions.
	 */
	private static final String D = Double.class.getName();

	private static HashMap<String,Object> config(Object... pairs) {
		HashMap<String,Object> config = new HashMap<String,Object>();
		// Keys and values alternate, so an odd number of arguments reads past the end of the
		// array, and a key that is not a String fails the cast.
		for (int i = 0; i < pairs.length; i += 2) {
			config.put((String)pairs[i], pairs[i + 1]);
		}
		return config;
	}

	private static Object single(String name, HashMap<String,Object> config, Object value) throws Exception {
		Function function = Function.createFunction(name, D, config);
		// Wraps the single input in a dataset of the given value type and returns the raw result
		// object, so callers compare its type as well as its value.
		return function.evaluate(MetricDataset.toDataset(D, value)).getValue();
	}

	private static Object metric(String name, Object value1, Object value2) throws Exception {
		// Because of the cast, any name passed here must create a two-dataset function; the config
		// is null, so the function's defaults apply.
		FunctionMetric function = (FunctionMetric)Function.createFunction(name, D, null);
		return function.evaluate(MetricDataset.toDataset(value1), MetricDataset.toDataset(value2)).getValue();
	}

	private static double number(Object value) {
		return ((Number)value).doubleValue();
	}

	private static HashMap<String,Object> xyz(double x, double y, double z) {
		return config("x", x, "y", y, "z", z);
	}

	@Test
	public void everyNamedFunctionEvaluates() throws Exception {
		// metrics over two points: (0,0)-(3,4)
		double[] origin = {0, 0};
		double[] point = {3, 4};
		// Euclidean is the root of 3² + 4², which is 5; city block is 3 + 4 = 7; Minkowski with
		// power 3 is the cube root of 27 + 64.
		assertEquals(5.0, number(metric("Euclidean Function", origin, point)), 1e-9);
		assertEquals(7.0, number(metric("City Block Function", origin, point)), 1e-9);
		FunctionMetric minkowski = (FunctionMetric)Function.createFunction("Minkowski Function", D, config("mkp", 3));
		assertEquals(Math.cbrt(27 + 64), number(minkowski.evaluate(MetricDataset.toDataset(origin), MetricDataset.toDataset(point)).getValue()), 1e-9);
		// cosine is a similarity, larger being closer: 45 degrees is nearer than 90
		FunctionMetric cosine = (FunctionMetric)Function.createFunction("Cosine Function", D, null);
		Object right = cosine.evaluate(MetricDataset.toDataset(new double[] {1, 0}), MetricDataset.toDataset(new double[] {0, 1})).getValue();
		Object half = cosine.evaluate(MetricDataset.toDataset(new double[] {1, 0}), MetricDataset.toDataset(new double[] {1, 1})).getValue();
		// (1,0) against (0,1) gives 0, and (1,0) against (1,1) gives 1/√2 = √0.5. isBetter is true
		// when its third argument is the better value, which matches the Damerau checks in the
		// next test.
		assertEquals(Math.sqrt(0.5), number(half), 1e-9);
		assertTrue(cosine.isBetter(D, right, half));
		String[] words1 = {"a", "b", "c"};
		String[] words2 = {"b", "c", "d"};
		// The two word sets share b and c out of four distinct words, so Jaccard is 2/4; Index
		// Similarity counts the two shared words.
		assertEquals(0.5, number(metric("Jaccard Function", words1, words2)), 1e-9);
		assertEquals(2.0, number(metric("Index Similarity", words1, words2)), 1e-9);

		// string similarities
		assertEquals(3, metric("Hamming", "karolin", "kathrin"));
		// kitten to sitting is k→s, e→i and an inserted g, three edits; abdc to abcd is a single
		// swap of d and c.
		assertEquals(3, metric("Levenshtein", "kitten", "sitting"));
		assertEquals(1, metric("Demerau Levenshtein", "abdc", "abcd"));
		assertEquals(0.961, number(metric("Jaro Winkler", "MARTHA", "MARHTA")), 1e-3);

		// Kullback-Leibler: 0.5.ln(0.5/0.25) + 0.5.ln(0.5/0.75)
		HashMap<String,Object> p = new HashMap<String,Object>();
		p.put("a", 0.5f);
		p.put("b", 0.5f);
		HashMap<String,Object> q = new HashMap<String,Object>();
		q.put("a", 0.25f);
		q.put("b", 0.75f);
		// 0.5·ln 2 = 0.346574 plus 0.5·ln(2/3) = −0.202733 gives 0.143841. The map values are
		// Floats.
		assertEquals(0.143841, number(metric("Kullback-Leibler Divergence", p, q)), 1e-5);

		// Information Gain of Outlook on Play: H(n,n,y,n)=0.811278 less 2/4.H(n,n) + 2/4.H(y,n) = 0.5
		ArrayList<MetricValue> columns = new ArrayList<MetricValue>();
		columns.add(MetricValue.toValue("Outlook", String.class.getName(), new ArrayList<String>(Arrays.asList("sun", "sun", "rain", "rain"))));
		columns.add(MetricValue.toValue("Play", String.class.getName(), new ArrayList<String>(Arrays.asList("no", "no", "yes", "no"))));
		MetricDataset table = MetricDataset.toDataset(String.class.getName(), columns);
		// ColumnIndex 1 marks Play as the target column. The result has one entry per column in
		// column order, and the target's own entry has a null value.
		table.getParams().put("ColumnIndex", 1);
		Function gain = Function.createFunction("Information Gain");
		gain.setValueType(String.class.getName());
		ArrayList<MetricValue> gains = (ArrayList<MetricValue>)gain.evaluate(table).getValue();
		assertEquals("Outlook", gains.get(0).getName());
		assertEquals(0.311278, number(gains.get(0).getValue()), 1e-6);
		assertNull(gains.get(1).getValue());

		// activation functions
		assertEquals(1.0, single("Function Hard Limit", config("hlt", 0.5), 0.7));
		assertEquals(0.0, single("Function Hard Limit", config("hlt", 0.5), 0.2));
		assertEquals(-1.0, single("Function Symmetric Hard Limit", config("shlt", 0.5), 0.2));
		assertEquals(0.7, single("Function Linear", null, 0.7));
		// 2·3 + 1 = 7. The rectified result must be Integer 0, not 0.0. The sigmoid at 0 is 1/2,
		// and tanh(ln3/2) = (3−1)/(3+1) = 0.5.
		assertEquals(7.0, number(single("Function Linear Plus", config("fla", 2.0, "flb", 1.0), 3.0)), 1e-9);
		assertEquals(0, single("Function Linear Rectified", null, -2.0));
		assertEquals(0.5, number(single("Function Sigmoid", null, 0.0)), 1e-9);
		assertEquals(0.5, number(single("Function TANH", null, Math.log(3) / 2)), 1e-9);

		// learn functions
		assertEquals(0.5, single("Function Constant Factor", config("cfc", 0.5), 9.0));
		assertEquals(5.0, Function.createFunction("Function Count").evaluate(MetricDataset.toDataset(D, new ArrayList<Double>(Arrays.asList(2.0, 3.0)))).getValue());
		assertEquals(2 * Math.exp(-1), number(single("Function Exponential", config("efn", 2.0, "efc", 1.0), 1.0)), 1e-9);
		assertEquals(Math.exp(-0.5), number(single("Function Gauss", config("gfr", 1.0), 1.0)), 1e-9);
		assertEquals(2.0, number(single("Function Hyperbolic", config("hfc", 6.0, "hfc2", 1.0), 2.0)), 1e-9);
		// The factory table entry for FUNCTIONHYPERBOLIC must name the FunctionHyperbolicFactor
		// class.
		assertEquals(FunctionHyperbolicFactor.class.getName(), AiHeuristicConst.getAiFactoryInfo(AiHeuristicConst.FUNCTIONHYPERBOLIC).className);

		// the single value test function adds a random value from [min,max] and divides by it: (4+2)/2
		Function simple = Function.createFunction("Simple Function", Integer.class.getName(), config("min", 2, "max", 2));
		assertEquals(3, simple.evaluate(MetricDataset.toDataset(Integer.class.getName(), 4)).getValue());
	}

	@Test
	public void editDistancesCountTranspositionsOnlyForDamerau() throws Exception {
		// Created without a value type, yet the Integer datasets below are still compared element
		// by element.
		FunctionMetric levenshtein = (FunctionMetric)Function.createFunction("Levenshtein");
		FunctionMetric damerau = (FunctionMetric)Function.createFunction("Demerau Levenshtein");
		// Turning "ca" into "ac" takes two substitutions for Levenshtein but only one adjacent
		// swap for Damerau; the empty string against "abcd" costs four insertions.
		assertEquals(2, metric("Levenshtein", "ca", "ac"));
		assertEquals(1, metric("Demerau Levenshtein", "ca", "ac"));
		assertEquals(4, metric("Levenshtein", "", "abcd"));
		// datasets of several values are compared value by value: delete 2, insert 5
		MetricDataset ds1 = MetricDataset.toDataset(Integer.class.getName(), new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4)));
		MetricDataset ds2 = MetricDataset.toDataset(Integer.class.getName(), new ArrayList<Integer>(Arrays.asList(1, 3, 4, 5)));
		assertEquals(2, levenshtein.evaluate(ds1, ds2).getValue());
		// A copy made by newInstance computes the same distance as the instance it came from.
		assertEquals(2, damerau.newInstance().evaluate(ds1, ds2).getValue());
		assertTrue(levenshtein.sib());
		// For a distance the smaller value is the better, so isBetter(3, 1) is true and the
		// reverse is false.
		assertTrue(damerau.isBetter(Integer.class.getName(), 3, 1));
		assertFalse(damerau.isBetter(Integer.class.getName(), 1, 3));
	}

	@Test
	public void euclideanOnKeyedValuesIsTheDistance() throws Exception {
		// (1,2,3) to (4,6,3): root of 3^2 + 4^2 + 0 = 5
		assertEquals(5.0, number(metric("Euclidean Function", xyz(1, 2, 3), xyz(4, 6, 3))), 1e-3);
	}

	@Test
	public void minkowskiOfPowerTwoOnKeyedValuesTakesTheSquareRoot() throws Exception {
		// (1,2,3) to (4,6,3): (3^2 + 4^2 + 0)^(1/2) = 5
		FunctionMetric minkowski = (FunctionMetric)Function.createFunction("Minkowski Function", D, config("mkp", 2));
		assertEquals(5.0, number(minkowski.evaluate(MetricDataset.toDataset(xyz(1, 2, 3)), MetricDataset.toDataset(xyz(4, 6, 3))).getValue()), 1e-3);
	}

	/**
	 * The timeout fails the test if evaluation runs for more than ten seconds.
	 */
	@Test(timeout = 10000)
	public void minkowskiOfItsDefaultPowerOneIsTheCityBlockDistance() throws Exception {
		// (1,2,3) to (4,6,3): (3 + 4 + 0)^(1/1) = 7
		assertEquals(7.0, number(metric("Minkowski Function", xyz(1, 2, 3), xyz(4, 6, 3))), 1e-9);
		// Two single numbers give |7 − 4| = 3.
		assertEquals(3.0, number(metric("Minkowski Function", 7.0, 4.0)), 1e-9);
	}

	@Test
	public void jaroWinklerIsTheSameWhicheverStringIsLonger() throws Exception {
		// D, A, N, E match in order: (4/5 + 4/6 + 4/4)/3 = 0.822; common prefix D: 0.822 + 0.1.(1 - 0.822) = 0.84
		assertEquals(0.84, number(metric("Jaro Winkler", "DUANE", "DWAYNE")), 1e-3);
		// Swapping the arguments must not change the score.
		assertEquals(0.84, number(metric("Jaro Winkler", "DWAYNE", "DUANE")), 1e-3);
		// each letter of the second string matches once: a string against itself is 1, not more
		assertEquals(1.0, number(metric("Jaro Winkler", "LOOK", "LOOK")), 1e-3);
	}

	@Test
	public void unknownFunctionNameGivesNoFunction() throws Exception {
		// "Levenstein" lacks the h of the registered name, and each of the three factory overloads
		// returns null for it.
		assertNull(Function.createFunction("Levenstein"));
		assertNull(Function.createFunction("Levenstein", D));
		assertNull(Function.createFunction("Levenstein", D, config("mkp", 2)));
	}
}
