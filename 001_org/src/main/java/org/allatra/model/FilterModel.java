/*
 * Holds the settings of a text filter on top of the text and file kept by TextModel: a line width,
 * several search and naming strings, lists of separators, options, word order and selected row
 * indexes, and a word file. Every field starts unset and is filled through plain setters, and the
 * list and file setters keep the caller's object itself. Concrete subclasses implement
 * checkInputParameters to decide whether the fields set so far are enough to run.
 */
package org.allatra.model;

import java.io.File;
import java.util.ArrayList;

public abstract class FilterModel extends TextModel {

	/**
	 * Stays -1 after construction until setLineWidth is called.
	 */
	protected int lineWidth;

	protected String filterTerm;

	protected String wordValue;
	protected String wordValue2;
	
	protected String truncateCharacter;
	
	protected String searchTerm;
	protected String tagName;
	protected String attributeName;
	
	protected ArrayList<String> separators;
	protected ArrayList<String> filterOptions;
	protected ArrayList<String> wordOrder;
	protected ArrayList<Integer> selectedRows;
	
	protected File wordFile;

	/**
	 * TextModel's constructor runs first and clears the text fields, and then this class's own
	 * private initialise clears the filter fields. Both methods are private, so neither replaces
	 * the other and both run.
	 */
	public FilterModel() {
		
		initialise();
		
	}
	
	private void initialise() {
		
		// Initialise fields
		
		lineWidth = -1;
		
		filterTerm = null;
		
		wordValue = null;
		wordValue2 = null;
		
		truncateCharacter = null;
		
		searchTerm = null;
		tagName = null;
		attributeName = null;
		
		separators = null;
		filterOptions = null;
		wordOrder = null;
		selectedRows = null;
		
		wordFile = null;
		
	}

	public void setLineWidth(int theLineWidth) {
		this.lineWidth = theLineWidth;
	}

	public int getLineWidth() {
		return this.lineWidth;
	}

	public void setFilterTerm(String theFilterTerm) {
		this.filterTerm = theFilterTerm;
	}

	public String getFilterTerm() {
		return this.filterTerm;
	}
	
	public void setSearchTerm(String theSearchTerm) {
		this.searchTerm = theSearchTerm;
	}
	
	public String getSearchTerm() {
		return this.searchTerm;
	}
	
	public void setTagName(String theTagName) {
		this.tagName = theTagName;	
	}
	
	public String getTagName() {
		return this.tagName;
	}
	
	public void setAttributeName(String theAttributeName) {
		this.attributeName = theAttributeName;
	}
	
	public String getAttributeName() {
		return this.attributeName;
	}
	
	public void setWordValue(String theWordValue) {
		this.wordValue = theWordValue;
	}

	public String getWordValue() {
		return this.wordValue;
	}

	public void setWordValue2(String theWordValue2) {
		this.wordValue2 = theWordValue2;
	}

	public String getWordValue2() {
		return this.wordValue2;
	}
	
	public void setTruncateCharacter(String theTruncateCharacter) {
		this.truncateCharacter = theTruncateCharacter;
	}
	
	public String getTruncateCharacter() {
		return this.truncateCharacter;
	}
	
	public void setSeparators(ArrayList<String> theSeparators) {
		this.separators = theSeparators;
	}

	public ArrayList<String> getSeparators() {
		return this.separators;
	}
	
	public void setFilterOptions(ArrayList<String> theFilterOptions) {
		this.filterOptions = theFilterOptions;
	}

	public ArrayList<String> getFilterOptions() {
		return this.filterOptions;
	}
	
	public void setWordOrder(ArrayList<String> theWordOrder) {
		this.wordOrder = theWordOrder;
	}

	public ArrayList<String> getWordOrder() {
		return this.wordOrder;
	}
	
	public void setWordFile(File theWordFile) {
		this.wordFile = theWordFile;
	}

	public File getWordFile() {
		return this.wordFile;
	}
	
	/**
	 * Keeps the given list itself, not a copy, so changes the caller makes afterwards show through
	 * getSelectedRows.
	 */
	public void setSelectedRows(ArrayList<Integer> theSelectedRows) {
		this.selectedRows = theSelectedRows;
	}

	public ArrayList<Integer> getSelectedRows() {
		return this.selectedRows;
	}
	
	/**
	 * Left to each subclass to check which of the fields above are required.
	 */
	public abstract boolean checkInputParameters();
	
}
