package org.drarevo.filter;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.filter.FilterHtml;

/**
 *    HTML filter used by the WordFilter
 * application.
 */
public final class WordFilterHtml extends FilterHtml {
	
	//LOGGING
	private static Logger logger = LoggerHandler.getLogger(WordFilterHtml.class.getName());

	static {
		/*
		 * Set the Debug Level.
		 */
		logger.setDebug(false);
	}



}//end class WordFilterHtml
