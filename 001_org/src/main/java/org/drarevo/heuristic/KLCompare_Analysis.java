package org.drarevo.heuristic;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class KLCompare_Analysis extends ClusterAnalysis {	
	private static Logger logger =
		LoggerHandler.getLogger(KLCompare_Analysis.class.getName());
	static {
		logger.setDebug(false);
	} 

	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * Constructor.
	 * 
	 * @param analysisType The analysis type.
	 * @param termOnly If should only use terms.
	 */
	public KLCompare_Analysis(String analysisType, boolean termOnly) throws Exception {
		super(analysisType, termOnly);
		initialiseValues();
	} 

	//----------------------------------------------------------------------------------------
	//  p u b l i c  m e t h o d s  
	//----------------------------------------------------------------------------------------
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
		// The reset means null datasets, for example from an empty list or a non-positive total,
		// return NaN and leave nothing cached.
		analysisPercentage = Float.NaN;
		
		try {
			// convert to Metric dataset objects for analysis.
			MetricDataset dataset1 = convertToDataset("d1", termOrder1);
			MetricDataset dataset2 = convertToDataset("d2", termOrder2);
			
			if ((dataset1 != null) && (dataset2 != null)) {
				ReplySet replyset = evalMetric.evaluate(dataset1, dataset2);
				if (replyset != null) {
					// A positive metric value is scaled to a percentage. A zero, negative or NaN
					// value becomes 0. The result is then weighted, so 0.37 with weight 0.5 gives
					// 37 * 0.5 = 18.5.
					analysisPercentage = ((Number)replyset.getValue()).floatValue();
					if (analysisPercentage > 0f) {
						analysisPercentage = analysisPercentage * 100;
					}
					else {
						analysisPercentage = 0f;
					}
					// The cached value includes the weight, and
					// ClusterAnalysis.compareGeneralAnalysis returns it unchanged.
					analysisPercentage = analysisPercentage * score_weight;
				}
			}
		}
		catch(Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareAnalysis", e.getMessage());
			throw e;
		} 
		return analysisPercentage;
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
			// Terms are normalised to weights that sum to 1 before the metric sees them. Values 1
			// and 3 give 0.25 and 0.75.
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
			// An empty list or a non-positive total returns null, which compareAnalysis treats as
			// no result.
			if (total > 0.0f) {
				// Convert document.
				HashMap bowValues = new HashMap();
				for (int ind = 0; ind < termDoc.size(); ind++) {
					String[] docTerm = (String[])termDoc.get(ind);
					String term = docTerm[0];
					Float weight;
					
					// If should only record the terms and not their value.
					if (termOnly) {
						// With termOnly, every term gets 1 / count. Three terms give about 0.333
						// each.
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
	 * Initialise the values for an object. 
	 */
	private void initialiseValues() throws Exception { 
	} // initialiseValues

} // KLCompare_Analysis
