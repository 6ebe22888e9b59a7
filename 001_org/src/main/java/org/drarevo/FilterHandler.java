package org.drarevo;

import java.util.ArrayList;

/**
 *    Lists and classifies the filter
 * options that the FilterText carries out.
 */
public abstract class FilterHandler {

	/**
	 *    Returns false for list headings
	 * and blank entries.
	 */
	public abstract boolean isValidOption(String option);

	/**
	 * Takes a raw ArrayList; the element type is left to each implementation.
	 */
	public abstract boolean containsSearchOption(ArrayList list);

	/**
	 *    Returns true for options processed on
	 * the highlighted rows rather than on the text.
	 */
	public abstract boolean isAutomaticOption(String option);

	/**
	 *    Returns true for options whose result
	 * is a list of rows to highlight.
	 */
	public abstract boolean isSearchOption(String option);

	public abstract boolean isXmlSearchOption(String option);

	/**
	 * Takes an Object[] and returns a raw ArrayList; the element types are left to each
	 * implementation.
	 */
	public abstract ArrayList getFilterOptions(Object[] options);

	protected abstract ArrayList getFullFilterList();

	public abstract ArrayList getSortOptions();

	public abstract String getShortDescription(String option);

}//end class FilterHandler
