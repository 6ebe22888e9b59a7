/*
 * Checks conditions parsed from XML and built directly, then string and bag-of-words arithmetic. A
 * parsed condition is serialized, turned into text and parsed again to show the XML round trip
 * keeps it. The bags are passed to SimpleMathCompare.add as XML elements.
 */
package org.calmebex.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.calmebex.model.BagOfWords;
import org.calmebex.parser.ConditionParser;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

public class ConditionTest {

	@Test
	public void parsedConditionsCompareValues() throws Exception {
		ConditionParser parser = new ConditionParser();
		Condition over = parser.parse(XmlHandler.stringToElement(
				"<Condition><ValueType>java.lang.Integer</ValueType><Operator>GT</Operator><Value>5</Value></Condition>"));
		// The Value text "5" is converted to an Integer as the ValueType asks.
		assertEquals(5, over.value);
		assertTrue(over.compareWith(7));
		// GT is strict, so 5 is not greater than 5.
		assertFalse(over.compareWith(5));
		assertFalse(over.compareWith(null));
		Condition back = parser.parse(XmlHandler.stringToElement(XmlHandler.xmlToString(parser.serialize(over))));
		// Equal toString output is taken to show that the reparsed condition matches the original.
		assertEquals(over.toString(), back.toString());

		Condition named = new Condition(String.class.getName(), "EQ", "Apple");
		// This EQ on strings ignores case: "Apple" matches "apple".
		assertTrue(named.compareWith("apple"));
		assertTrue(Condition.trueCondition().compareWith("anything"));
		assertTrue(Condition.falseCondition().compareWith(null));
	}

	@Test
	public void stringAndBagOfWordsArithmetic() throws Exception {
		MathString text = new MathString();
		assertTrue(text.mathCompare(String.class.getName(), "the cat sat", "cat", "Contains"));
		assertFalse(text.mathCompare(String.class.getName(), "cat", "Dog", "Equals"));
		assertEquals("catdog", text.mathOperation(String.class.getName(), "cat", "dog", "add"));
		// Subtracting "a" from "cat" removes that letter, leaving "ct".
		assertEquals("ct", text.mathOperation(String.class.getName(), "cat", "a", "subtract"));

		// bags of words given as XML add as their union
		BagOfWords bow1 = new BagOfWords();
		bow1.createBagOfWords("red red blue");
		BagOfWords bow2 = new BagOfWords();
		bow2.createBagOfWords("blue green");
		// The union sums the counts: blue is 1 + 1 = 2, and the total is 3 + 2 = 5 words.
		Object union = new SimpleMathCompare().add(BagOfWords.class.getName(), (Object)bow1.toXml(), (Object)bow2.toXml());
		assertEquals(Integer.valueOf(2), ((BagOfWords)union).getBagOfWords().get("blue"));
		assertEquals(5, ((BagOfWords)union).getTotalWordCount());
	}
}
