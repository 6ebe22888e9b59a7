package org.drarevo.model;

import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;

/**
 * Base for cluster analyses; each subclass supplies its own general comparison.
 */
public abstract class WordFilterClusterModel extends WordFilterAnalysisModel {
	
	/**
	* Construct a WordFilterClusterModel.
	* @param analysisType cluster analysis type
	* @param parent the parent frame
	*/
	public WordFilterClusterModel(String analysisType, FilterAppJFrame parent) {
		super(analysisType, parent);
		// Runs after the superclass constructor; it sets nothing here.
		initialiseValues();	
	}

	private void initialiseValues() {
	
	}	
	
	/**
	* Calculate likeness score for this model against another model, using a general run of the specified constraints.
	* @param filterAnalysisModel corpus analysis to compare with
	* @param compareAnalysis change weightings to be used
	* @return similarity score
	*/
	public abstract float compareGeneralAnalysis(AnalysisModel filterAnalysisModel, CompareAnalysis compareAnalysis) throws Exception;

}
