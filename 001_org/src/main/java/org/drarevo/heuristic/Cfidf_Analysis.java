package org.drarevo.heuristic;

import java.util.ArrayList;

import org.calmebex.eval.text.CfIdf;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.model.AnalysisModel;

/**
 * Comparison by term rank: shared terms and how far apart their positions are in the two
 * orderings.
 */
public class Cfidf_Analysis extends ClusterAnalysis {
	private static Logger logger =
		LoggerHandler.getLogger(Cfidf_Analysis.class.getName());
	static {
		logger.setDebug(false);
	} 
	
	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * 	Constructor.
	 */
	public Cfidf_Analysis(String analysisType) throws Exception {
		super(analysisType, false);
		initialiseValues();
	} 

	//----------------------------------------------------------------------------------------
	//  p u b l i c  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * 	Perform the general analysis on the terms.
	 */
	public void genAnalysis(ArrayList terms, AnalysisModel model) throws Exception { 		
		try {
			int topTerms = model.getPopularWordsNumber();
			CfIdf cfidf = new CfIdf();
			this.termAnalysis = cfidf.calcCFIDF(terms);            
            this.termOrder = cfidf.sortTopTermOrder(topTerms, termAnalysis);
		}
		catch (Exception e) {
			throw ExceptionHandler.handleException(logger,
				"Error",
				"genAnalysis",
				null,
				e
			);
		} 
	} 
	
	/**
	 * 	Compare the analysis and return the score.
	 * 
	 * @param score_weight The relative weighting for the final score.
	 * @param termOrder1 The term ordering  and values for the 1st string.
	 * @param termOrder2 The term ordering and values for the 2nd string.
	 * @return The comparison score.
	 * @exception Exception 
	 */
	public float compareGeneralAnalysis(float score_weight, ArrayList termOrder1,
		ArrayList termOrder2) throws Exception { 		
		final float SCORE_BASE = 100.0f;

		try {
			int common_match_num = 0;
			int diff_match_num = 0;
			float rank_distance = 0;
			// The rank distance is scaled against twice the length of the first list plus one.
			// With 4 terms in termOrder1, distance_max is 2 * (4 + 1) = 10.
			float distance_max = (2.0f * (((float)termOrder1.size()) + 1.0f));
			float score;
			int index1;

			// clone terms to perform transformations.
			ArrayList terms1_clone = (ArrayList)termOrder1.clone();
			ArrayList terms2_clone = (ArrayList)termOrder2.clone();
			boolean found;

			// compare the terms, counting the number of common matches.
			index1 = 0;
			// Only terms of the first list are counted: each is either common or different. Terms
			// that appear only in termOrder2 never lower the score.
			for (int ind1 = 0; ind1 < terms1_clone.size(); ind1++) {
				found = false;
				// Each entry must be a String[] with the term at index 0, or the cast fails.
				String term1 = ((String[])terms1_clone.get(ind1))[0];
				// The search stops at the first case-insensitive match, so a term repeated in
				// termOrder2 adds its distance only once.
				for (int ind2 = 0; (found == false) && (ind2 < terms2_clone.size()); ind2++) {
					String term2 = ((String[])terms2_clone.get(ind2))[0];
					found = term1.equalsIgnoreCase(term2);
					if (found == true) {
						common_match_num++;
						// This adds the absolute gap between the two positions. A term at index 1
						// in one list and index 4 in the other adds 3.
						rank_distance += ((ind1 >= ind2) ? (float)(ind1 - ind2) : (float)(ind2 - ind1));
					}
				}
				if (found == false) {
					diff_match_num++;
				}
			}
			
			// calculate the values.
			score = distance_max / (distance_max + rank_distance);
			// The factor is the share of common terms times 100 times the rank factor. With 3
			// common, 1 different and rank_distance 5 against distance_max 10, this gives 0.75 *
			// 100 * (10/15) = 50 before score_weight.
			if ((common_match_num > 0) && (diff_match_num > 0)) {
				score = (((float)common_match_num / 
					((float)(common_match_num + diff_match_num))) * SCORE_BASE) * score * score_weight;
			}
			else if (common_match_num > 0) {
				score = SCORE_BASE * score * score_weight;
			}
			else {
				// No common terms, which includes an empty termOrder1, always scores zero whatever
				// the weight.
				score = 0.0f;
			}
			
			return score;
		}
		catch(Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareGeneralAnalysis", e.getMessage());
			throw e;
		}
	} 
	
	/**
	 * 	Compare the analysis and return the score.
	 * 
	 * @param score_weight The relative weighting for the score.
	 * @param termOrder1 The term ordering and values for the 1st string.
	 * @param termOrder2 The term ordering and values for the 2nd string.
	 * @return The comparison score.
	 * @exception Exception 
	 */
	public float compareAnalysis(float score_weight, ArrayList termOrder1,
		ArrayList termOrder2) throws Exception { 		
		float score = 0f;

		try {
			CompareTerms comparer = new CompareTerms(termOrder1);
			// termOrder1 is used as the reference word list, and termOrder2 is the list being
			// scored.
			score = comparer.compareWordCounts(termOrder2) * score_weight;
		}
		catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareAnalysis", e.getMessage());
			throw e;
		} 
		return score;
	} 

	/**
	 * 	This analysis does not use the SIB measure.
	 */
	public boolean sib() {
		return false;
	} 

	//----------------------------------------------------------------------------------------
	//  p r i v a t e  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * 	Initialise the values for an object. 
	 */
	private void initialiseValues() { 
	} // initialiseValues

} // Cfidf_Analysis
