/*
 * Runs the search package against a local HTTP server started by SearchService. The server serves
 * four pages written into a folder in the user's home and also answers on a search path. Page a
 * links to b and c, b links to d, and d links back to a, which forms a loop. Every page has a
 * script in its head, so the tests check both link following and which text counts as page
 * content.
 */
package org.allatra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.allatra.search.semantic.SemanticSearchEngine;
import org.allatra.util.QueryConst;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.SearchService;

public class SearchEngineTest {

    private static HttpServer server;
    private static String pages;

    @BeforeClass
    public static void startSite() throws Exception {
        File folder = new File(System.getProperty("user.home"), "site");
        folder.mkdirs();
        server = SearchService.start(folder);
        // The port is known only after the server starts, so the pages are written afterwards with
        // absolute links that include it.
        pages = "http://127.0.0.1:" + server.getAddress().getPort() + "/pages/";
        page(folder, "a.html", "Start", "<p>Text filter home.</p>\n<p><a href=\"" + pages + "b.html\">B</a> and <a href=\"" + pages + "c.html\">C</a></p>");
        page(folder, "b.html", "Bee", "<p>Bees.</p>\n<a href=\"" + pages + "d.html\">D</a>");
        page(folder, "c.html", "Sea", "<p>More filter notes.</p>");
        page(folder, "d.html", "Dee", "<p>Deep.</p>\n<a href=\"" + pages + "a.html\">A</a>");
    }

    private static void page(File folder, String name, String title, String body) throws Exception {
        // The title and the script block sit in the head, and the expected contents below contain
        // neither of them.
        Files.write(new File(folder, name).toPath(), ("<html>\n<head><title>" + title + "</title>\n<script>\nvar x = 1;\n</script>\n</head>\n<body>\n"
                + body + "\n</body>\n</html>\n").getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopSite() {
        server.stop(0);
    }

    private static List<String> uris(ArrayList<SearchResult> results) {
        List<String> uris = new ArrayList<>();
        for (SearchResult result : results) {
            uris.add(result.getUri());
        }
        return uris;
    }

    @Test
    public void crawlReadsPagesTwoLevelsDown() throws Exception {
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.htmlUri = new URL(pages + "a.html");
        // Starting at a with pageEntryNumber 3, the expected list is a, b, c, d. This is level
        // order, and d's link back to a does not add a a second time.
        searchInfo.pageEntryNumber = 3;

        ArrayList<SearchResult> results = new SearchEngine().analyse(searchInfo);

        assertEquals(Arrays.asList(pages + "a.html", pages + "b.html", pages + "c.html", pages + "d.html"), uris(results));
        // Content is the visible body text, with each paragraph on its own line and the link text
        // kept inline.
        assertEquals("Text filter home.\nB and C", results.get(0).getContent());
        // Hyperlinks are listed as URL objects in the order they appear on the page.
        assertEquals(Arrays.asList(new URL(pages + "b.html"), new URL(pages + "c.html")), results.get(0).getHyperlinks());
        assertEquals("Deep.\nA", results.get(3).getContent());
    }

    @Test
    public void pageReadsAsReadableContent() throws Exception {
        SearchResult result = new SearchResult();

        result.readParseHtml(pages + "b.html");

        assertEquals("Bees.\nD", result.getContent());
        assertEquals(Arrays.asList(new URL(pages + "d.html")), result.getHyperlinks());
    }

    @Test
    public void eachVendorFindsThePagesPageByPage() throws Exception {
        for (String vendor : new String[]{QueryConst.BING, QueryConst.YAHOO, QueryConst.GOOGLE, QueryConst.SWOOGLE}) {
            // Each vendor's endpoint is read from the property search.<vendor in lower case>.uri,
            // which here points at the local server's search path.
            System.setProperty("search." + vendor.toLowerCase() + ".uri", "http://127.0.0.1:" + server.getAddress().getPort() + "/search");
            SearchInfo searchInfo = new SearchInfo();
            searchInfo.searchVendor = vendor;
            searchInfo.searchTerm = "filter";
            searchInfo.entriesPerPage = 1;
            // With one entry per page and two pages wanted, two results are expected, a first and
            // then c, which are the two pages containing the word filter.
            searchInfo.pageEntryNumber = 2;

            ArrayList<SearchResult> results = new SearchEngine().search(searchInfo);

            assertEquals(vendor, 2, results.size());
            assertTrue(vendor, results.get(0).getHyperlinks().contains(new URL(pages + "a.html")));
            assertTrue(vendor, results.get(1).getHyperlinks().contains(new URL(pages + "c.html")));
            assertTrue(vendor, results.get(0).getContent().contains("Start"));
        }
        SearchInfo unknown = new SearchInfo();
        unknown.searchVendor = "Nobody";
        // An unknown vendor gives an empty list rather than an error.
        assertTrue(new SearchEngine().search(unknown).isEmpty());
    }

    @Test
    public void semanticSearchCrawlsFromTheStartPage() throws Exception {
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.htmlUri = new URL(pages + "c.html");

        // Page c has no links, so the crawl from it returns only c. A null search info gives null
        // rather than throwing.
        assertEquals(Arrays.asList(pages + "c.html"), uris(new SemanticSearchEngine().semanticSearch(searchInfo)));
        assertEquals(null, new SemanticSearchEngine().semanticSearch(null));
    }

    @Test
    public void crawlOfAnUnreachableAddressGivesItsError() throws Exception {
        // Binding to port 0 takes a free port, and closing the socket at once leaves an address
        // with no listener, so the crawl must throw an exception that carries a message.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.htmlUri = new URL("http://127.0.0.1:" + port + "/a.html");
        try {
            new SearchEngine().analyse(searchInfo);
            fail("no error");
        } catch (Exception ex) {
            assertTrue(ex.getMessage(), ex.getMessage() != null);
        }
    }
}
