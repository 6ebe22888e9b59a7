package org.allatra.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The 'DocCounts' class gathers the popular words and word sequences of several documents
 * (one entry for each document or category) and ranks them over all the documents:
 * first by the number of documents they appear in, then by their summed count.
 *
 */
public class DocCounts {

	/**
	 * Each value is a raw list of String[]{term, count}, keyed by document or category name.
	 */
	protected HashMap<String, ArrayList> categoryWords;

	protected HashMap<String, ArrayList> categorySequences;

	public DocCounts() {
		categoryWords = new HashMap<String, ArrayList>();
		categorySequences = new HashMap<String, ArrayList>();
	}

	/**
	 * Records the popular words (<code>String[]{word, count}</code>) of a document or category,
	 * replacing those recorded before under the same name.
	 * @param category
	 * @param terms
	 */
	public void comparePopularWords(String category, ArrayList terms) {
		categoryWords.put(category, terms);
	}

	/**
	 * Records the popular word sequences (lists of <code>String[]{sequence, count}</code>) of a
	 * document or category, replacing those recorded before under the same name.
	 * @param category
	 * @param termSequences
	 */
	public void comparePopularWordSequences(String category, ArrayList termSequences) {
		// The sequence lists are flattened so sequences of every length are ranked together.
		ArrayList terms = new ArrayList();
		for (int i = 0; i < termSequences.size(); i++) {
			terms.addAll((ArrayList) termSequences.get(i));
		}
		categorySequences.put(category, terms);
	}

	/**
	 * Returns up to <code>popularWordsNumber</code> words as <code>String[]{word, summed count, documents}</code>.
	 * @param popularWordsNumber
	 * @return the ranked words
	 */
	public ArrayList reSortPopularWords(int popularWordsNumber) {
		return reSort(categoryWords, popularWordsNumber);
	}

	/**
	 * Returns up to <code>sequencesNumber</code> sequences as <code>String[]{sequence, summed count, documents}</code>.
	 * @param sequencesNumber
	 * @return the ranked sequences
	 */
	public ArrayList reSortWordSequences(int sequencesNumber) {
		return reSort(categorySequences, sequencesNumber);
	}

	public String wordsToString(ArrayList terms) {
		return termsToString("Popular words", terms);
	}

	public String sequencesToString(ArrayList terms) {
		return termsToString("Popular word sequences", terms);
	}

	protected ArrayList reSort(HashMap<String, ArrayList> categoryTerms, int maxNumber) {
		// each term (lower case) with its summed count and number of documents
		HashMap<String, float[]> counts = new HashMap<String, float[]>();

		// Within one document a term counts once, whatever its case: with "Java",3 then "java",2,
		// only 3 is added and the document count rises by 1.
		for (ArrayList terms : categoryTerms.values()) {
			ArrayList<String> seen = new ArrayList<String>();
			for (int i = 0; i < terms.size(); i++) {
				String[] term = (String[]) terms.get(i);
				String key = term[0].toLowerCase();
				if (!seen.contains(key)) {
					seen.add(key);
					if (!counts.containsKey(key)) {
						counts.put(key, new float[2]);
					}
					// Counts are parsed as floats; a count that is not a number throws
					// NumberFormatException.
					counts.get(key)[0] += Float.parseFloat(term[1]);
					counts.get(key)[1]++;
				}
			}
		}

		ArrayList sorted = new ArrayList();
		ArrayList<String> keys = new ArrayList<String>(counts.keySet());
		// Keys are sorted first, and a later key replaces the best only when strictly greater, so
		// ties go to the alphabetically first term.
		Collections.sort(keys);

		// Picks the best remaining term each round; maxNumber of zero or less gives an empty list,
		// and fewer terms than maxNumber gives them all.
		while (sorted.size() < maxNumber && !keys.isEmpty()) {
			int best = 0;
			for (int i = 1; i < keys.size(); i++) {
				float[] count = counts.get(keys.get(i));
				float[] bestCount = counts.get(keys.get(best));
				if (count[1] > bestCount[1] || (count[1] == bestCount[1] && count[0] > bestCount[0])) {
					best = i;
				}
			}
			String key = keys.remove(best);
			// The summed count is written as a float, e.g. "5.0", and the number of documents as
			// an integer.
			sorted.add(new String[] {key, String.valueOf(counts.get(key)[0]), String.valueOf((int) counts.get(key)[1])});
		}
		return sorted;
	}

	protected String termsToString(String heading, ArrayList terms) {
		// An empty list gives an empty string, with no heading.
		String text = "";
		if (!terms.isEmpty()) {
			text = "\n" + heading + " over all documents:\n";
			for (int i = 0; i < terms.size(); i++) {
				String[] term = (String[]) terms.get(i);
				text += "'" + term[0] + "' : " + term[1] + " in " + term[2] + " document(s)\n";
			}
		}
		return text;
	}
}
