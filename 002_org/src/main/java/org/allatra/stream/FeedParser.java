package org.allatra.stream;

import java.util.Vector;

import org.allatra.util.QueryConst;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

/**
 * Tag tests for the feed parsers: the names are those of QueryConst, matched
 * without case and without a namespace prefix.
 */
public class FeedParser {

    /**
     * Find the feed root (rss, rdf or feed) at or under the element.
     *
     * @param elem the element to search.
     * @return the root element of the feed, or null if there is none.
     */
    public static Element getRssElement(Element elem) {
        // The element itself is tested before its children, so a root element passed in is
        // returned at once.
        if (isTag(elem.getName(), QueryConst.RSS, QueryConst.RDF, QueryConst.FEED)) {
            return elem;
        }
        // The search is depth-first in document order, so the first feed root found wins. Text and
        // other non-element children are skipped.
        Vector<Node> children = elem.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof Element) {
                Element rssElem = getRssElement((Element) children.get(i));
                if (rssElem != null) {
                    return rssElem;
                }
            }
        }
        return null;
    }

    public static boolean isTitle(String tag) {
        return isTag(tag, QueryConst.TITLE);
    }

    public static boolean isDescription(String tag) {
        return isTag(tag, QueryConst.DESCRIPTION, QueryConst.SUMMARY);
    }

    public static boolean isLink(String tag) {
        return isTag(tag, QueryConst.LINK);
    }

    public static boolean isLanguage(String tag) {
        return isTag(tag, QueryConst.LANGUAGE);
    }

    public static boolean isCopyright(String tag) {
        return isTag(tag, QueryConst.COPYRIGHT);
    }

    public static boolean isPubDate(String tag) {
        return isTag(tag, QueryConst.PUB_DATE, QueryConst.UPDATED);
    }

    public static boolean isChannel(String tag) {
        return isTag(tag, QueryConst.CHANNEL);
    }

    public static boolean isItem(String tag) {
        return isTag(tag, QueryConst.ITEM, QueryConst.ENTRY);
    }

    public static boolean isAuthor(String tag) {
        return isTag(tag, QueryConst.AUTHOR, QueryConst.CREATOR);
    }

    public static boolean isGuid(String tag) {
        return isTag(tag, QueryConst.GUID, QueryConst.ID);
    }

    /**
     * A null tag throws. Only the part after the first colon is compared, ignoring case, so
     * "dc:creator" matches CREATOR. A tag with no colon is compared whole, since indexOf gives -1
     * and the substring starts at 0.
     */
    private static boolean isTag(String tag, String... names) {
        String localName = tag.substring(tag.indexOf(':') + 1);
        for (String name : names) {
            if (localName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
