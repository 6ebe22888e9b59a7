/*
 * Turns parsed feeds into one HTML page, and turns raw RSS or RDF text into a parsed XML element.
 * formatToHtml walks every channel of every feed and builds a header table and a message table for
 * each channel that has messages. It skips any message whose link was already shown, and falls
 * back to a "No matches returned" table when nothing is left. formatToElement puts each tag on its
 * own line and keeps only lines that start with a known tag name. When the line count is odd it
 * patches one unclosed simple tag, then encodes the content and parses it with XmlHandler.
 */
package org.allatra.stream;

import java.util.ArrayList;
import java.util.List;

import org.belnotor.util.StringHandler;
import org.melrafen.abs.Element;

public class FeedFormatter {

    public static String formatToHtml(ArrayList<Feed> feeds) {
        // Links already rendered are collected here across all feeds and channels, so a message
        // repeated in a later channel or feed is shown only at its first appearance.
        ArrayList<String> links = new ArrayList<>();
        // Initial capacity is 256 per feed, clamped to the range 32 to 4096: 3 feeds give 768, 0
        // feeds give 32 and 20 feeds give 4096.
        StringBuilder table = new StringBuilder(Math.max(32, Math.min(4096, feeds.size() * 256)));
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i);
            for (FeedChannel feedChannel : feed.getChannels()) {
                List<FeedMessage> messages = feedChannel.getMessages();
                if (!messages.isEmpty()) {
                    // Each channel is built in its own buffer so that it can be dropped whole if
                    // every one of its messages turns out to be a duplicate.
                    StringBuilder fTable = new StringBuilder(Math.max(32, Math.min(4096, messages.size() * 256)));
                    fTable.append("<TABLE border=\"0\" style=\"width:100%;background-color:blue;color:white\">");
                    fTable.append("<TR>").append("\n");
                    fTable.append("<TD>");
                    fTable.append(escapeHtml(feedChannel.getTitle()));
                    fTable.append("</TD>").append("\n");
                    fTable.append("</TR>").append("\n");
                    if (feedChannel.getPubDate() != null) {
                        fTable.append("<TR>").append("\n");
                        fTable.append("<TD>");
                        fTable.append(escapeHtml(feedChannel.getPubDate()));
                        fTable.append("</TD>").append("\n");
                        fTable.append("</TR>").append("\n");
                    }
                    fTable.append("<TR>").append("\n");
                    fTable.append("<TD>");
                    fTable.append("<HR/>");
                    fTable.append("</TD>").append("\n");
                    fTable.append("</TR>").append("\n");
                    fTable.append("</TABLE>").append("\n");
                    boolean messageAdded = false;
                    fTable.append("<TABLE border=\"0\">");
                    for (FeedMessage ms : messages) {
                        // contains compares with equals, so a null link is tracked too: the first
                        // message with a null link is shown and later ones are skipped.
                        if (!links.contains(ms.getLink())) {
                            fTable.append("<TR>").append("\n");
                            fTable.append("<TD><A HREF=\"").append(escapeHtml(ms.getLink())).append("\" target=\"_self\">").append(escapeHtml(ms.getTitle())).append("</A></TD>\n");
                            fTable.append("</TR>").append("\n");
                            fTable.append("<TR>").append("\n");
                            fTable.append("<TD>");
                            // A null or empty date, and a null description, become a single space
                            // so that every row still has a cell with content.
                            if (ms.getPubDate() != null && !ms.getPubDate().equals("")) {
                                fTable.append(escapeHtml(ms.getPubDate()));
                            } else {
                                fTable.append(" ");
                            }
                            fTable.append("</TD>").append("\n");
                            fTable.append("</TR>").append("\n");
                            fTable.append("<TR>").append("\n");
                            fTable.append("<TD>");
                            if (ms.getDescription() != null) {
                                fTable.append(ms.getDescription());
                            } else {
                                fTable.append(" ");
                            }
                            fTable.append("</TD>").append("\n");
                            fTable.append("</TR>").append("\n");
                            fTable.append("<TR>").append("\n");
                            fTable.append("<TD>");
                            fTable.append("<HR/>");
                            fTable.append("</TD>").append("\n");
                            fTable.append("</TR>").append("\n");
                            messageAdded = true;
                            links.add(ms.getLink());
                        }
                    }
                    fTable.append("</TABLE>").append("\n");
                    // A channel whose messages were all duplicates contributes nothing, not even
                    // its title table.
                    if (messageAdded) {
                        table.append(fTable.toString());
                    }
                }
            }
        }
        String bodyStr = table.toString();
        if (bodyStr == null) {
            bodyStr = emptyReply(feeds.size() * 256);
        } else {
            // Trimming first means a body made only of whitespace also counts as empty and gets
            // the placeholder table.
            bodyStr = bodyStr.trim();
            if (bodyStr.equals("")) {
                bodyStr = emptyReply(feeds.size() * 256);
            }
        }
        // Capacity is 512 for the wrapper markup plus the length of the body built above.
        StringBuilder htmlDoc = new StringBuilder(512 + table.length());
        htmlDoc.append("<HTML>");
        htmlDoc.append("\n").append("<HEAD>").append("\n");
        htmlDoc.append("<TITLE>").append("Feed List").append("</TITLE>\n");
        htmlDoc.append("</HEAD>").append("\n");
        htmlDoc.append("<BODY>").append("\n");
        htmlDoc.append(bodyStr);
        htmlDoc.append("</BODY>").append("\n").append("</HTML>").append("\n");
        return htmlDoc.toString();
    }

    /**
     * String.valueOf turns null into the text "null", so a missing title, date or link is rendered
     * as that word rather than throwing.
     */
    private static String escapeHtml(Object value) {
        return org.melrafen.model.XmlHandler.escape(String.valueOf(value), true);
    }

    /**
     * Uses the same 32 to 4096 clamp as formatToHtml; this table is the whole body when no channel
     * produced a message.
     */
    private static String emptyReply(int capacity) {
        StringBuilder sb = new StringBuilder(Math.max(32, Math.min(4096, capacity)));
        sb.append("<TABLE border=\"0\" style=\"width:100%;background-color:blue;color:white\">");
        sb.append("<TR>").append("\n");
        sb.append("<TD>");
        sb.append("No matches returned");
        sb.append("</TD>").append("\n");
        sb.append("</TR>").append("\n");
        sb.append("</TABLE>");
        return sb.toString();
    }

    /**
     * Uses a fixed list of twelve tag names for RSS and RDF feeds; they are lowercased later, so
     * their case here does not matter. Checked exceptions are rethrown as RuntimeException.
     */
    public static Element formatToElement(String rssFeed) {
        try {
            ArrayList<String> nameList = new ArrayList<>();
            nameList.add("RSS");
            nameList.add("rdf");
            nameList.add("Channel");
            nameList.add("Title");
            nameList.add("Description");
            nameList.add("Link");
            nameList.add("Author");
            nameList.add("Language");
            nameList.add("Copyright");
            nameList.add("Item");
            nameList.add("pubDate");
            nameList.add("Guid");
            return formatToElement(rssFeed, nameList);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Element formatToElement(String liveFeed, ArrayList keyList) throws Exception {
        try {
            // Get the structure of the tags as these are likely to be the
            // ones that need repairing...
            ArrayList<String> tagNameList = new ArrayList<>();
            int i;
            for (i = 0; i < keyList.size(); i++) {
                // keyList must hold Strings, or the cast throws; each name becomes an opening and
                // a closing prefix, so "Item" yields "<item" and "</item".
                String nextKey = ((String) keyList.get(i)).toLowerCase();
                tagNameList.add("<" + nextKey);
                tagNameList.add("</" + nextKey);
            }
            // Newlines are flattened first so that the only line breaks left afterwards are the
            // ones inserted before each "<".
            String xmlDoc = StringHandler.replaceAll(liveFeed, "\n", " ");
            xmlDoc = org.allatra.util.XmlHtmlHandler.removeCDATA(xmlDoc);
            xmlDoc = org.allatra.util.XmlHtmlHandler.removeFormatting(xmlDoc);
            xmlDoc = org.allatra.util.XmlHtmlHandler.removeHex(xmlDoc);
            // After this every tag starts its own line: "<title>News</title>" becomes
            // "<title>News" and "</title>".
            xmlDoc = StringHandler.replaceAll(xmlDoc, "<", "\n<");
            ArrayList<String> lineList = StringHandler.tokenize(xmlDoc, "\n", false);
            // i advances only when a line is kept, because remove shifts the next line into
            // position i. The test is a lowercase prefix match, so "<rss version=...>" is kept by
            // "<rss", while an "<?xml ...?>" line matches no prefix and is dropped.
            for (i = 0; i < lineList.size();) {
                String nextLine = lineList.get(i);
                nextLine = org.allatra.util.XmlHtmlHandler.removeTagBracketed(nextLine);
                lineList.set(i, nextLine);
                boolean startsWith = false;
                for (int j = 0; (!startsWith && j < tagNameList.size()); j++) {
                    String nextKey = tagNameList.get(j);
                    startsWith = nextLine.toLowerCase().startsWith(nextKey);
                }
                if (startsWith) {
                    i++;
                } else {
                    lineList.remove(i);
                }
            }
            // If the number of lines is not a multiple of 2
            // then check for single tagNameList items...
            if (lineList.size() % 2 != 0) {
                // An odd count hints at an opening tag with no close. The first simple tag whose
                // next line is not a closing tag becomes self-closing by swapping its last
                // character for "/>". For example, "<title>" before "<link>" becomes "<title/>". A
                // simple tag on the last line is removed instead. At most one line changes.
                for (i = 0; i < lineList.size(); i++) {
                    String nextLine = lineList.get(i);
                    if (startsSimple(nextLine)) {
                        if (i < lineList.size() - 1) {
                            // Stripping the first "<" and the first "/" turns "</link>" into
                            // "link>", which endSame then matches against "</link>"; an opening
                            // line "<link>" also gives "link>" but fails that test.
                            String nextLine2 = lineList.get(i + 1).toLowerCase();
                            nextLine2 = nextLine2.replaceFirst("<", "");
                            nextLine2 = nextLine2.replaceFirst("/", "");
                            if (endSame(lineList.get(i + 1), nextLine2)) {
                                // Do nothing...
                            } else {
                                nextLine = nextLine.substring(0, nextLine.length() - 1);
                                nextLine = nextLine + "/>";
                                lineList.set(i, nextLine);
                                break;
                            }
                        } else {
                            lineList.remove(i);
                            break;
                        }
                    }
                }
            }
            // Try and format for XML compliance...
            xmlDoc = "";
            // Lines are rejoined with newline separators, then the content is encoded and parsed;
            // any failure surfaces as a RuntimeException.
            for (i = 0; i < lineList.size(); i++) {
                String nextLine = lineList.get(i);
                xmlDoc = xmlDoc + nextLine + "\n";
            }
            xmlDoc = org.allatra.util.XmlHtmlHandler.encodeXmlContent(xmlDoc);
            Element rssElem = org.melrafen.model.XmlHandler.stringToElement(xmlDoc);
            return rssElem;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Case-insensitive prefix test for the six tags that carry plain text and so may be rewritten
     * as self-closing; tags such as Item or Channel are never rewritten.
     */
    private static boolean startsSimple(String tagName) {
        return (tagName.toLowerCase().startsWith("<" + "Title".toLowerCase())
                || tagName.toLowerCase().startsWith("<" + "Link".toLowerCase())
                || tagName.toLowerCase().startsWith("<" + "Description".toLowerCase())
                || tagName.toLowerCase().startsWith("<" + "Language".toLowerCase())
                || tagName.toLowerCase().startsWith("<" + "Copyright".toLowerCase())
                || tagName.toLowerCase().startsWith("<" + "pubDate".toLowerCase()));
    }

    /**
     * True when line, lowercased, begins with "</" followed by tagName; tagName must already be
     * lowercase to match.
     */
    private static boolean endSame(String line, String tagName) {
        return line.toLowerCase().startsWith("</" + tagName);
    }

}
