package org.allatra.search;

import java.net.URL;

/**
 * Full-featured Java Search Engine Information
 *
 * <p>
 * This engine provides searching functionalities from a central point of
 * control.
 * </p>
 *
 */
public class SearchInfo {

    /**
     * Number of link levels that analyse reads. 1 means only the start page, and values below 1
     * act the same.
     */
    public int pageEntryNumber = 1;
    public int entriesPerPage = 10;
    public int timeout = 10000;
    public String searchTerm = null;
    public String searchVendor = null;
    public URL htmlUri = null;

    /**
     * Default constructor of the <code>SearchInfo</code> class.
     */
    public SearchInfo() {
    }
}
