package org.drarevo.heuristic;

import java.util.ArrayList;

import org.allatra.filter.DocCounts;

/**
 * Compare two sets of strings to determine the similarity.
 */
public class CompareAnalysisDocCounts extends CompareAnalysis {
	//----------------------------------------------------------------------------------------
	//  A t t r i b u t e s  
	//----------------------------------------------------------------------------------------
	// The DocCounts object for taking document counts.
	protected DocCounts docCounts;

	//----------------------------------------------------------------------------------------
	//  C o n s t r u c t o r  
	//----------------------------------------------------------------------------------------
	/**
	 * Constructor.
	 */
	public CompareAnalysisDocCounts(String analysisType) { 
		// The superclass stores analysisType before the DocCounts helper is created.
		super(analysisType);		
		initialiseValues();
	} 

	//----------------------------------------------------------------------------------------
	//  p u b l i c  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Compare the popular words of a document for a category. 
	 */
	public void comparePopularWords(String category, ArrayList doc_popular_terms) {
		// All public methods forward to the one DocCounts instance made in the constructor.
		// Whatever it records is shared across calls on this object.
		docCounts.comparePopularWords(category, doc_popular_terms);
	} // comparePopularWords()

	/**
	 * Compare the popular word sequences of a document for a category. 
	 */
	public void comparePopularWordSequences(String category, ArrayList doc_popular_term_seqs) {
		docCounts.comparePopularWordSequences(category, doc_popular_term_seqs);
	} // comparePopularWordSequences()

	/**
	 * Re-sort the popular words. 
	 */
	public ArrayList reSortPopularWords(int popularWordsNumber) {
		// popularWordsNumber is passed through unchanged, and the list returned is the one
		// DocCounts produces.
		return docCounts.reSortPopularWords(popularWordsNumber);
	} // reSortPopularWords()

	/**
	 * Re-sort the word sequences. 
	 */
	public ArrayList reSortWordSequences(int popularWordsNumber) {
		return docCounts.reSortWordSequences(popularWordsNumber);
	} // reSortWordSequences()
	
	/**
	 * Convert the words to a string. 
	 */
	public String wordsToString(ArrayList terms) {
		return docCounts.wordsToString(terms);
	} // wordsToString

	/**
	 * Convert the word sequences to a string. 
	 */
	public String sequencesToString(ArrayList terms) {
		return docCounts.sequencesToString(terms);
	} 

	//----------------------------------------------------------------------------------------
	//  p r i v a t e  m e t h o d s  
	//----------------------------------------------------------------------------------------
	/**
	 * Initialise the values for an object. 
	 */
	private void initialiseValues() { 
		// This is created once per object and never replaced, so docCounts is non-null after
		// construction.
		this.docCounts = new DocCounts();
	} // initialiseValues

} // CompareAnalysisDocCounts
