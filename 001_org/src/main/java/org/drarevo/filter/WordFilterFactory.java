/*
 * Keeps one process-wide factory and a shared concept base, and creates new handler, model and
 * filter objects for callers on each request.
 */
package org.drarevo.filter;

import org.galrirel.word_filter.FileHandler;
import org.allatra.filter.FilterHtml;
import org.allatra.model.VSM;
import org.drarevo.FilterHandler;
import org.drarevo.FilterText;
import org.drarevo.HtmlHandler;
import org.drarevo.def.ConceptBaseDef;
import org.drarevo.model.WordFilterModel;

public class WordFilterFactory
{
	private static WordFilterFactory filterFactory = null;
	
	/**
	 * Static, so every factory instance shares the same concept base, and setConceptBase replaces
	 * it for all of them.
	 */
	protected static ConceptBaseDef conceptBase = null;
	
	public static WordFilterFactory getInstance()
	{
		// Returns null until setFilterFactory has stored a factory.
		return filterFactory;
	}
	
	public static void setFilterFactory(WordFilterFactory in_filterFactory)
	{
		// Only a call made while no factory is stored takes effect; later calls are ignored.
		if (filterFactory == null)
		{
			filterFactory = in_filterFactory;
		}
	}
	
	/**
	 * Each getter returns a new object, and nothing is cached.
	 */
	public FileHandler getFileHandler()
	{
		return new WordFileHandler();
	}
	
	public FilterHandler getFilterHandler()
	{
		return new WordFilterHandler();
	}
	
	public HtmlHandler getHtmlHandler()
	{
		return new WordHtmlHandler();
	}
	
	public WordFilterModel getFilterModel()
	{
		return new WordFilterModel();
	}
	
	public FilterText getFilterText()
	{
		return new WordFilterText();
	}
	
	public FilterHtml getFilterHtml()
	{
		return new WordFilterHtml();
	}
	
	public void processConcepts(VSM in_vsm) throws Exception
	{
		// Does nothing when no concept base is set; otherwise exceptions from the concept base
		// pass to the caller.
		if (conceptBase != null)
		{
			conceptBase.processConcepts(in_vsm);
		}
	}
	
	public void setConceptBase(ConceptBaseDef in_conceptBase)
	{
		conceptBase = in_conceptBase;
	}
	
	public ConceptBaseDef getConceptBase()
	{
		return conceptBase;
	}
}
