/*
 * Round-trips BagOfWords and MetaBagOfWords through their XML and their parsers, and checks a
 * magnitude too large to fit in an int.
 */
package org.calmebex.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.calmebex.parser.BagOfWordsParser;
import org.calmebex.parser.MetaBagOfWordsParser;
import org.junit.Test;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

public class BagOfWordsTest {

	private static Element reread(Element element) throws Exception {
		// Writing the element to a string and parsing it again makes the parsers read fresh
		// elements rather than the objects that toXml built.
		return XmlHandler.stringToElement(XmlHandler.xmlToString(element));
	}

	@Test
	public void bagsOfWordsReadBackFromTheirXml() throws Exception {
		BagOfWords bow = new BagOfWords();
		// Words are lower-cased, stripped of punctuation and kept in first-seen order: the ×3, cat
		// ×2 and dog ×1, six in all.
		bow.createBagOfWords("The cat, the dog; THE cat.");
		bow.setName("pets");
		assertEquals(Arrays.asList("the", "cat", "dog"), bow.getWordOrder());

		BagOfWords back = new BagOfWordsParser().parse(reread(bow.toXml()));
		assertEquals("pets", back.getName());
		assertEquals(Arrays.asList("the", "cat", "dog"), back.getWordOrder());
		assertEquals(Integer.valueOf(3), back.getBagOfWords().get("the"));
		assertEquals(6, back.getTotalWordCount());

		MetaBagOfWords meta = new MetaBagOfWords();
		meta.setName("route");
		// "north road north" leaves two distinct words, and the type set and the direction must
		// both survive the round trip.
		meta.createBagOfWords("north road north");
		meta.setTypeSet("road", new ArrayList<String>(Arrays.asList("noun", "place")));
		meta.setDirection("NW");

		MetaBagOfWords metaBack = new MetaBagOfWordsParser().parse(reread(meta.toXml()));
		assertEquals("route", metaBack.getName());
		assertEquals(Arrays.asList("north", "road"), metaBack.getWordOrder());
		assertEquals(Arrays.asList("noun", "place"), metaBack.getTypeSet().get("road"));
		assertEquals("NW", metaBack.getDirection());
		assertEquals(4, metaBack.getTotalItemCount());
	}

	@Test
	public void magnitudeOfWordsRepeatedHundredsOfTimes() throws Exception {
		// 300 x "cat": 90000 squared is past an int
		BagOfWords bow = new BagOfWords();
		bow.createBagOfWords(String.join(" ", Collections.nCopies(300, "cat")));
		// Floats near 8.1e9 are spaced 512 apart, so a tolerance of 1e4 allows for rounding but
		// still rejects a result that wrapped around as an int.
		assertEquals(8.1e9f, bow.magnitude(bow), 1e4f);
	}
}
