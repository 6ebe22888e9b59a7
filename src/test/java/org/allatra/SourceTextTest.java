package org.allatra;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.allatra.util.HtmlConst;
import org.allatra.util.QueryConst;
import org.junit.Test;

public class SourceTextTest {

    private static final String PAGE = "<html>\n<head><title>Notes</title>\n<style>\np { color: red; }\n</style>\n</head>\n<body>\n"
            + "<!-- draft -->\n<h1>Notes &amp; links</h1>\n<p>See <a href=\"http://example.org/a.html\">A</a>,"
            + " <a href='page.html'>local</a> and <img src=\"http://example.org/logo.png\"/></p>\n"
            + "<script>\nvar hidden = 1;\n</script>\n</body>\n</html>\n";

    @Test
    public void htmlFileOpensAsReadableText() throws Exception {
        // The file in the home folder is overwritten on each run.
        File file = new File(System.getProperty("user.home"), "notes.html");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PAGE.getBytes(StandardCharsets.UTF_8));
        SourceText sourceText = new SourceText();

        // With a null configuration the title, style, script and comment are dropped. The entity
        // is decoded, and the image leaves no text.
        assertEquals("Notes & links\nSee A , local and", sourceText.parseHTML(file.toURI().toURL(), null));
        // No links are gathered when no configuration asks for them.
        assertEquals(0, sourceText.getHyperLinks().size());
        // A non-ASCII title is dropped like any other, and only the body text remains.
        assertEquals("Hello", sourceText.parseHTML("<html><head><title>İzmir</title></head><body><p>Hello</p></body></html>",
                new SourceConfig()));
    }

    @Test
    public void hyperlinksKeptAreTheKindsAsked() throws Exception {
        SourceText sourceText = new SourceText();
        SourceConfig config = new SourceConfig();
        config.parseHyperlinks = true;
        config.removeXmlTags = false;

        // With removeXmlTags off, the page comes back unchanged. The relative link is not among
        // the links kept.
        assertEquals(PAGE, sourceText.parseHTML(PAGE, config));
        assertEquals(Arrays.asList(new URL("http://example.org/a.html"), new URL("http://example.org/logo.png")), sourceText.getHyperLinks());

        // Once a kind is listed, only links of that kind are kept, and each page parse rebuilds
        // the list.
        config.hyperToKeep.add(HtmlConst.IMAGELINKTYPE);
        sourceText.parseHTML(PAGE, config);
        assertEquals(Arrays.asList(new URL("http://example.org/logo.png")), sourceText.getHyperLinks());

        // With only the image kind listed, this text adds nothing. The logo from the page before
        // stays, so this call adds to the list rather than replacing it.
        sourceText.parseHyperLinks("see http://example.org/x.rdf, \"https://example.org/y\" too", config.hyperToKeep, "rdf", true);
        assertEquals(1, sourceText.getHyperLinks().size());
        config.hyperToKeep.add(HtmlConst.HTTPLINKTYPE);
        sourceText.parseHyperLinks("see http://example.org/x.rdf \"https://example.org/y\" too", config.hyperToKeep, "rdf", true);
        assertEquals(Arrays.asList(new URL("http://example.org/logo.png"), new URL("http://example.org/x.rdf"),
                new URL("https://example.org/y")), sourceText.getHyperLinks());

        // Returns the links found, here from HTML text with non-ASCII content.
        assertEquals(Arrays.asList(new URL("http://example.org/x")), sourceText.parseHyperLinks(
                "<p>İstanbul</p><a href=\"http://example.org/x\">x</a>", new ArrayList<>(), HtmlConst.HTML, false));
    }

    @Test
    public void rdfReplyGivesItsResourcesNotItsNamespaces() throws Exception {
        String rdf = "<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n<rdf:Description rdf:about=\"http://example.org/a.html\">"
                + "<dc:title>A</dc:title></rdf:Description>\n</rdf:RDF>\n";

        // The about resource is returned. The namespace addresses in xmlns are not.
        assertEquals(Arrays.asList(new URL("http://example.org/a.html")),
                new SourceText().parseHyperLinks(rdf, new ArrayList<>(), QueryConst.RDF, false));
    }
}
