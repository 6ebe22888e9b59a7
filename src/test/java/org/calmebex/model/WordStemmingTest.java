package org.calmebex.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WordStemmingTest {

	@Test
	public void stemWordTriesEachRuleUntilOneStemsTheWord() throws Exception {
		// as the analysis' word stems take each word: rules *ed, *ing, *er and *ly
		WordStemming stemmer = new WordStemming();
		// Only the suffix is cut; the letters before it stay as they are.
		assertEquals("walk", stemmer.stemWord("walked"));
		assertEquals("walk", stemmer.stemWord("walking"));
		assertEquals("talk", stemmer.stemWord("talker"));
		assertEquals("quick", stemmer.stemWord("quickly"));
	}
}
