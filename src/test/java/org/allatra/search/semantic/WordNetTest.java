/*
 * Checks WordNet lookups of a word, first from a local dictionary folder given by the
 * wordnet.database.dir property and then from a web lookup answered by a local HTTP server. Each
 * query takes a list of string arrays whose first array holds the word. The reply's Alternatives
 * entry lists the word's definitions. Passing one definition to requeryDictionary gives a Synonyms
 * entry listing the words of that sense. Both paths are expected to give the same answers.
 */
package org.allatra.search.semantic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.allatra.search.WebFactory;
import org.drarevo.internet.WordFilterWebFactory;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import edu.smu.tspell.wordnet.SynsetType;
import standin.WordNetWebService;

public class WordNetTest {

    private static final String DICTIONARY = System.getProperty("wordnet.database.dir", "/usr/share/wordnet");

    private static ArrayList<String[]> search(String word) {
        ArrayList<String[]> parameters = new ArrayList<>();
        parameters.add(new String[]{word});
        return parameters;
    }

    @Test
    public void localDictionaryGivesDefinitionsAndSynonyms() throws Exception {
        WordNet wordNet = new WordNet();
        try {
            // Querying before createLocalDictionary has succeeded must throw with a message
            // containing "not created yet".
            wordNet.queryLocalDictionary(search("kitten"));
            fail("queried before the dictionary was created");
        } catch (Exception ex) {
            assertTrue(ex.getMessage().contains("not created yet"));
        }
        File empty = new File(System.getProperty("user.home"), "no-wordnet");
        empty.mkdirs();
        // A folder with no dictionary files returns false instead of throwing, and the real
        // dictionary folder returns true.
        assertFalse(wordNet.createLocalDictionary(empty.getPath()));
        assertTrue(wordNet.createLocalDictionary(DICTIONARY));

        HashMap<String, ?> reply = wordNet.queryLocalDictionary(search("kitten"));

        assertEquals(Arrays.asList("young domestic cat", "have kittens"), reply.get("Alternatives"));
        assertEquals(Arrays.asList("kitten", "kitty"), wordNet.requeryDictionary("young domestic cat", null).get("Synonyms"));
        assertEquals(4, wordNet.getSynsetsLocal("mice").length);
        // Called with the flag set, the noun lookup of the plural finds the same four synsets as
        // the untyped lookup. With the flag clear, it finds none.
        assertEquals(4, wordNet.getSynsetsLocal("mice", SynsetType.NOUN, true).length);
        assertEquals(0, wordNet.getSynsetsLocal("mice", SynsetType.NOUN, false).length);
        assertEquals("have kittens", wordNet.getSynsetsLocal("kitten", SynsetType.VERB)[0].getDefinition());
    }

    @Test
    public void webLookupGivesTheSameDefinitionsAndSynonyms() throws Exception {
        HttpServer server = WordNetWebService.start();
        try {
            // The web lookup address is taken from the wordnet.web.uri property. Both the property
            // and the web factory are set before the WordNet is built.
            System.setProperty("wordnet.web.uri", "http://127.0.0.1:" + server.getAddress().getPort() + "/perl/webwn");
            WebFactory.setWebFactory(new WordFilterWebFactory());
            WordNet wordNet = new WordNet();

            HashMap<String, ?> reply = wordNet.queryDictionary(search("kitten"), "en");

            assertEquals(Arrays.asList("young domestic cat", "have kittens"), reply.get("Alternatives"));
            assertEquals(Arrays.asList("kitten", "kitty"), wordNet.requeryDictionary("young domestic cat", null).get("Synonyms"));
            // A word with no entries gives an empty list under Alternatives, not null.
            assertEquals(Arrays.asList(), wordNet.queryDictionary(search("qwxz")).get("Alternatives"));
            assertEquals(Arrays.asList("frozen dessert containing cream and sugar and flavoring"),
                    wordNet.queryDictionary(search("ice cream")).get("Alternatives"));
            // Parentheses inside a definition are kept in the text, and only the first definition
            // is checked.
            assertEquals("a body of (usually fresh) water surrounded by land",
                    ((List<?>) wordNet.queryDictionary(search("lake")).get("Alternatives")).get(0));
        } finally {
            // The server is stopped in finally so its port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
