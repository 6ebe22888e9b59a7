/*
 * Stand-in for the vendors' web search services (Bing, Yahoo, Google, Swoogle), which cannot be
 * reached from here: a small HTTP search service on 127.0.0.1 that searches a folder of pages for
 * the term and answers with a page of links to the pages that hold it (HTML), or with RDF/XML when
 * asked the Swoogle way (searchString). It serves the pages themselves under /pages/.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** A search service over a folder of pages. */
public final class SearchService {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private SearchService() {
    }

    /**
     * Start the service on a free port of 127.0.0.1: /search?q=TERM (or p=, searchString=) with
     * first=/b=/searchStart= (1-based) or start= (0-based) and count=/n=/num=/searchLimit=.
     */
    public static HttpServer start(final File folder) throws IOException {
        return start(0, folder);
    }

    /** Start the service on the given port of 127.0.0.1 (0: a free one). */
    public static HttpServer start(final int port, final File folder) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String pages = "http://127.0.0.1:" + server.getAddress().getPort() + "/pages/";
        server.createContext("/search", exchange -> {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            boolean rdf = params.containsKey("searchString");
            String term = first(params, "", "q", "p", "searchString").toLowerCase();
            int start = params.containsKey("start") ? Integer.parseInt(params.get("start"))
                    : Integer.parseInt(first(params, "1", "first", "b", "searchStart")) - 1;
            int count = Integer.parseInt(first(params, "10", "count", "n", "num", "searchLimit"));
            String[] names = folder.list();
            Arrays.sort(names);
            StringBuilder reply = new StringBuilder(rdf
                    ? "<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                    : "<html><head><title>" + term + " - Search</title></head><body>\n<ol>\n");
            int hit = 0;
            for (String name : names) {
                String text = new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
                if (!term.equals("") && text.toLowerCase().contains(term) && hit++ >= start && hit <= start + count) {
                    Matcher title = TITLE.matcher(text);
                    String titleText = title.find() ? title.group(1).trim() : name;
                    reply.append(rdf
                            ? "<rdf:Description rdf:about=\"" + pages + name + "\"><dc:title>" + titleText + "</dc:title></rdf:Description>\n"
                            : "<li><a href=\"" + pages + name + "\">" + titleText + "</a></li>\n");
                }
            }
            reply.append(rdf ? "</rdf:RDF>\n" : "</ol>\n</body></html>\n");
            send(exchange, 200, rdf ? "application/rdf+xml" : "text/html", reply.toString());
        });
        server.createContext("/pages/", exchange -> {
            File page = new File(folder, exchange.getRequestURI().getPath().substring("/pages/".length()));
            if (page.isFile() && page.getParentFile().equals(folder)) {
                send(exchange, 200, "text/html", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        });
        server.start();
        return server;
    }

    /** java standin.SearchService PORT FOLDER: serve the pages of FOLDER on http://127.0.0.1:PORT/search. */
    public static void main(final String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    static Map<String, String> query(final String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    params.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String first(final Map<String, String> params, final String otherwise, final String... names) {
        for (String name : names) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
        }
        return otherwise;
    }

    static void send(final HttpExchange exchange, final int status, final String type, final String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                out.write(bytes);
            }
        }
    }
}
