package org.allatra.search.semantic;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.allatra.search.SearchEngine;
import org.allatra.search.SearchInfo;
import org.allatra.search.SearchResult;

/**
 * Low quality semantic HTML search algorithm.
 *
 * <p>
 * This engine analyse every hyperlink in a downtree fashion to an arbitrary
 * level of water mark starting at a base level (breadth-first search).
 * </p>
 *
 */
public class SemanticSearchEngine {

    private static final Logger logger = LoggerHandler.getLogger(SemanticSearchEngine.class.getName());

    /**
     * Object to perform searches
     */
    SearchEngine search;

    static {
        // Debug output stays off for this class, independent of the SearchEngine setting.
        logger.setDebug(false);
    }

    /**
     * Default constructor
     */
    public SemanticSearchEngine() {
        initialise();
    }

    /**
     * Initialise the fields
     */
    private void initialise() {
        // One SearchEngine is created per instance and reused for every search. getSearchEngine
        // returns this same object.
        search = new SearchEngine();
    }

    /**
     * Query the web starting at the page given in the search information
     * <p>
     * The web pages are read from the start-page down through their hyperlinks
     * to the level specified by the water-mark (pageEntryNumber).
     *
     * @param searchInfo the search information with the start page and depth.
     * @return the ArrayList with the search results, or null if searchInfo is
     * null.
     *
     */
    public ArrayList<SearchResult> semanticSearch(SearchInfo searchInfo) throws Exception {
        try {
            /*
		 * Specific searchInfo definition elements are:
		 *   htmlUri - the starting HTML webpage URL, i.e. the stem.
		 *   pageEntryNumber - the water-mark threshold.
		 *       1 == single page
		 *       2 == first link
		 *       3 == two levels deep
		 *       etc.
             */
            if (searchInfo == null) {
                // A null request yields null rather than an exception, so callers must check the
                // result.
                return null;
            }
            /*
		 * The search engine queries the web for coincidences.
             */
            return search.analyse(searchInfo);
        } catch (Exception ex) {
            // Failures from analyse were already logged there. They pass through ExceptionHandler
            // a second time under this name.
            throw ExceptionHandler.handleException(logger, "Error", "semanticRetrieve", null, ex);
        }
    }

    /**
     * Get the search engine.
     * <p>
     *
     * @return the search engine currently used by the semantic retrieval
     * engine.
     *
     */
    public SearchEngine getSearchEngine() {
        return search;
    }
}
