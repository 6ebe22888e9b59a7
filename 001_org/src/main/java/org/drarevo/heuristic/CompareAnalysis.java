package org.drarevo.heuristic;

/**
 * Compare two sets of strings to determine the similarity.
 */
public class CompareAnalysis {
	//----------------------------------------------------------------------------------------
	//  A t t r i b u t e s  
	//----------------------------------------------------------------------------------------
	// The analysis type.
	protected String analysisType;

	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * Constructor.
	 */
	public CompareAnalysis(String analysisType) { 
		// Stored as given. A null type leaves ClusterAnalysis subclasses without an evaluation
		// metric.
		this.analysisType = analysisType;
	} 

	//----------------------------------------------------------------------------------------
	//  p u b l i c  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Get the analysisType. 
	 */
	public String getAnalysisType() {
		// This returns the name passed to the constructor, which also selects the metric in the
		// factory.
		return analysisType;
	} // getAnalysisType

} // CompareAnalysis
