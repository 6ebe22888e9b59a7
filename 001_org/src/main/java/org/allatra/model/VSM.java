/*
 * Collects analysis results of any type in a list that starts empty and can be added to, read back
 * or cleared.
 */
package org.allatra.model;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class VSM {

	// Define Logger

	private static final Logger logger = LoggerHandler
			.getLogger(VSM.class.getName());

	static {

		logger.setDebug(false);

	}

	protected ArrayList<Object> docAnalysis;
	
	public VSM() {
		
		initialise();
		
	}
	
	private void initialise() {
		
		docAnalysis = new ArrayList<Object>();
		
	}
	
	public boolean hasAnalyses() {
		
		return docAnalysis != null && !docAnalysis.isEmpty();
		
	}
	
	public void clearAnalyses() {
		
		docAnalysis.clear();
		
	}
	
	public void addAnalysis(Object theAnalysis) {
		
		docAnalysis.add(theAnalysis);
		
	}
	
	/**
	 * Returns the internal list itself, so callers that add to it or clear it change this object's
	 * analyses.
	 */
	public ArrayList<Object> getAnalyses() {
		
		return docAnalysis;
		
	}
	
}
