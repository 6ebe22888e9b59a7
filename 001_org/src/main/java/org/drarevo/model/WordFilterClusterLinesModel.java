package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.allatra.util.WordHandler;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;

/**
 * Lines variant of the cluster analysis: each popularSequences entry is a two-item list of the
 * sequence text and the 1-based line numbers holding it. After finaliseCombine_Suggestions, entry
 * 0 is the "Suggestions" entry.
 */
public class WordFilterClusterLinesModel extends WordFilterClusterModel {

	private static Logger logger = LoggerHandler.getLogger(WordFilterClusterLinesModel.class.getName());
	static {
		 logger.setDebug(false);
	}
	// Cheat by using linear model and converting to lines
	
	/**
	* Construct a WordFilterClusterLinesModel.
	* @param analysisType cluster analysis type
	* @param parent the parent frame
	*/
	public WordFilterClusterLinesModel(String analysisType, FilterAppJFrame parent) {
		super(analysisType, parent);
	}

	/**
	* Copy the configuration defined in another analysis model.
	* @param filterAnalysisModel constraints to be applied
	* @param analysisList the analysis types to make use of these constraints
	* @return error message, or null if the configuration is valid
	*/	
	public String copyConfiguration(AnalysisModel filterAnalysisModel, ArrayList analysisList) {

		// Checks run in order and only the first failure is reported; min 3 with max 2 gives the
		// Max/Min message.
		boolean formValid = true;
		String message = null;
		
		// -1 marks a value not read from the other model; the setters below only run for values
		// above 0, so this model keeps its own nesting settings when neither sequence analysis is
		// listed.
		int minNestingSequenceNumber = -1;
		int maxNestingSequenceNumber = -1;
		int popularSequencesNumber = -1;
		
		// Nesting sequences
		if (analysisList.contains("Sequential word sequences") || analysisList.contains("Separate word sequences")) {
			minNestingSequenceNumber = filterAnalysisModel.getMinNestingSequenceNumber();
			maxNestingSequenceNumber = filterAnalysisModel.getMaxNestingSequenceNumber();
			popularSequencesNumber = filterAnalysisModel.getPopularSequencesNumber();
	
			// These rules match the guard in generateAnalysis, which only builds sequences when
			// min is at least 2 and max is at least min.
			if (minNestingSequenceNumber < 2) {
				formValid = false;
				message = "Nesting sequences have a minimum value of 2";
			} else if (maxNestingSequenceNumber < minNestingSequenceNumber) {
				formValid = false;
				message = "Max sequence number must be greater than or equal to Min sequence number";
			} else if (popularSequencesNumber < 1) {
				formValid = false;
				message = "Number of sequences to output must be 1 or greater";
			}
		}	

		// Nothing is changed on this model when validation fails, not even separateOnSentences.
		if (formValid) {

			// Must set this regardless
			separateOnSentences = filterAnalysisModel.getSeparateOnSentences();
			
			// Nesting sequences
			if (minNestingSequenceNumber > 0)
				setMinNestingSequenceNumber(minNestingSequenceNumber);
			if (maxNestingSequenceNumber > 0)
				setMaxNestingSequenceNumber(maxNestingSequenceNumber);
			if (popularSequencesNumber > 0)
				setPopularSequencesNumber(popularSequencesNumber);
		}
		return message;
	}

	
	/**
	* Calculate likeness score for this model against another model, using a general run of the specified constraints.
	* @param filterAnalysisModel corpus analysis to compare with
	* @param compareAnalysis change weightings to be used
	* @return similarity score
	*/
	public float compareGeneralAnalysis(AnalysisModel filterAnalysisModel, CompareAnalysis compareAnalysis) throws Exception {
		try {
		
			int sharedPopularSequenceNumber = 0;
			int notSharedPopularSequenceNumber = 0;
		
			float popularWordWeight = getScoreWeight();

			// Popular sequences
			// Clone both so the originals are not changed
			ArrayList firstPopularSequences = (ArrayList) popularSequences.clone();
			// The outer clones are shallow, so the inner line lists still belong to the models;
			// matched entries are removed only from these copies.
			ArrayList secondPopularSequences = (ArrayList) filterAnalysisModel.getPopularSequences().clone();
			
			int p = 0;
			// Pairing is greedy: an entry of the first list is looked up at the same position in
			// the second list, then only at later positions; equality ignores case.
			while (p < firstPopularSequences.size() && p < secondPopularSequences.size()) {
		
				// Get the first sequence we find
				ArrayList firstSequence = (ArrayList) firstPopularSequences.get(p);
				String sequence1 = (String) firstSequence.get(0);
				ArrayList lines1 = (ArrayList) firstSequence.get(1);

				// Get the sequence at the same position second model
				ArrayList secondSequence = (ArrayList) secondPopularSequences.get(p);
				String sequence2 = (String) secondSequence.get(0);
				ArrayList lines2 = (ArrayList) ((ArrayList) (secondSequence.get(1))).clone();

				// The two sequences are the same
				boolean found = sequence1.equalsIgnoreCase(sequence2);
				int foundPosition = p;

				if (!found) {

					// Check all sequences in the second model to try and match
					for (int t=p+1; !found && t < secondPopularSequences.size(); t++) {
				
						secondSequence = (ArrayList) secondPopularSequences.get(t);
						sequence2 = (String) secondSequence.get(0);
						lines2 = (ArrayList) ((ArrayList) (secondSequence.get(1))).clone();
					
						found = sequence1.equalsIgnoreCase(sequence2);
						if (found)
							foundPosition = t;
					} 
				}
			
				// We found the sequence in the second list of sequences
				if (found) {
				
					// The first model had more than the second model
					if (lines1.size() > lines2.size()) {
						// Shared lines are the smaller of the two counts and the difference is not
						// shared; 5 lines against 3 gives 3 shared and 2 not shared.
						sharedPopularSequenceNumber += lines2.size();
						notSharedPopularSequenceNumber += (lines1.size() - lines2.size());
					}
					// Second had at least as many as first
					else {
						sharedPopularSequenceNumber += lines1.size();
						notSharedPopularSequenceNumber += (lines2.size() - lines1.size());
					}
					
					// Remove the matched items
					firstPopularSequences.remove(p);
					secondPopularSequences.remove(foundPosition);
					// p is not advanced because the removal shifts the next unmatched entry into
					// position p.
					continue;
				}
				
				// Try and match the next one
				p++;		
			}			
					
			// Count up the rest of the sequences not found in earlier analysis
			for (p = 0; p < firstPopularSequences.size(); p++) {
				// Whatever is left in either list, including entries the loop stopped before
				// reaching, counts every line as not shared.
				ArrayList firstSequence = (ArrayList) firstPopularSequences.get(p);
				String sequence1 = (String) firstSequence.get(0);
				ArrayList lines1 = (ArrayList) ((ArrayList) (firstSequence.get(1))).clone();
				notSharedPopularSequenceNumber += lines1.size();
			}
			for (p = 0; p < secondPopularSequences.size(); p++) {
				ArrayList secondSequence = (ArrayList) secondPopularSequences.get(p);
				String sequence2 = (String) secondSequence.get(0);
				ArrayList lines2 = (ArrayList) ((ArrayList) (secondSequence.get(1))).clone();
				notSharedPopularSequenceNumber += lines2.size();
			}
		
			// Score is shared/(shared + not shared) * 100 * weight, so 3 shared and 2 not shared
			// with weight 1 gives 60. With nothing unshared it is 100 without the weight; with
			// nothing shared it is 0, including when both lists are empty.
			float popularSequenceScore = 0.0f;
		
			// Weighted score for the shared and not-shared sequence lines
			if ((sharedPopularSequenceNumber > 0) && (notSharedPopularSequenceNumber > 0))
				popularSequenceScore = (float) sharedPopularSequenceNumber/((float) (sharedPopularSequenceNumber + notSharedPopularSequenceNumber)) * 100 * popularWordWeight;
			else if (sharedPopularSequenceNumber > 0)
				popularSequenceScore = 100.0f;
			else
				popularSequenceScore = 0.0f;
			
			return popularSequenceScore;
		}
		catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareGeneralAnalysis", e.getMessage());
			throw e;
		}
	}

	
	/**
	* Calculate likeness score for this model against another model, using a specific run of the specified constraints.
	* @param filterAnalysisModel corpus analysis to compare with
	* @param compareAnalysis change weightings to be used
	* @return similarity score
	*/
	public float compareAnalysis(AnalysisModel filterAnalysisModel, CompareAnalysis compareAnalysis) throws Exception {

		try {
			int sharedPopularSequenceNumber = 0;
			int notSharedPopularSequenceNumber = 0;
		
			float popularWordWeight = getScoreWeight();

			// Popular sequences
			// Clone both so the originals are not changed
			ArrayList firstPopularSequences = (ArrayList) popularSequences.clone();
			// Same pairing as compareGeneralAnalysis, but line numbers are compared one by one
			// instead of only counting them.
			ArrayList secondPopularSequences = (ArrayList) filterAnalysisModel.getPopularSequences().clone();
			
			int p = 0;
			while (p < firstPopularSequences.size() && p < secondPopularSequences.size()) {
		
				// Get the first sequence we find
				ArrayList firstSequence = (ArrayList) firstPopularSequences.get(p);
				String sequence1 = (String) firstSequence.get(0);
				ArrayList lines1 = (ArrayList) firstSequence.get(1);

				// Get the sequence at the same position second model
				ArrayList secondSequence = (ArrayList) secondPopularSequences.get(p);
				String sequence2 = (String) secondSequence.get(0);
				// The line list is cloned because matched line numbers are removed from it below;
				// without the clone the other model's own lists would lose them.
				ArrayList lines2 = (ArrayList) ((ArrayList) (secondSequence.get(1))).clone();

				// The two sequences are the same
				boolean found = sequence1.equalsIgnoreCase(sequence2);
				int foundPosition = p;

				if (!found) {

					// Check all sequences in the second model to try and match
					for (int t=p+1; !found && t < secondPopularSequences.size(); t++) {
				
						secondSequence = (ArrayList) secondPopularSequences.get(t);
						sequence2 = (String) secondSequence.get(0);
						lines2 = (ArrayList) ((ArrayList) (secondSequence.get(1))).clone();
					
						found = sequence1.equalsIgnoreCase(sequence2);
						if (found)
							foundPosition = t;
					} 
				}
			
				// We found the sequence in the second list of sequences
				if (found) {
				
					// Check lines
					int p1 = 0;
					// Go through the line numbers of the first sequence
					for (p1 = 0; p1 < lines1.size() && !lines2.isEmpty(); p1++) {

						// Find this lines number in the second model
						boolean lineFound = false;
			
						int line1 = ((Integer)lines1.get(p1)).intValue();
						// Each first-list line pairs with at most one equal second-list line,
						// which is then removed, so duplicates pair one to one. Example: [2,5,9]
						// against [5,7] gives 1 shared, 2 unmatched first lines and 1 leftover
						// second line, a score of 25 times the weight.
						for (int i=0; !lineFound && i < lines2.size(); i++) {		

							int line2 = ((Integer)lines2.get(i)).intValue();
							if (line1 == line2) {

								sharedPopularSequenceNumber ++;
						 				
								lineFound = true;
								lines2.remove(i);
							}								 				  		
						}				
						// We didn't find it
						if (!lineFound)
							notSharedPopularSequenceNumber ++;
					}
					// Line numbers left unchecked count as not shared
					if (p1 < lines1.size()) {
			
						// Reached when the second list ran out first; the unchecked first lines
						// count as not shared.
						notSharedPopularSequenceNumber += (lines1.size() - p1);
					}	
					// Second-list lines that no first line matched.
					notSharedPopularSequenceNumber += lines2.size();
					
					// Remove the matched items
					firstPopularSequences.remove(p);
					secondPopularSequences.remove(foundPosition);
					continue;
				}
				
				// Try and match the next one
				p++;		
			}			
					
			// Count up the rest of the sequences not found in earlier analysis
			for (p = 0; p < firstPopularSequences.size(); p++) {
				ArrayList firstSequence = (ArrayList) firstPopularSequences.get(p);
				String sequence1 = (String) firstSequence.get(0);
				ArrayList lines1 = (ArrayList) ((ArrayList) (firstSequence.get(1))).clone();
				notSharedPopularSequenceNumber += lines1.size();
			}
			for (p = 0; p < secondPopularSequences.size(); p++) {
				ArrayList secondSequence = (ArrayList) secondPopularSequences.get(p);
				String sequence2 = (String) secondSequence.get(0);
				ArrayList lines2 = (ArrayList) ((ArrayList) (secondSequence.get(1))).clone();
				notSharedPopularSequenceNumber += lines2.size();
			}
		
			float popularSequenceScore = 0.0f;
		
			// Weighted score for the shared and not-shared sequence lines
			if ((sharedPopularSequenceNumber > 0) && (notSharedPopularSequenceNumber > 0))
				popularSequenceScore = (float) sharedPopularSequenceNumber/((float) (sharedPopularSequenceNumber + notSharedPopularSequenceNumber)) * 100 * popularWordWeight;
			else if (sharedPopularSequenceNumber > 0)
				popularSequenceScore = 100.0f;
			else
				popularSequenceScore = 0.0f;
			
			return popularSequenceScore;
		}
		catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareAnalysis", e.getMessage());
			throw e;
		}
	}
	
	/**
	* Work out a weight for the score (if only using some analyses).
	* @return weight for score
	*/
	protected float getScoreWeight() {

		// total can only reach 1, so the weight is always 1.0.
		float weight = 1.0f;
		
		int total = 0;	
		
		if (!popularSequences.isEmpty())
			total ++;
			
		if (total > 0)
			weight = weight/((float) total);
			
		return weight;
	}
	
	/**
	* Keep the most popular sequences, ordered by their counts (highest first).
	*/
	protected void reSortWordSequences() {

		// Selection by highest count; at most popularSequencesNumber entries are kept and the rest
		// dropped.
		ArrayList sortedSequences = new ArrayList();

		for (int i=0; i < popularSequencesNumber; i++) {

			int highestValue = -1;
			int highestIndex = -1;

			for (int t=0; t < popularSequences.size(); t++) {

				// Here entries are String arrays whose second element is the count as text; a
				// non-numeric count throws NumberFormatException.
				int value = Integer.parseInt(((String[]) popularSequences.get(t))[1]);

				// Strict comparison keeps the earliest of equal counts; a count below 0 is never
				// picked.
				if (value > highestValue) {
					highestValue = value;
					highestIndex = t;
				}
			}

			// Stops adding once the list runs out, so fewer entries than popularSequencesNumber
			// can result.
			if (highestIndex >= 0) {
				sortedSequences.add((String[]) popularSequences.get(highestIndex));
				popularSequences.remove(highestIndex);
			}
		}
		popularSequences = sortedSequences;
	}
	
	/**
	* Generate text analysis.
	* @param originalTexts Texts to be analysed
	* @param originalExcludedWords excluded words
	* @param booleanVals whether to use word stemming
	*/	
	public void generateAnalysis(ArrayList originalTexts, ArrayList originalExcludedWords, boolean booleanVals) throws Exception {

		try {
			// Counters are reset so repeated runs on the same model do not accumulate.
			wordCount = 0;
			characterCount = 0;
			minusWhitespaceCount = 0;
			popularWords = new ArrayList();
	
			lineCount = 0;
			
			wordStem = booleanVals;
			
			// With an analysis term set, the term is matched in lower case and popularWordsNumber
			// is capped at 1.
			if (analysisTerm != null) {
				analysisTerm = analysisTerm.toLowerCase();
				if (popularWordsNumber > 0)
					popularWordsNumber = 1;
			}
			
			// Create the cheat linear model and generate
			WordFilterLinearCountModel linearModel = new WordFilterLinearCountModel(analysisType, parent);
	
			// The linear model must get all settings before its generateAnalysis runs, since its
			// sequences are read back in getMostPopularSequences.
			linearModel.setSeparateOnSentences(separateOnSentences);
			
			linearModel.setExcludeXml(excludeXml);
			linearModel.setExcludeCommonWords(excludeCommonWords);
			linearModel.setWithLettersOnly(withLettersOnly);
			linearModel.setPopularWordsNumber(popularWordsNumber);
		
			// Nesting sequences
			linearModel.setMinNestingSequenceNumber(minNestingSequenceNumber);
			linearModel.setMaxNestingSequenceNumber(maxNestingSequenceNumber);
			linearModel.setPopularSequencesNumber(popularSequencesNumber);
			linearModel.setAnalysisTerm(analysisTerm);

			linearModel.generateAnalysis(originalTexts, originalExcludedWords, booleanVals);
			linearModel.finaliseAnalysis_Suggestions();
			
			// Size is taken from the original list before preprocessing, for rescaling at the end.
			int originalTextNumber = originalTexts.size();
			
			// Filter text
			sourceText = preProcessText(originalTexts, originalExcludedWords);	
		
			// Tokenize
			ArrayList lines = StringHandler.tokenize(sourceText, "\n", false);
			
			// Process line counts						
			if (getAnalysisOptions().contains("Word counts")) {
			
				for (int p=0; p < lines.size(); p++) {
			
					String line = (String) lines.get(p);
					line = line.trim();
					// Blank lines are not counted as lines, but every line still adds its trimmed
					// length and word counts.
					if (!line.isEmpty())
						lineCount ++;
				
					characterCount += line.length();
					wordCount += WordHandler.getLineWordNumber(line);
					minusWhitespaceCount += WordHandler.removeLineWhitespaceCount(line);
				}		
			}

		
			// Create most popular sequence figures if appropriate
			if (minNestingSequenceNumber >= 2 && maxNestingSequenceNumber >= minNestingSequenceNumber) {			

				 // Skipped unless the nesting range is valid, leaving popularSequences as it was.
				 getMostPopularSequences(lines, analysisType, linearModel);
			}

			// Rescale values
			reScale(originalTextNumber);
		}
		catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error", "generateAnalysis", e.getMessage());
			throw e;
		}
	}
	
	/**
	* Combine the line numbers of all sequences into a suggestions entry, added first.
	*/
	protected void finaliseCombine_Suggestions() {

		// Compile the linenumbers combined
		HashMap rawNumbers = new HashMap();		

		// We have processed the popularSequences now
		if (popularSequences.size() > 0) {
			
			for (int i=0; i < popularSequences.size(); i++) {
			
				ArrayList itemList = (ArrayList) popularSequences.get(i);
				ArrayList lineNumbers = (ArrayList) itemList.get(1);
				
				// Add the values to the hashmap and increase their counts
				for (int p=0; p < lineNumbers.size(); p++) {
				
					int rawValue = ((Integer)lineNumbers.get(p)).intValue();
					String rawNumber = String.valueOf(rawValue);
					
					if (!rawNumbers.containsKey(rawNumber))
						rawNumbers.put(rawNumber, new Integer(0));
						
					int totalNumber = ((Integer) rawNumbers.get(rawNumber)).intValue() + 1;
					
					rawNumbers.put(rawNumber, new Integer(totalNumber));
				}						
			}
	
			// Add one of these for suggestions
			ArrayList suggestionList = new ArrayList();
			suggestionList.add("Suggestions");
			suggestionList.add(new ArrayList());
			
			// Sort the lines by their counts and add to the appropriate list
			ArrayList rawNumberKeys = new ArrayList(rawNumbers.keySet());		
			
			// Takes up to popularSequencesNumber lines, highest count first; among equal counts
			// the order follows HashMap iteration.
			for (int i=0; !rawNumberKeys.isEmpty() && i < popularSequencesNumber; i++) {
			
				String popularSequence = null;
				int highestValue = -1;
	
				// Find the key with the highest count
				for (int t=0; t < rawNumberKeys.size(); t++) {
	
					String key = (String) rawNumberKeys.get(t);
					int value = ((Integer) rawNumbers.get(key)).intValue();
	
					if (value > highestValue) {
						
						popularSequence = key;
						highestValue = value;
					}
				}
				
				if (popularSequence != null) {

					((ArrayList) suggestionList.get(1)).add(new Integer(Integer.parseInt(popularSequence)));			
					rawNumberKeys.remove(popularSequence);
				}
			}
			
			// Now check last item left, to see if more items have same value and we should use them.			
			ArrayList lastSet = (ArrayList) suggestionList.get(1);
			// Needs at least one line taken above. Lines tying with the last one taken are added
			// too, so the list can exceed popularSequencesNumber: with the counts above and a
			// limit of 2 the result is [3, 4, 7]. The list is then sorted by line number and
			// inserted at index 0, where analysisToString reads it.
			int lastValue = ((Integer) rawNumbers.get(String.valueOf(lastSet.get(lastSet.size()-1)))).intValue();
			
			// Check all items left for this value and if they match this value, add them to output
			for (int i=0; i < rawNumberKeys.size(); i++) {
			
				// Only keys not yet taken remain here, so no line is added twice.
				String key = (String) rawNumberKeys.get(i);
				int value = ((Integer) rawNumbers.get(key)).intValue();
				
				if (value == lastValue)
					lastSet.add(new Integer(Integer.parseInt(key)));	
			}
			
			// Sort into order
			Collections.sort(lastSet);
					
			// Add as first item to the list, so easy to remove and access
			popularSequences.add(0, suggestionList);
		}
	}
	
	/**
	 * Only popular words are rescaled, by the number of original texts.
	 */
	protected void reScale(int originalTextNumber) {

		reScalePopularWords(originalTextNumber);
	}
	
	/**
	* Calculate most popular sequences. We call this to process the data created by the linear model
	* @param originalLines lines of the text
	* @param analysisType cluster analysis type
	* @param linearModel linear analysis
	*/
	protected void getMostPopularSequences(ArrayList originalLines, String analysisType, AnalysisModel linearModel) throws Exception {
 	
		try {
			// Get sequences (terms and line numbers)
			popularSequences = new ArrayList();
		
			// Shared across all linear lists, so each key form is used once, in the first list
			// that yields it.
			ArrayList foundSequences = new ArrayList();	
			
			// Key form of the analysis term
			String analysisTermKey = sequenceKey(analysisTerm);
			
			// The linear model's popularSequences is a list of lists of String arrays, each
			// holding the sequence text at index 0.
			WordFilterLinearCountModel linearCountModel = (WordFilterLinearCountModel) linearModel;

			// Process each sequence list of the linear model
			for (int p=0; p < linearCountModel.popularSequences.size(); p++) {

				HashMap sequences = new HashMap();

				ArrayList seqlist = (ArrayList) linearCountModel.popularSequences.get(p);
				
				// Go through list and add to hashmap
				for (int t=0; t < seqlist.size(); t++) {

					String[] seqitem = (String[]) seqlist.get(t);
					String sequence = seqitem[0];
					
					sequence = sequenceKey(sequence);
					
					if (sequence != null && !foundSequences.contains(sequence)) {

						// Dont count this one again
						foundSequences.add(sequence);
					
						// Sequential: the line must contain the whole key as a case-sensitive
						// substring, so a word can match inside a longer word. When a term is set,
						// only keys containing it, or with stemming its key form, are searched.
						if (getAnalysisOptions().contains("Sequential word sequences")) {
			
					 		// Either no analysis term, or item contains analysis term
					 		if (analysisTerm == null
					 				|| TextHandler.containsTerm(sequence, analysisTerm, true, false)
					 				|| (wordStem && TextHandler.containsTerm(sequence, analysisTermKey, true, false)) ) {

								// Find each line containing the whole sequence
								for (int i=0; i < originalLines.size(); i++) {

								
									if (((String) originalLines.get(i)).contains(sequence)) {
					  		
						  				// Line numbers are 1-based.
						  				Integer found = new Integer(i+1);
						  				
										// Add the line number to the list
	 									if (!sequences.containsKey(sequence))
		 									sequences.put(sequence, new ArrayList());
		 				
										// Add line number
										((ArrayList) sequences.get(sequence)).add(found);
					  				}
								}		
							}
						}
						else {

					 		// Either no analysis term, or item contains analysis term
							if (analysisTerm == null
					 				|| TextHandler.containsTerm(sequence, analysisTerm, true, false)
					 				|| (wordStem && TextHandler.containsTerm(sequence, analysisTermKey, true, false)) ) {
							 		
								// Get each word and ensure they are in the same order in the line
								String[] words = sequence.split(" ");
							
								// Check each word is in the line
								for (int i=0; i < originalLines.size(); i++) {
							 		
								 	// The sequence is in the line in the correct order
									boolean found = true;
									int previousIndex = -1;
									
									String line = (String) originalLines.get(i);
							
								 	// Check all the words
									for (int w = 0; found && w < words.length; w++) {
									
								  		// Separate words: each word must start after the previous
								  		// word's start, so words may overlap or have other text
								  		// between them. Example: "the cat" matches "cat the cat",
								  		// with "the" at 4 and "cat" at 8.
								  		int wordIndex = line.indexOf(words[w], previousIndex + 1);
								  		
								  		if (wordIndex > previousIndex)
								  			previousIndex = wordIndex;
								  		else
								  			found = false;	
								  	}
								  	
								  	// If we found it add to sequences
								  	if (found) {

						  				Integer sequenceIndex = new Integer(i+1);
						  				
										// Add the word to the list
	 									if (!sequences.containsKey(sequence))
		 									sequences.put(sequence, new ArrayList());
		 				
										// Add position
										((ArrayList) sequences.get(sequence)).add(sequenceIndex);
									}	
								}
						 	}																
						}
					}
				}
	 			
	 			// Process values for this list
				if (sequences.size() > 0) {
	
					// Add each sequence with its line numbers
					Iterator values = sequences.keySet().iterator();
					// Entries keep HashMap order within a list and linear-list order across lists;
					// sequences found on no line are not added.
					while (values.hasNext()) {
					
						String sequence = (String) values.next();
						ArrayList positions = (ArrayList) sequences.get(sequence);
					
						ArrayList sequenceValues = new ArrayList();
						sequenceValues.add(sequence);
						sequenceValues.add(positions);
		
						popularSequences.add(sequenceValues);
					}
				}			
	 		}
		} 	
		catch (Exception e) {
			// Wrapped and rethrown through ExceptionHandler.
			throw ExceptionHandler.handleException(logger, "Error", "getMostPopularSequences", null, e);
		}
	}
	
	/**
	* Return a string version of text analysis.
	* @return text
	*/ 
	public String analysisToString() {

		String output = "";
		output += "TEXT ANALYSIS FOR: " + name + "\n";

		if (getAnalysisOptions().contains("Word counts")) {
	 		output += "\nLines : " + lineCount + "\n";
	 		output += "Words : " + wordCount + "\n";
	 		output += "Characters (with spaces) : " + characterCount + "\n";
	 		output += "Characters (no spaces) : " + minusWhitespaceCount + "\n";
	 	}
	 
	 	// Entry 0 is taken to be the suggestions entry, so the loop starts at 1.
	 	if (this.popularSequences.size() > 0) {
	 	
	 		// The suggestions are the first item
			ArrayList suggestions = (ArrayList) popularSequences.get(0);
	 		output += "\nSuggestions:\n";
	 		output += String.valueOf(suggestions.get(1)) + "\n";
	 		output += "\n";
	 	
	 		for (int i=1; i < popularSequences.size(); i++) {
	 			ArrayList sequences = (ArrayList) popularSequences.get(i);
	 			
	 			// The printed index is the entry position plus minNestingSequenceNumber.
	 			int seqsize = i + minNestingSequenceNumber;
	
				output += "\nPopular sequences order (index " + seqsize + "):" + "\n";
		 		
	 			output += "'" + sequences.get(0) + "' :" + "\n";
	 			output += String.valueOf(sequences.get(1))  + "\n";
	 		}
	 	}
		return output;
	}
	
	/**
	* Copy the analysis model, but dont copy the analysis.
	* @return model analysis model
	*/
	public AnalysisModel cloneNoAnalysis() {

		// Only settings are copied through cloneBaseModel; analysis results are not copied.
		WordFilterClusterLinesModel newAnalysis = new WordFilterClusterLinesModel(analysisType, parent);
		
		// Clone settings
		cloneBaseModel(newAnalysis);	
		
		return newAnalysis;
	}
}
