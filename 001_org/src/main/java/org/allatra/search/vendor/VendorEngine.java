package org.allatra.search.vendor;

import java.util.ArrayList;

import org.allatra.search.SearchInfo;
import org.allatra.util.HtmlConst;
import org.allatra.util.QueryConst;
import org.allatra.util.WebResourceHandler;
import org.belnotor.exception.WriteMessageException;
import org.velvarix.ConnectionManager;

/**
 * Web search through a vendor's search service (Bing, Yahoo, Google,
 * Swoogle). The address of each service is read from a system property
 * (e.g. search.bing.uri) and defaults to the vendor's own.
 */
public class VendorEngine {

    /**
     * Vendor, address setting, default address, term parameter, first-result
     * parameter, index of the first result, results-per-page parameter, reply format
     */
    private static final String[][] VENDORS = {
        {QueryConst.BING, "search.bing.uri", "https://www.bing.com/search", "q", "first", "1", "count", HtmlConst.HTML},
        {QueryConst.YAHOO, "search.yahoo.uri", "https://search.yahoo.com/search", "p", "b", "1", "n", HtmlConst.HTML},
        {QueryConst.GOOGLE, "search.google.uri", "https://www.google.com/search", "q", "start", "0", "num", HtmlConst.HTML},
        {QueryConst.SWOOGLE, "search.swoogle.uri", "http://swoogle.umbc.edu/2006/index.php", "searchString", "searchStart", "1", "searchLimit", QueryConst.RDF}
    };

    /**
     * One row of VENDORS, read by the column order given there.
     */
    private final String[] vendor;

    private VendorEngine(String[] vendor) {
        this.vendor = vendor;
    }

    /**
     * Get the search engine of a vendor.
     *
     * @param vendorName the vendor, as named in QueryConst.
     * @return the engine, or null for an unknown vendor.
     */
    public static VendorEngine getSearchEngine(String vendorName) {
        // Vendor names are matched without regard to case.
        for (String[] nextVendor : VENDORS) {
            if (nextVendor[0].equalsIgnoreCase(vendorName)) {
                return new VendorEngine(nextVendor);
            }
        }
        return null;
    }

    /**
     * Search the vendor's service for the search term, one request for each
     * page of results (pageEntryNumber pages of entriesPerPage results).
     *
     * @param searchInfo the search term, pages and timeout.
     * @return the reply of each page.
     * @throws Exception when the service does not answer.
     */
    public ArrayList<String> vendorSearch(SearchInfo searchInfo) throws Exception {
        ArrayList<String> replies = new ArrayList<>();
        // The system property is read at each search and overrides the default address.
        String address = System.getProperty(vendor[1], vendor[2]);
        // A pageEntryNumber of zero or less sends no request and returns an empty list.
        for (int i = 0; i < searchInfo.pageEntryNumber; i++) {
            // With 10 results per page, Bing (first index 1) asks for 1, 11, 21, and Google (first
            // index 0) for 0, 10, 20.
            int first = Integer.parseInt(vendor[5]) + i * searchInfo.entriesPerPage;
            // "&" is used when the address already has a query, so the configured address may
            // carry its own parameters.
            String uri = address + (address.contains("?") ? "&" : "?")
                    + vendor[3] + "=" + WebResourceHandler.encodeForURI(searchInfo.searchTerm)
                    + "&" + vendor[4] + "=" + first + "&" + vendor[6] + "=" + searchInfo.entriesPerPage;
            // A page with no reply stops the whole search, and the replies already read are not
            // returned.
            String reply = ConnectionManager.sendRequest("url_conn", uri, null, searchInfo.timeout);
            if (reply == null) {
                throw new WriteMessageException("No reply from " + vendor[0] + " at " + address);
            }
            replies.add(reply);
        }
        return replies;
    }

    /**
     * Get the format of the replies (HtmlConst.HTML or QueryConst.RDF).
     *
     * @return the reply format.
     */
    public String replyFormat() {
        return vendor[7];
    }
}
