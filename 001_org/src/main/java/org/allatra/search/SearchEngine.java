/*
 * Builds lists of SearchResult objects from two sources. The search method asks a vendor engine,
 * chosen by name, for raw reply strings. It parses hyperlinks out of each reply and wraps the
 * reply with its links. The analyse method loads a start page and then walks its hyperlinks
 * breadth-first, one level at a time, for pageEntryNumber levels in all. Both methods pass any
 * failure to ExceptionHandler with the shared class logger.
 */
package org.allatra.search;

import java.net.URL;
import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.FileLoader;
import org.allatra.SourceConfig;
import org.allatra.SourceText;
import org.allatra.search.vendor.VendorEngine;

/**
 * Full-featured Java Search Engine
 *
 * <p>
 * This engine provides searching functionalities from a central point of
 * control.
 * </p>
 *
 */
public class SearchEngine {

    private static final Logger logger = LoggerHandler.getLogger(SearchEngine.class.getName());

    static {
        // Debug output is switched on for this class as soon as the class loads.
        logger.setDebug(true);
    }

    /**
     * Default constructor of the <code>SearchEngine</code> class.
     */
    public SearchEngine() {
    }

    /**
     * Execute the search function
     * <p>
     *
     * @param searchInfo the associated instance of the SearchInfo class.
     * @return the result so far.
     * @throws Exception
     *
     */
    public ArrayList<SearchResult> search(SearchInfo searchInfo) throws Exception {
        try {
            /*
		 *   The search engine queries the web for coincidences.
             */
            ArrayList<SearchResult> resultsList = new ArrayList<>();
            // With no vendor named, or with no engine found for that name, the empty list is
            // returned.
            if (searchInfo.searchVendor != null) {
                SourceConfig sourceConfig = new SourceConfig();
                sourceConfig.parseHyperlinks = true;
                sourceConfig.removeXmlTags = false;
                // The shared config keeps only hyperlinks of this type when each reply is parsed.
                sourceConfig.hyperToKeep.add("HttpLinkType");
                VendorEngine searchEngine = VendorEngine
                        .getSearchEngine(searchInfo.searchVendor);
                if (searchEngine != null) {
                    SourceText sourceText = new SourceText();
                    ArrayList<String> searchResults = searchEngine.vendorSearch(searchInfo);
                    resultsList = new ArrayList<>();
                    for (int i = 0; i < searchResults.size(); i++) {
                        String text = searchResults.get(i);
                        SearchResult searchResult = new SearchResult();
                        // One SourceText serves every reply, and its links are read right after
                        // that reply is parsed. The engine's replyFormat tells the parser how to
                        // read the text.
                        sourceText.parseHyperLinks(text, sourceConfig.hyperToKeep,
                                searchEngine.replyFormat(), false);
                        if (searchInfo.htmlUri != null) {
                            // Every result gets the same uri, the page from searchInfo, not an
                            // address of its own.
                            searchResult.setUri(searchInfo.htmlUri.toExternalForm());
                        }
                        searchResult.setContent(text);
                        searchResult.setHyperlinks(sourceText.getHyperLinks());
                        resultsList.add(searchResult);
                    }
                }
            }
            return resultsList;
        } catch (Exception ex) {
            // Rethrows whatever exception the handler returns, tagged with the method name.
            throw ExceptionHandler.handleException(logger, "Error", "search", null, ex);
        }
    }

    public ArrayList<SearchResult> analyse(SearchInfo searchInfo) throws Exception {
        try {
            SourceText sourceText = new SourceText();
            SourceConfig sourceConfig = new SourceConfig();
            sourceConfig.parseHyperlinks = true;

            ArrayList<URL> root = new ArrayList<>();
            ArrayList<URL> nextRoot;
            URL htmlUri;
            ArrayList<SearchResult> resultsList = new ArrayList<>();

            htmlUri = searchInfo.htmlUri;
            // analyse needs searchInfo.htmlUri. If it is null, the exception raised here goes
            // through the handler below.
            String text = FileLoader.getInputStream(htmlUri.toExternalForm());
            text = sourceText.parseHTML(text, sourceConfig);
            SearchResult searchResult = new SearchResult();
            searchResult.setUri(htmlUri.toExternalForm());
            searchResult.setContent(text);
            searchResult.setHyperlinks(sourceText.getHyperLinks());
            resultsList.add(searchResult);
            // The start page's links form the first level to visit.
            root.addAll(searchResult.getHyperlinks());

            // The start page is level one, so pageEntryNumber 1 or less fetches only that page.
            // For example, with 3 the loop runs twice: first the start page's links, then the
            // links found on those pages.
            for (int i = 1; i < searchInfo.pageEntryNumber; i++) {
                nextRoot = new ArrayList<>();
                int j;
                for (j = 0; j < root.size(); j++) {
                    htmlUri = root.get(j);
                    text = FileLoader.getInputStream(htmlUri.toExternalForm());
                    text = sourceText.parseHTML(text, sourceConfig);
                    searchResult = new SearchResult();
                    searchResult.setUri(htmlUri.toExternalForm());
                    searchResult.setContent(text);
                    searchResult.setHyperlinks(sourceText.getHyperLinks());
                    resultsList.add(searchResult);
                    // Links are not deduplicated, so a URL found on two pages is fetched and
                    // listed twice.
                    nextRoot.addAll(searchResult.getHyperlinks());
                }
                // Only this level's links feed the next pass. A level with no links leaves later
                // passes with nothing to do.
                root = nextRoot;
            }
            return resultsList;
        } catch (Exception ex) {
            throw ExceptionHandler.handleException(logger, "Error", "analyse", null, ex);
        }
    }
}
