package org.drarevo.heuristic;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.meta.MatchKeywords;

/**
 * Compare two sets of strings to determine the similarity.
 */
public class CompareTerms {
	private static Logger logger =
		LoggerHandler.getLogger(CompareTerms.class.getName());
	static {
		logger.setDebug(false);
	} 
	//----------------------------------------------------------------------------------------
	//  A t t r i b u t e s  
	//----------------------------------------------------------------------------------------
	// The popular words to compare against.
	protected ArrayList popularWords;

	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * 	Constructor for the comparison.
	 * 
	 * @param popularWords The words to use for comparisons.
	 */
	public CompareTerms(ArrayList popularWords) { 
		// The list is kept by reference, so later changes by the caller affect comparisons.
		this.popularWords = popularWords;
	} // CompareTerms()

	//----------------------------------------------------------------------------------------
	//  p r o t e c t e d  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/*
	 * 	Compare the doc terms and return the score.
	 * 
	 * @param words Words to compare against.
	 * @exception Exception
	 * @return The comparison score.
	 */
	protected float compareWordCounts(ArrayList words) throws Exception { 
		float score = 0f;

		try {
			MatchKeywords kw_matcher = new MatchKeywords();
			// Argument order matters: the document words come first and the reference popular
			// words second.
			score = kw_matcher.compareKeywordCounts(words, this.popularWords);
		}
		catch(Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareWordCounts", e.getMessage());
			throw e;
		}  
		return score;
	} // compareWordCounts() 

	/**
	 * Calculate the score.
	 */
	protected float getScoreWeight() {
		// The factor is only ever 0 or 1, so the weight is always 1.0. A non-empty list gives 1.0
		// / 1, and an empty list keeps the default.
		float score_weight = 1.0f;
		int score_factor = 0;

		if (!this.popularWords.isEmpty()) {
			score_factor++;
		}
		// The guard prevents a division by zero when popularWords is empty.
		if (score_factor > 0) {
			score_weight = score_weight /((float)score_factor);
		}
		return score_weight;
	} // getScoreWeight() 

} // CompareTerms
