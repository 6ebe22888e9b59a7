package org.drarevo.heuristic;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.eval.text.CfIdf;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.BagOfWords;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.AnalysisModelFactory;

/**
 * Compare two sets of strings to determine the similarity.
 */
public class ClusterAnalysis extends CompareAnalysis {
	private static Logger logger =
		LoggerHandler.getLogger(ClusterAnalysis.class.getName());
	static {
		logger.setDebug(false);
	}
		
	//----------------------------------------------------------------------------------------
	//  A t t r i b u t e s  
	//----------------------------------------------------------------------------------------
	// If this analysis is using terms only.
	protected boolean termOnly;
	
	// Store the results of comparison for the compareAnalysis function.
	protected float analysisPercentage;
	
	// The evaluation measure to use.
	protected FunctionMetric evalMetric;
	
	// Store the term ordering.
    protected ArrayList termOrder;
    
    // Store the term analysis.
    protected HashMap termAnalysis;

	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * Constructor.
	 * 
	 * @param analysisType The analysis type.
	 * @param termOnly If should only use terms.
	 */
	public ClusterAnalysis(String analysisType, boolean termOnly) throws Exception {
		// The superclass must set analysisType first, because initialiseValues reads it to choose
		// evalMetric.
		super(analysisType);
		
		this.termOnly = termOnly;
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
	public void genAnalysis(ArrayList<BagOfWords> terms, AnalysisModel model) throws Exception { 		
		try {
			int topTerms = model.getPopularWordsNumber();
			CfIdf cfidf = new CfIdf();
			termAnalysis = cfidf.calcCFIDF(terms);            
            termOrder = cfidf.sortTopTermOrder(topTerms, termAnalysis);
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
				score = analysisPercentage;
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
		// The reset means a failed or empty evaluation returns NaN instead of the previous pair's
		// result. It also leaves the cache empty for compareGeneralAnalysis.
		analysisPercentage = Float.NaN;
		
		try {
			// convert to Metric dataset objects for analysis.
			MetricDataset dataset1 = convertToDataset("d1", termOrder1);
			MetricDataset dataset2 = convertToDataset("d2", termOrder2);
			
			// If either dataset is null, the method returns NaN.
			if ((dataset1 != null) && (dataset2 != null)) {
				// evalMetric is set only when analysisType was non-null at construction.
				ReplySet replyset = evalMetric.evaluate(dataset1, dataset2);
				if ((replyset != null) && (replyset.getValue() != null)) {
					analysisPercentage = ((Number)replyset.getValue()).floatValue() * score_weight;
				}
			}
		}
		catch(Exception e) {
			LoggerHandler.logMessage(logger, "Error", "compareAnalysis", e.getMessage());
			throw e;
		} 
		return analysisPercentage;
	} 
	
	/**
	 * 	Support analysis compare overrides this method to indicate that it
	 * 	uses the SIB measure.
	 */
	public boolean sib() {
		// This relies on evalMetric, which is null when analysisType was null.
		return evalMetric.sib();
	} 
	
	/**
	 * 	Get the ordering of the terms for the document.
	 * 
	 * @return List of terms in the order of significance.
	 */
	public ArrayList getTermOrder() { 
		// The stored list itself is returned, so changes by the caller affect this object.
		return termOrder;
	} 

	/**
	 * 	Get the CF value relating to the term.
	 * 
	 * @return The CF values relating to the terms.
	 */
	public HashMap getTermAnalysis() { 
		return termAnalysis;
	} 

	//----------------------------------------------------------------------------------------
	//  p r o t e c t e d  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Covert the document to a Metric Dataset.
	 * 
	 * @param termDoc A list of terms and their values.
	 * @return A Metric dataset for the document.
	 * @exception Exception
	 */
	protected MetricDataset convertToDataset(String name, ArrayList termDoc) throws Exception { 		
		MetricDataset dataset = null;
		try {
			// Convert document.
			HashMap bowValues = new HashMap();
			// Each entry is a String[] with the term at index 0 and its value at index 1. A
			// repeated term replaces the earlier entry in the map.
			for (int ind = 0; ind < termDoc.size(); ind++) {
				String[] docTerm = (String[])termDoc.get(ind);
				String term = docTerm[0];
				Float value;
				
				// If should only record the terms and not their value.
				if (this.termOnly == true) {
					value = new Float(1.0f);
				}
				else {
					// The value is parsed from text, and a non-numeric entry throws
					// NumberFormatException.
					value = new Float(docTerm[1]);
				}
				bowValues.put(term, MetricValue.toValue(term, Float.class.getName(), value));
			}
			dataset = MetricDataset.toDataset(name, null, bowValues);
		}
		catch (Exception e) {
			throw e;
		} 
		return dataset;
	} 
	
	//----------------------------------------------------------------------------------------
	//   s t a t i c    m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Create the analysisType. 
	 * 
	 * @param analysisType The analysisType to create.
	 * @return A data mining function for the term extraction.
	 * @exception Exception
	 */
	public static ClusterAnalysis createClusterMetric(String analysisType) throws Exception { 		
		ClusterAnalysis instance;
		
		// Names are matched exactly and case-sensitively. Any other name, including a misspelt
		// one, falls back to a plain ClusterAnalysis, and every branch uses termOnly false.
		if (analysisType.equals("CF Inverse Doc Freq")) {
			instance = new Cfidf_Analysis(analysisType);
		}
		else if (analysisType.equals("Kullback-Leibler Divergence")) {
			instance = new KLCompare_Analysis(analysisType, false);
		}
		else {
			instance = new ClusterAnalysis(analysisType, false);
		}  
		return instance;
	} 

	//----------------------------------------------------------------------------------------
	//  p r i v a t e  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Initialise the values for an object. 
	 */
	private void initialiseValues() throws Exception { 
		// Empty defaults let the getters return an empty list and map until genAnalysis stores its
		// results.
		this.termOrder = new ArrayList();
		this.termAnalysis = new HashMap();
		// NaN marks that no comparison has been cached yet.
		this.analysisPercentage = Float.NaN;
		
		// If want to perform comparisons.
		if (this.analysisType != null) {
			evalMetric = AnalysisModelFactory.getInstance().createEvalMetric(this.analysisType);
		}
		else {
			evalMetric = null;
		}
	} // initialiseValues

} // ClusterAnalysis
