/*
 * Stand-in for the WordNet web search (wordnetweb.princeton.edu/perl/webwn), which cannot be
 * reached from here: a small HTTP service on 127.0.0.1 that answers /perl/webwn?s=WORD with a page
 * in the layout of the real one (one line a sense: part of speech, synonyms, definition), from the
 * local WordNet files (edu.smu.tspell.wordnet.WordNetDatabase: the folder wordnet.database.dir names).
 */
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.SynsetType;
import edu.smu.tspell.wordnet.WordNetDatabase;

/** The WordNet web search over the local dictionary. */
public final class WordNetWebService {

    private static final SynsetType[] TYPES = {SynsetType.NOUN, SynsetType.VERB, SynsetType.ADJECTIVE, SynsetType.ADVERB};
    private static final String[] CODES = {"n", "v", "adj", "adv"};
    private static final String[] NAMES = {"Noun", "Verb", "Adjective", "Adverb"};

    private WordNetWebService() {
    }

    /** Start the service on a free port of 127.0.0.1; its address is http://127.0.0.1:PORT/perl/webwn. */
    public static HttpServer start() throws IOException {
        return start(0);
    }

    /** Start the service on the given port of 127.0.0.1 (0: a free one). */
    public static HttpServer start(final int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/perl/webwn", exchange -> {
            String word = SearchService.query(exchange.getRequestURI().getRawQuery()).getOrDefault("s", "").trim();
            StringBuilder page = new StringBuilder("<html><head><title>WordNet Search - " + word + "</title></head><body>\n");
            for (int i = 0; i < TYPES.length; i++) {
                Synset[] synsets = word.equals("") ? new Synset[0] : WordNetDatabase.getFileInstance().getSynsets(word, TYPES[i]);
                if (synsets.length > 0) {
                    page.append("<h3>").append(NAMES[i]).append("</h3>\n<ul>\n");
                }
                for (Synset synset : synsets) {
                    page.append("<li><a class=\"pos\">(").append(CODES[i]).append(")</a> ");
                    String[] forms = synset.getWordForms();
                    for (int j = 0; j < forms.length; j++) {
                        page.append(j > 0 ? ", " : "").append(forms[j].equalsIgnoreCase(word) ? "<b>" + forms[j] + "</b>"
                                : "<a href=\"webwn?s=" + URLEncoder.encode(forms[j], StandardCharsets.UTF_8) + "\">" + forms[j] + "</a>");
                    }
                    page.append(" (").append(synset.getDefinition()).append(")</li>\n");
                }
                if (synsets.length > 0) {
                    page.append("</ul>\n");
                }
            }
            page.append(page.indexOf("<li>") < 0 ? "Your search did not return any results.\n" : "").append("</body></html>\n");
            SearchService.send(exchange, 200, "text/html", page.toString());
        });
        server.start();
        return server;
    }

    /** java standin.WordNetWebService PORT FOLDER: the WordNet folder (wordnet.database.dir) on http://127.0.0.1:PORT/perl/webwn. */
    public static void main(final String[] args) throws IOException {
        System.setProperty("wordnet.database.dir", args[1]);
        start(Integer.parseInt(args[0]));
    }
}
