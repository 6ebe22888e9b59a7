package org.allatra;

import java.util.ArrayList;

/**
 * Options for reading a source with <code>SourceText</code>.
 *
 */
public class SourceConfig {

    /**
     * Collect the hyperlinks of the source
     */
    public boolean parseHyperlinks = false;

    /**
     * Give the readable text without the tags
     */
    public boolean removeXmlTags = true;

    /**
     * The kinds of hyperlink to keep (HtmlConst.HTTPLINKTYPE,
     * HtmlConst.IMAGELINKTYPE); empty keeps every kind
     */
    public ArrayList<String> hyperToKeep = new ArrayList<>();

    /**
     * Default constructor of the <code>SourceConfig</code> class.
     */
    public SourceConfig() {
    }
}
