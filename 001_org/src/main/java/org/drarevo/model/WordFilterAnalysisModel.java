package org.drarevo.model;

import java.util.ArrayList;

import org.calmebex.model.WordStemming;
import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.allatra.filter.LinearCounts;
import org.allatra.util.WordHandler;
import org.allatra.util.XmlHtmlHandler;
import org.drarevo.FilterText;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.gui.FilterAppJFrame;

/**
 * A specific implementation of the superclass model. <br>
 * 
 */
public abstract class WordFilterAnalysisModel extends AnalysisModel {

	protected boolean wordStem = false; // option to work with word stems

	// Application logging.
	private static Logger logger = LoggerHandler
			.getLogger(WordFilterAnalysisModel.class.getName());
	static {
		logger.setDebug(false);
	}

	public WordFilterAnalysisModel(String source, FilterAppJFrame mainFrame) {
		super(source, mainFrame);
	}

	/**
	 * Every line, including the last, ends with a newline. An empty list gives an empty string.
	 */
	protected String preProcessText(ArrayList linesAL, ArrayList commonWordsList)
			throws Exception {
		// Copy the lines ArrayList to a string with delimited newline char.
		String oText = "";
		String line;
		for (int i = 0; i < linesAL.size(); i++) {
			line = (String) linesAL.get(i);
			oText += line + "\n";
		}

		return preProcessText(oText, commonWordsList);
	}

	protected String preProcessText(String oText, ArrayList commonWordsList)
			throws Exception {
		// Filter the text
		oText = oText.trim().toLowerCase();

		/* Process the filter process */
		FilterText filter = WordFilterFactory.getInstance().getFilterText();
		// The text is already lowercased here, so every later step sees lowercase text.
		if (filterProcedure != null) {
			ArrayList lines = WordHandler.asLines(oText);
			lines = parent.processFilterProcedure(lines, filterProcedure, filter);
			oText = WordHandler.asString(lines);
		}

		// XML tags are removed before punctuation, while their angle brackets are still present.
		if (excludeXml) {
			oText = XmlHtmlHandler.removeXmlTags(oText);
		}

		// Punctuation removed
		oText = TextHandler.replaceSymbolsWithWhitespace(oText, true);
		oText = TextHandler.removePunctuation(oText);

		if (excludeCommonWords) {
			// Exclude the common words if requested
			oText = TextHandler.removeWords(oText, commonWordsList);
		}

		if (withLettersOnly) {
			// Exclude non-alphabetic characters
			ArrayList lines = WordHandler.asLines(oText);
			lines = filter.withLettersAndWhitespaceOnly(lines);
			oText = WordHandler.asString(lines);
		}

		return oText;
	}

	protected void sortWordOrder(String oText, String termType,
			boolean lettersOnly) throws Exception {

		// Sort and filter the text
		LinearCounts sort = new LinearCounts();

		// Counts come from the sourceText field. A set analysisTerm takes precedence over
		// popularWordsNumber.
		if (analysisTerm != null)
			sort.sortWordOrder(sourceText, this.analysisTerm, minWordLength,
					lettersOnly);
		else
			sort.sortWordOrder(sourceText, popularWordsNumber, minWordLength,
					lettersOnly);

		// Retrieve the sorted popular words
		popularWords = sort.getPopularWords();

	}

	protected void getMostPopularSequences(ArrayList termsL,
			String option, AnalysisModel model) throws Exception {

		// Sort and filter the text
		LinearCounts sort = new LinearCounts();

		sort.sortMostPopularSequences(termsL, this.analysisTerm,
				minNestingSequenceNumber, maxNestingSequenceNumber,
				popularSequencesNumber, wordStem);
		popularSequences = sort.getPopularWordSequences();
	}

	/**
	 * Without stemming the entry is returned unchanged, case included. With stemming, commas are
	 * dropped, each word is lowercased and stemmed, and a word whose stemming throws is left out.
	 */
	protected String sequenceKey(String entry) {
		// Return a key word sequence for analysis.
		String key = "";
		int len;
		if (wordStem) {
			WordStemming stemmer = new WordStemming();
			entry = StringHandler.replaceAll(entry, ",", "");
			ArrayList terms;
			terms = StringHandler.tokenize(entry, " ", false);
			len = terms.size();
			for (int i = 0; i < len; i++) {
				String term = (String) terms.get(i);
				term = term.toLowerCase();
				try {
					term = stemmer.stemWord(term);
					key += term;
					if (i < len - 1)
						key += " ";
				} catch (Exception e) {
				}
			}
		} else {
			key = entry;
		}
		return key;
	}

	protected ArrayList termSequences(String oText) {
		// Returns an collated term/expression strings ArrayList
		// from a local string with delimited comma text.
		ArrayList alPhrases = new ArrayList();

		// Each comma-separated part becomes one lowercased, trimmed phrase.
		ArrayList terms = StringHandler.tokenize(oText, ",", false);

		int len = terms.size();
		for (int i = 0; i < len; i++) {
			String term = (String) terms.get(i);
			term = term.toLowerCase();
			try {
				alPhrases.add(term.trim());
			} catch (Exception e) {
				// Ignore any problems with conversion
			}
		}

		return alPhrases;
	}

	protected float compareWordCounts(AnalysisModel model) throws Exception {
		try {

			/*
			 * The score is the share of matching popular words between the two
			 * models, weighted by a factor for the difference in word order
			 * and a factor for the difference in word scores.
			 */

			int matchCount = 0;
			int unmatchCount = 0;
			// Sum of the scores of the matching words.
			float totalOccurrence = 0.0f;
			// Add one such that with an equal size of popular words the result
			// is two.
			float defaultOccurrence = (popularWords.size() + 1) * 2;
			float matchScore = 0.0f;
			float difference = 0.0f;

			float orderFact = 0.0f;

			boolean match;

			ArrayList popularWordsClone = (ArrayList) popularWords.clone();
			ArrayList matchPopularWords = (ArrayList) model.getPopularWords()
					.clone();

			// Only this model's words count as matched or unmatched, so extra words in the other
			// model do not lower the score.
			for (int i = 0; i < popularWordsClone.size(); i++) {

				match = false;
				// Each element of popularWords is a word with its score.
				String[] poparr = (String[]) popularWordsClone.get(i);
				String popword = poparr[0];

				float probWord1 = Float.parseFloat(poparr[1]);

				for (int j = 0; !match && j < matchPopularWords.size(); j++) {
					String[] matcharr = (String[]) matchPopularWords.get(j);
					String matchword = matcharr[0];

					float probWord2 = Float.parseFloat(matcharr[1]);

					// For each word, only the first equal word in the other list is used.
					match = popword.equalsIgnoreCase(matchword);

					if (match) {

						matchCount++;
						// Account for the influence of the word order.
						orderFact += (i >= j) ? (i - j) : (j - i);
						// Get the total scores for both arrays.
						totalOccurrence += (probWord1 + probWord2);
						// Get the difference of the scores.
						float diff = probWord1 >= probWord2 ? probWord1
								- probWord2 : probWord2 - probWord1;
						difference += diff;

					}

				}

				if (!match) {

					unmatchCount++;

				}

			}

			// Order factor is one when all matching words share their
			// positions.
			orderFact = defaultOccurrence / (defaultOccurrence + orderFact);
			// Score factor is one when all matching words have equal scores.
			difference = totalOccurrence
					/ (totalOccurrence + difference);

			// Worked example: with 4 words, 3 matched, position offsets summing to 2, and scores
			// summing to 4 with differences of 2, the score is 3/4 × 100 × 10/12 × 4/6 ≈ 41.7.
			// When every word matches, the order factor is not applied. With no match the score is
			// 0.
			if (matchCount > 0 && unmatchCount > 0) {
				matchScore = (float) matchCount / (matchCount + unmatchCount)
						* 100 * orderFact * difference;

			} else if (matchCount > 0) {
				matchScore = 100 * difference;

			}

			return matchScore;

		} catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error",
					"compareWordCounts", e.getMessage());
			throw e;
		}
	}

	/**
	 * Splits on periods. A part starting with a digit rejoins with a period, as in 3.5. A part
	 * starting in uppercase begins a new sentence, and any other part rejoins with a space. Empty
	 * parts are skipped.
	 */
	public String separateOnSentences(String oMess) throws Exception {
		try {

			String lText = "";

			String asentence = null;

			ArrayList astrArrsentences = new ArrayList();

			ArrayList tokens = StringHandler.tokenize(oMess, ".", false);
			for (int i = 0; i < tokens.size(); i++) {
				String token = (String) tokens.get(i);

				if (token != null && !token.equals("")) {
					if (asentence == null) {

						asentence = token;

					} else if (Character.isDigit(token.charAt(0))) {

						asentence += "." + token;

					} else if (Character.isUpperCase(token.charAt(0))) {

						astrArrsentences.add(asentence);
						asentence = token;

					} else {

						asentence += " " + token;
					}

				}

			}

			if (asentence != null && !asentence.equals("")) {
				astrArrsentences.add(asentence);
			}
			// We need to consider language structure with long running (multiple
			// clauses) sentences
			// In the case that we find only one (very long) sentence, take the
			// natural line breaks as individual
			// sentences so that processing is more relevant

			if (astrArrsentences.size() == 1) {
				// Uses the original text, so these lines keep their periods.
				oMess = oMess.replace("\t", "\n");

				tokens = StringHandler.tokenize(oMess, "\n", false);
				astrArrsentences = tokens;
			}

			for (int j = 0; j < astrArrsentences.size(); j++) {
				asentence = (String) astrArrsentences.get(j);
				if (asentence != null) {
					if (!asentence.isEmpty()) {
						lText += asentence.trim() + "\n";
					}
				}

			}

			// Each sentence is trimmed and put on its own line. Empty input gives an empty string.
			return lText.trim();

		} catch (Exception e) {

			LoggerHandler.logMessage(logger, "Error", "separateOnSentences", e.getMessage());
			throw e;
		}
	}

	/**
	 * With analysisTerm set, only the first entry whose lowercased word equals it is kept, so the
	 * term must be lowercase to match. Otherwise up to popularWordsNumber highest scores are moved
	 * across. Ties keep the earlier entry, and scores of -1 or lower are never taken.
	 */
	protected void reSortPopularWords() {
		// Keep the highest scoring words up to the maximum number.
		int maxNum = popularWordsNumber;
		ArrayList retList = new ArrayList();
		float maxScore;
		int maxPos;

		if (analysisTerm != null) {
			for (int i = 0; i < popularWords.size(); i++) {
				String[] sequence = (String[]) popularWords.get(i);
				String word = sequence[0];
				if (word.toLowerCase().equals(analysisTerm)) {
					retList.add(sequence);
					break;
				}
			}
		} else {
			for (int i = 0; i < maxNum; i++) {
				maxScore = -1f;
				maxPos = -1;
				for (int j = 0; j < popularWords.size(); j++) {
					String[] sequence = (String[]) popularWords.get(j);
					float score = Float.parseFloat(sequence[1]);
					if (score > maxScore) {
						maxScore = score;
						maxPos = j;
					}
				}
				if (maxPos >= 0) {
					// Extract the ith highest score. Leave lower entries in the
					// list.
					String[] sequence = (String[]) popularWords.get(maxPos);
					retList.add(sequence);
					popularWords.remove(maxPos);
				}
			}
		}
		popularWords = retList;
	}

	/**
	 * Keeps up to popularSequencesNumber entries per list by score, plus any extensions taken
	 * along the way, which do not count towards the limit.
	 */
	protected void reSortWordSequences() {
		int maxNum;
		// The maximum number may be exceeded for sequences due to
		// extensions of higher ranked sequences being included.
		for (int i = 0; i < popularSequences.size(); i++) {
			int j = 0;
			ArrayList retList = new ArrayList();
			ArrayList list = (ArrayList) popularSequences.get(i);
			// Extensions are not included in this value count.
			maxNum = popularSequencesNumber;

			while (j < maxNum && !list.isEmpty()) {
				float maxScore = -1f;
				int maxPos = -1;
				for (int k = 0; k < list.size(); k++) {
					String[] val = (String[]) list.get(k);
					float score = Float.parseFloat(val[1]);
					if (score > maxScore) {
						maxScore = score;
						maxPos = k;
					}
				}
				if (maxPos >= 0) {
					// Extract the ith highest score.
					String[] val = (String[]) list.get(maxPos);
					String sequence = val[0];
					retList.add(val);
					// Remove the entry from the list
					list.remove(maxPos);
					// extensionOf sees popularSequences as it stands: lists before i are already
					// trimmed, and this list lacks the entries taken so far.
					if (!extensionOf(sequence))
						j++; // increment j if not an extension
				} else {
					// Reached only when every remaining score is -1 or lower.
					j = Integer.MAX_VALUE; // force exit
				}
			}
			popularSequences.set(i, retList);
		}
	}

	/**
	 * A sequence of n words is an extension when some stored sequence has n-1 words, all found in
	 * it case-insensitively and in any order; for example, "new york city" extends "new york".
	 */
	protected boolean extensionOf(String seq) {
		// Indicates if the given sequence is an extension of a higher ranked
		// sequence.
		boolean isMatch = false;
		ArrayList tokens = StringHandler.tokenize(seq, " ", false);
		for (int i = 0; !isMatch && i < popularSequences.size(); i++) {
			ArrayList list = (ArrayList) popularSequences.get(i);
			for (int j = 0; !isMatch && j < list.size(); j++) {
				ArrayList oldtokens;
				String[] entry = (String[]) list.get(j);
				String oldseq = entry[0];
				oldtokens = StringHandler.tokenize(oldseq, " ", false);
				if (oldtokens.size() == (tokens.size() - 1)) {
					// Candidate for extension
					isMatch = true;
					for (int k = 0; isMatch && k < oldtokens.size(); k++) {
						String word1 = (String) oldtokens.get(k);
						word1 = word1.toLowerCase();
						isMatch = false;
						for (int l = 0; !isMatch && l < tokens.size(); l++) {
							String word2 = (String) tokens.get(l);
							word2 = word2.toLowerCase();
							isMatch = word1.equals(word2);
						}
					}
				}
			}
		}
		return isMatch;
	}

	protected void finaliseAnalysis_Suggestions() {
		reSortWordSequences();
	}

	protected void reScale(int maxEntries) {
		// Reset all data so that scoring does not exceed max count.
		reScalePopularWords(maxEntries);
		reScaleWordSequences(maxEntries);
	}

	/**
	 * 1.0 divided by the number of non-empty result sets: 0.5 with both words and sequences, 1.0
	 * with one or none.
	 */
	protected float getScoreWeight() {
		float weight = 1.0f;

		int cnt = 0;

		if (!popularWords.isEmpty())
			cnt++;
		if (!popularSequences.isEmpty())
			cnt++;

		if (cnt > 0)
			weight /= cnt;

		return weight;
	}
}
