/*
 * Checks that RssParser and AtomParser turn elements from XmlHandler.stringToElement into a Feed
 * of FeedChannel and FeedMessage objects. RSS 2.0 items sit inside their channel, while RDF items
 * follow the channel as siblings and must still join it. Atom has no channel element, so the feed
 * root itself forms the single channel, and its updated, summary, id, link href and author name
 * are mapped onto the same fields. A channel with no items and markup with no feed root are
 * checked as edge cases.
 */
package org.allatra.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.allatra.stream.Feed;
import org.allatra.stream.FeedChannel;
import org.allatra.stream.FeedMessage;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

public class FeedParsersTest {

    @Test
    public void rss2ChannelHoldsItsItems() throws Exception {
        String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<rss version=\"2.0\">\n<channel>\n"
                + "<title>Textflo news</title>\n<link>http://example.org/</link>\n<description>Releases</description>\n"
                + "<language>en</language>\n<copyright>2024 Textflo</copyright>\n<pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate>\n"
                + "<item>\n<title>Version 1</title>\n<link>http://example.org/v1</link>\n<description>First</description>\n"
                + "<author>ann@example.org</author>\n<guid>v1</guid>\n<pubDate>Mon, 01 Jan 2024 09:00:00 GMT</pubDate>\n</item>\n"
                + "<item>\n<title>Version 2</title>\n<link>http://example.org/v2</link>\n</item>\n"
                + "</channel>\n</rss>\n";

        // The root element is passed whole, and the parser locates the feed inside it. The cast is
        // needed because parse is not declared to return Feed.
        Feed feed = (Feed) new RssParser().parse(XmlHandler.stringToElement(rss));

        assertEquals(1, feed.getChannels().size());
        FeedChannel channel = feed.getChannels().get(0);
        assertEquals("Textflo news", channel.getTitle());
        assertEquals("http://example.org/", channel.getLink());
        assertEquals("Releases", channel.getDescription());
        assertEquals("en", channel.getLanguage());
        assertEquals("2024 Textflo", channel.getCopyright());
        assertEquals("Mon, 01 Jan 2024 10:00:00 GMT", channel.getPubDate());
        // Both items are kept in document order, even though the second has no author, guid or
        // date.
        assertEquals(2, channel.getMessages().size());
        FeedMessage first = channel.getMessages().get(0);
        assertEquals("Version 1", first.getTitle());
        assertEquals("http://example.org/v1", first.getLink());
        assertEquals("First", first.getDescription());
        assertEquals("ann@example.org", first.getAuthor());
        assertEquals("v1", first.getGuid());
        assertEquals("Mon, 01 Jan 2024 09:00:00 GMT", first.getPubDate());
        assertEquals("Version 2", channel.getMessages().get(1).getTitle());
    }

    @Test
    public void rdfItemsAfterTheChannelJoinIt() throws Exception {
        // Here the items are siblings of the channel under the RDF root. The channel's rdf:Seq
        // lists only the first item, yet two messages are expected, so items are not limited to
        // that list.
        String rdf = "<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                + "<channel rdf:about=\"http://example.org/\">\n<title>Textflo notes</title>\n<link>http://example.org/</link>\n"
                + "<description>Notes</description>\n<items><rdf:Seq><rdf:li rdf:resource=\"http://example.org/n1\"/></rdf:Seq></items>\n"
                + "</channel>\n"
                + "<item rdf:about=\"http://example.org/n1\">\n<title>Note 1</title>\n<link>http://example.org/n1</link>\n"
                + "<dc:creator>Ann</dc:creator>\n</item>\n"
                + "<item rdf:about=\"http://example.org/n2\">\n<title>Note 2</title>\n<link>http://example.org/n2</link>\n</item>\n"
                + "</rdf:RDF>\n";

        Feed feed = (Feed) new RssParser().parse(XmlHandler.stringToElement(rdf));

        assertEquals(1, feed.getChannels().size());
        FeedChannel channel = feed.getChannels().get(0);
        assertEquals("Textflo notes", channel.getTitle());
        assertEquals("Notes", channel.getDescription());
        assertEquals(2, channel.getMessages().size());
        assertEquals("Note 1", channel.getMessages().get(0).getTitle());
        // The prefixed dc:creator counts as the author because FeedParser.isTag compares only the
        // part after the colon, and creator is one of the author names.
        assertEquals("Ann", channel.getMessages().get(0).getAuthor());
        assertEquals("http://example.org/n2", channel.getMessages().get(1).getLink());
    }

    @Test
    public void atomEntriesFormOneChannel() throws Exception {
        // The Atom feed has no channel element, so the title, updated and id at the root fill the
        // one channel, and each entry becomes a message.
        String atom = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">\n"
                + "<title>Textflo blog</title>\n<subtitle>Posts</subtitle>\n<updated>2024-01-02T10:00:00Z</updated>\n"
                + "<id>urn:textflo:blog</id>\n"
                + "<entry>\n<title>Post 1</title>\n<id>urn:textflo:post1</id>\n<updated>2024-01-02T09:00:00Z</updated>\n"
                + "<summary>About filters</summary>\n</entry>\n"
                + "</feed>\n";

        Feed feed = (Feed) new AtomParser().parse(XmlHandler.stringToElement(atom));

        assertEquals(1, feed.getChannels().size());
        FeedChannel channel = feed.getChannels().get(0);
        assertEquals("Textflo blog", channel.getTitle());
        assertEquals("2024-01-02T10:00:00Z", channel.getPubDate());
        FeedMessage post = channel.getMessages().get(0);
        assertEquals("Post 1", post.getTitle());
        // The entry's id fills the guid, and its summary fills the description, through
        // FeedParser.isGuid and isDescription.
        assertEquals("urn:textflo:post1", post.getGuid());
        assertEquals("About filters", post.getDescription());
        assertEquals("2024-01-02T09:00:00Z", post.getPubDate());
    }

    @Test
    public void atomLinkAndAuthorAreReadAndAChannelWithoutItemsIsNull() throws Exception {
        // In Atom, a link's target is in its href attribute rather than in the element's text, and
        // the author's name is in a nested name element.
        String atom = "<feed xmlns=\"http://www.w3.org/2005/Atom\">\n<title>Textflo blog</title>\n<link href=\"http://example.org/\"/>\n"
                + "<entry>\n<title>Post 1</title>\n<link href=\"http://example.org/post1\"/>\n<author><name>Ann</name></author>\n</entry>\n</feed>\n";

        FeedChannel channel = ((Feed) new AtomParser().parse(XmlHandler.stringToElement(atom))).getChannels().get(0);

        assertEquals("http://example.org/", channel.getLink());
        assertEquals("http://example.org/post1", channel.getMessages().get(0).getLink());
        assertEquals("Ann", channel.getMessages().get(0).getAuthor());
        // A channel without any item element yields null rather than an empty channel.
        assertNull(new RssParser().parseChannel(XmlHandler.stringToElement("<channel><title>No news</title></channel>")));
    }

    @Test
    public void documentWithoutFeedRootGivesNoChannel() throws Exception {
        // No element at any depth is rss, rdf or feed, so FeedParser.getRssElement finds no root,
        // and the feed comes back with an empty channel list rather than throwing.
        Feed feed = (Feed) new RssParser().parse(XmlHandler.stringToElement("<html><body><p>Not a feed</p></body></html>"));

        assertTrue(feed.getChannels().isEmpty());
    }
}
