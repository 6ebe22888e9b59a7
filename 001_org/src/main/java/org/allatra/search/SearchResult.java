package org.allatra.search;

import java.net.URL;
import java.util.ArrayList;

import org.allatra.SourceText;
import org.allatra.filter.FilterHtml;

/**
 * Full-featured Java Search Engine Results
 *
 * <p>
 * This engine provides searching functionalities from a central point of
 * control.
 * </p>
 *
 */
public class SearchResult {

    /**
     * Scope fields for search results
     */
    private String uri;
    private String content;
    private ArrayList<URL> hyperLinks;
    private float count;

    /**
     * Constructor of the <code>SearchResult</code> class.
     */
    public SearchResult() {
        initialise();
    }

    /**
     * Initialise the state of the <code>SearchResult</code> class.
     */
    private void initialise() {
        uri = null;
        content = null;
        // Starts as an empty list, so getHyperlinks gives null only after setHyperlinks(null).
        hyperLinks = new ArrayList<>();
        // Nothing shown sets the count except setCount, so it stays 0 until then.
        count = 0.0f;
    }

    /**
     * Read the web page from the URI and parse HTML tags
     * <p>
     *
     * @param uriPath the URI to the web page.
     * @throws java.lang.Exception
     *
     */
    public void readParseHtml(String uriPath) throws Exception {
        SourceText sourceText = new SourceText();
        FilterHtml filterHtml = new FilterHtml();
        // The page is read before any field changes, so a bad URI or a failed read leaves this
        // result as it was.
        String input = sourceText.readableContent(new URL(uriPath));
        uri = uriPath;
        // The stored content is the readable text, with markup filtered out by FilterHtml.
        content = filterHtml.getReadableContent(input, false);
        hyperLinks = sourceText.getHyperLinks();
    }

    /**
     * Set the URI for the web page search
     *
     * @param thisUri the URI of the web page.
     */
    public void setUri(String thisUri) {
        uri = thisUri;
    }

    /**
     * Get the URI of the web page
     *
     * @return is a String that describe the URI
     */
    public String getUri() {
        return uri;
    }

    /**
     * Set the content for the web page search
     *
     * @param thisContent the content of the web page.
     */
    public void setContent(String thisContent) {
        content = thisContent;
    }

    /**
     * Get the content of the web page
     *
     * @return is a String that describe the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Set the hyperlinks for the web page search
     *
     * @param thisHyperlinks the URLs of the web page.
     */
    public void setHyperlinks(ArrayList<URL> thisHyperlinks) {
        // Keeps the caller's list itself, not a copy.
        hyperLinks = thisHyperlinks;
    }

    /**
     * Get the hyperlinks of the web page
     *
     * @return is a ArrayList of URLs that describe the hyperlinks
     */
    public ArrayList<URL> getHyperlinks() {
        // Returns the stored list itself, so changes the caller makes to it are seen here.
        return hyperLinks;
    }

    /**
     * Set the count for the web page search
     *
     * @param thisCount the weight of the web page.
     */
    public void setCount(float thisCount) {
        count = thisCount;
    }

    /**
     * Get the weighted count of the web page
     *
     * @return is a float that describe the weighted count of the web page
     */
    public float getCount() {
        return count;
    }
}
