package org.drarevo.heuristic;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.algo.classify.InformationGain;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.model.AnalysisModel;

/**
 * Compare two sets of strings to determine the similarity.
 */
public class DecisionTree_Analysis extends ClusterAnalysis {	
	private static Logger logger =
		LoggerHandler.getLogger(DecisionTree_Analysis.class.getName());
	static {
		logger.setDebug(false);
	} 
	
	//----------------------------------------------------------------------------------------
	//  A t t r i b u t e s  
	//----------------------------------------------------------------------------------------
	// The class for calculating InfoGain.
	protected InformationGain infoGain;

	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * Constructor.
	 * 
	 * @param analysisType The analysis type.
	 * @param termOnly If should only use terms.
	 */
	public DecisionTree_Analysis(String analysisType, boolean termOnly) 
		throws Exception {
		// The superclass constructor runs first and sets up evalMetric and the term fields;
		// infoGain is created afterwards.
		super(analysisType, termOnly);
		initialiseValues();
	} 

	//----------------------------------------------------------------------------------------
	//  p u b l i c  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * 	Perform the general analysis on the terms.
	 * 
	 * @param terms Terms to perform the analysis on.
	 * @param model The analysis model.
	 */
	public void genAnalysis(ArrayList terms, AnalysisModel model) throws Exception { 		
		try {
			// Exceptions already handled by the superclass pass through handleException once more
			// here.
			super.genAnalysis(terms, model);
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
		float score;

		try {
			// If already perform the calculations.
			if (!Float.isNaN(analysisPercentage)) {
				// Unlike ClusterAnalysis, the cached value is stored unweighted, so this call's
				// score_weight is applied to it.
				score = analysisPercentage * score_weight;
			}
			else {
				score = compareAnalysis(score_weight, termOrder1, termOrder2);
			}
		}
		catch(Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareGeneralAnalysis", e.getMessage());
			throw e;
		}
		return score;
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
		// The reset stops a failed evaluation from leaving the previous pair's value cached.
		analysisPercentage = Float.NaN;
		
		try {
			// Both term lists go into a single dataset as two rows, not two separate datasets.
			ArrayList data = new ArrayList();
			data.add(termOrder1);
			data.add(termOrder2);
	
			// convert to Metric dataset objects for analysis.
			MetricDataset dataset = MetricDataset.toDataset(String.class.getName(), data);				
			// The cache stays NaN on this path, so the next compareGeneralAnalysis call evaluates
			// again.
			if (dataset == null) {
				return 0.0f;
			}
			// The parameter must be set before evaluate reads the dataset.
			dataset.getParams().put("ColumnIndex", new Integer(1));
			ArrayList replyValues = (ArrayList)infoGain.evaluate(dataset).getValue();
			// Only the first reply value is used.
			MetricValue replyValue = (MetricValue)(replyValues.get(0));
			// The stored value is unweighted; only the returned score is weighted.
			analysisPercentage = (float)((Double)replyValue.getValue()).doubleValue();
		}
		catch(Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareAnalysis", e.getMessage());
			throw e;
		} 
		return analysisPercentage * score_weight;
	} 

	//----------------------------------------------------------------------------------------
	//  p r o t e c t e d  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Covert the document to a Metric Dataset. Overridden to store the
	 * data as weighted values.
	 * 
	 * @param termDoc A list of terms and their values.
	 * @return A Metric dataset for the document, or null if the total is not positive.
	 * @exception Exception
	 */
	protected MetricDataset convertToDataset(String name, ArrayList termDoc) throws Exception { 		
		MetricDataset dataset = null;
		try {
			// Evaluate the weightings by first summing the values.
			float total = 0.0f;
			// There are two passes: the first sums the values, and the second divides each value
			// by the sum, so the weights add up to 1. Values 2, 3 and 5 give 0.2, 0.3 and 0.5.
			for (int ind = 0; ind < termDoc.size(); ind++) {
				String[] docTerm = (String[])termDoc.get(ind);
				
				// If should only record the terms and not their value.
				if (termOnly) {
					total += 1.0f;
				}
				else {
					total += Float.parseFloat(docTerm[1]);
				}
			}
			// An empty list or a non-positive total yields null instead of dividing by zero or by
			// a negative sum.
			if (total > 0.0f) {
				// Convert document.
				HashMap bowValues = new HashMap();
				for (int ind = 0; ind < termDoc.size(); ind++) {
					String[] docTerm = (String[])termDoc.get(ind);
					String term = docTerm[0];
					Float weight;
					
					// If should only record the terms and not their value.
					if (termOnly) {
						// With termOnly, each term gets an equal share: four terms give 0.25 each.
						weight = new Float(1.0/total);
					}
					else {
						weight = Float.parseFloat(docTerm[1])/total;
					}
					bowValues.put(term, MetricValue.toValue(term, Float.class.getName(), weight));
				}
				dataset = MetricDataset.toDataset(name, null, bowValues);
			}
		}
		catch (Exception e) {
			throw e;
		} 
		return dataset;
	} 

	//----------------------------------------------------------------------------------------
	//  p r i v a t e  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * 	Initialise the values for an object. 
	 */
	private void initialiseValues() throws Exception {
		// infoGain is set only after the superclass constructor has returned.
		infoGain = new InformationGain(Float.class.getName());
	} // initialiseValues
	
} // class
