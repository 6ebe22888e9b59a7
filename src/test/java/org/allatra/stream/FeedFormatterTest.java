/*
 * Checks FeedFormatter in two ways. First, formatToHtml renders a list of parsed feeds as an HTML
 * page of table cells. Second, formatToElement turns feed text into an element that RssParser
 * reads back. The second test passes text that is not well-formed XML.
 */
package org.allatra.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.allatra.parser.RssParser;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

public class FeedFormatterTest {

    private static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<rss version=\"2.0\">\n<channel>\n"
            + "<title>Textflo news</title>\n<link>http://example.org/</link>\n<description>Releases</description>\n"
            + "<item>\n<title>Version 1</title>\n<link>http://example.org/v1</link>\n<description>First &amp; best</description>\n"
            + "<pubDate>Mon, 01 Jan 2024</pubDate>\n</item>\n"
            + "<item>\n<title>Version 2</title>\n<link>http://example.org/v2</link>\n<description><![CDATA[<b>Second</b>]]></description>\n</item>\n"
            + "</channel>\n</rss>\n";

    @Test
    public void feedFormatsToHtmlOnceALinkAndToXml() throws Exception {
        Feed feed = (Feed) new RssParser().parse(XmlHandler.stringToElement(RSS));
        ArrayList<Feed> feeds = new ArrayList<>();
        feeds.add(feed);
        // The same feed is added twice, and the check below that Version 1 appears only once shows
        // that a repeated item is written once.
        feeds.add(feed);

        String html = FeedFormatter.formatToHtml(feeds);

        assertTrue(html.startsWith("<HTML>\n<HEAD>\n<TITLE>Feed List</TITLE>\n</HEAD>\n<BODY>\n"));
        assertTrue(html.contains("<TD>Textflo news</TD>"));
        // Each item is rendered as rows in this order: the title linked to the item, then the
        // date, then the description. The escaped ampersand appears decoded.
        assertTrue(html.contains("<TD><A HREF=\"http://example.org/v1\" target=\"_self\">Version 1</A></TD>\n</TR>\n"
                + "<TR>\n<TD>Mon, 01 Jan 2024</TD>\n</TR>\n<TR>\n<TD>First & best</TD>"));
        // A CDATA description is written into the cell as raw markup.
        assertTrue(html.contains("<TD><b>Second</b></TD>"));
        assertEquals(html.indexOf("Version 1"), html.lastIndexOf("Version 1"));
        // An empty feed list still gives a page, with a single "No matches returned" cell.
        assertTrue(FeedFormatter.formatToHtml(new ArrayList<>()).contains("<TD>No matches returned</TD>"));

        Feed back = (Feed) new RssParser().parse(FeedFormatter.formatToElement(RSS));

        FeedChannel channel = back.getChannels().get(0);
        assertEquals("Textflo news", channel.getTitle());
        assertEquals(2, channel.getMessages().size());
        assertEquals("Mon, 01 Jan 2024", channel.getMessages().get(0).getPubDate());
        // When the text is read through formatToElement, the CDATA description loses its markup
        // and comes back as the bare word.
        assertEquals("Second", channel.getMessages().get(1).getDescription());
    }

    @Test
    public void repairKeepsTheCaseOfTheText() throws Exception {
        // The link element is never closed, and the Title tags are capitalised. The titles must
        // still be found, with the case of their text unchanged.
        Feed feed = (Feed) new RssParser().parse(FeedFormatter.formatToElement("<rss><channel><Title>Gale in Bergen</Title><link>"
                + "<item><Title>Storm at Sea</Title></item></channel></rss>"));

        assertEquals("Gale in Bergen", feed.getChannels().get(0).getTitle());
        assertEquals("Storm at Sea", feed.getChannels().get(0).getMessages().get(0).getTitle());
    }
}
