package org.allatra;

import java.net.URL;
import java.util.ArrayList;

import org.allatra.filter.FilterHtml;
import org.allatra.util.HtmlConst;
import org.allatra.util.XmlHtmlHandler;
import org.belnotor.util.FileLoader;

/**
 * Reads and parses a web page or HTML text, collecting its hyperlinks.
 *
 */
public class SourceText {

    /**
     * The hyperlinks found by the last parse
     */
    private ArrayList<URL> hyperLinks = new ArrayList<>();

    /**
     * Default constructor of the <code>SourceText</code> class.
     */
    public SourceText() {
    }

    /**
     * Parse the HTML text as the configuration says.
     *
     * @param html the HTML text.
     * @param config the options; null gives the readable text only.
     * @return the readable text, or the HTML when the tags are kept.
     * @throws Exception
     */
    public String parseHTML(String html, SourceConfig config) throws Exception {
        if (config == null) {
            config = new SourceConfig();
        }
        // The list is replaced on every parse, so links from an earlier parse are dropped even
        // when this parse collects none and getHyperLinks then returns an empty list.
        hyperLinks = new ArrayList<>();
        if (config.parseHyperlinks) {
            // append is false, so only the links of this text are kept.
            parseHyperLinks(html, config.hyperToKeep, HtmlConst.HTML, false);
        }
        if (config.removeXmlTags) {
            // removeLists is false here, so ordered and unordered lists stay in the readable text.
            return new FilterHtml().getReadableContent(html, false);
        }
        return html;
    }

    /**
     * Read the page at the URL and parse it as the configuration says.
     *
     * @param url the page (web or file URL).
     * @param config the options; null gives the readable text only.
     * @return the parsed text.
     * @throws Exception
     */
    public String parseHTML(URL url, SourceConfig config) throws Exception {
        return parseHTML(FileLoader.getInputStream(url.toExternalForm()), config);
    }

    /**
     * Read the page at the URL and collect all its hyperlinks.
     *
     * @param url the page.
     * @return the HTML text of the page.
     * @throws Exception
     */
    public String readableContent(URL url) throws Exception {
        String html = FileLoader.getInputStream(url.toExternalForm());
        // An empty list of kinds keeps both anchors and images.
        parseHyperLinks(html, new ArrayList<>(), HtmlConst.HTML, false);
        return html;
    }

    /**
     * Collect the absolute hyperlinks of a text. An HTML text gives the
     * anchors (HtmlConst.HTTPLINKTYPE) and images (HtmlConst.IMAGELINKTYPE);
     * an RDF/XML text its resources (rdf:about); any other format gives every
     * http(s) address in it.
     *
     * @param text the text.
     * @param hyperToKeep the kinds of link to keep; empty keeps all.
     * @param replyFormat the format of the text (e.g. HtmlConst.HTML).
     * @param append true to add to the hyperlinks found before.
     * @return the hyperlinks.
     * @throws Exception
     */
    public ArrayList<URL> parseHyperLinks(String text, ArrayList<String> hyperToKeep,
            String replyFormat, boolean append) throws Exception {
        if (!append) {
            hyperLinks = new ArrayList<>();
        }
        // An empty hyperToKeep keeps every kind, so both flags are true.
        boolean keepHttp = hyperToKeep.isEmpty() || hyperToKeep.contains(HtmlConst.HTTPLINKTYPE);
        boolean keepImage = hyperToKeep.isEmpty() || hyperToKeep.contains(HtmlConst.IMAGELINKTYPE);
        if (HtmlConst.HTML.equalsIgnoreCase(replyFormat)) {
            if (keepHttp) {
                addLinks(text, HtmlConst.STARTHTMLANCHOROPEN, HtmlConst.HREFTAG);
            }
            if (keepImage) {
                addLinks(text, HtmlConst.IMAGESTART, HtmlConst.SOURCE);
            }
        } else if (keepHttp && text.contains("<rdf:RDF")) {
            addLinks(text, "<", "rdf:about");
        } else if (keepHttp) {
            // The lowered copy keeps the length of the text, so an index found in it also points
            // into the original, whose case the link keeps.
            String lowerText = XmlHtmlHandler.toLowerSameLength(text);
            int index = lowerText.indexOf(HtmlConst.HTTPADDRESS);
            int indexS = lowerText.indexOf(HtmlConst.HTTPSADDRESS);
            while (index >= 0 || indexS >= 0) {
                // Take whichever of the http and https matches comes first; a negative index means
                // that kind is not found.
                int start = (index < 0 || (indexS >= 0 && indexS < index)) ? indexS : index;
                int end = start;
                while (end < text.length() && " \t\r\n\"'<>".indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                addLink(text.substring(start, end));
                // The search resumes after the address, so no address is read twice.
                index = lowerText.indexOf(HtmlConst.HTTPADDRESS, end);
                indexS = lowerText.indexOf(HtmlConst.HTTPSADDRESS, end);
            }
        }
        return hyperLinks;
    }

    /**
     * Get the hyperlinks found by the last parse.
     *
     * @return the list of URLs.
     */
    public ArrayList<URL> getHyperLinks() {
        return hyperLinks;
    }

    private void addLinks(String text, String tagStart, String attribute) throws Exception {
        String lowerText = XmlHtmlHandler.toLowerSameLength(text);
        int index = lowerText.indexOf(tagStart);
        while (index >= 0) {
            // A tag with no closing '>' ends the search for the rest of the text.
            int end = lowerText.indexOf(">", index);
            if (end < 0) {
                break;
            }
            String tag = lowerText.substring(index, end);
            // The attribute must be followed directly by '='; "href = x" is not matched.
            int attrIndex = tag.indexOf(attribute + "=");
            if (attrIndex >= 0) {
                // The value is cut from the original text so its case is kept, and it runs to the
                // '>' of the tag.
                String value = text.substring(index + attrIndex + attribute.length() + 1, end).trim();
                if (value.startsWith(HtmlConst.DBLQUOTE) || value.startsWith(HtmlConst.SGLQUOTE)) {
                    // A quoted value ends at the matching quote, e.g. "a.html" title="x" gives
                    // a.html; with no closing quote, Math.max gives index 1 and an empty value.
                    value = value.substring(1, Math.max(1, value.indexOf(value.charAt(0), 1)));
                } else if (value.indexOf(" ") > 0) {
                    // An unquoted value ends at its first space.
                    value = value.substring(0, value.indexOf(" "));
                }
                addLink(value);
            }
            index = lowerText.indexOf(tagStart, end);
        }
    }

    private void addLink(String link) throws Exception {
        // Only strings accepted by isHyperLink become URLs, and an address equal in external form
        // to one already held is added once.
        if (XmlHtmlHandler.isHyperLink(link)) {
            for (int i = 0; i < hyperLinks.size(); i++) {
                if (hyperLinks.get(i).toExternalForm().equals(link)) {
                    return;
                }
            }
            hyperLinks.add(new URL(link));
        }
    }
}
