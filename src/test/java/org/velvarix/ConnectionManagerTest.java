/*
 * Starts a local HTTP server with an echo endpoint and a post endpoint, then checks
 * ConnectionManager against it. The tests cover requests in url_conn and http_conn modes, pings,
 * timeouts, posts, socket handlers and an HTTPS server with a self-signed certificate. Unreachable
 * addresses come from closedPort, which binds a free loopback port and closes it again so nothing
 * listens there. The server and the echo URL are shared by all tests for the whole class, and
 * stopping the server also clears the HTTP proxy properties.
 */
package org.velvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.velvarix.conn.SocketHandler;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ConnectionManagerTest {

    private static HttpServer server;
    private static String echo;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back into echo once
        // the server is running.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // For the query name=Ann the body is Hello name=Ann, then an empty line, then Bye,
            // each line ending in a line break.
            byte[] body = ("Hello " + exchange.getRequestURI().getQuery() + "\n\nBye\n").getBytes(StandardCharsets.UTF_8);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            // A length of -1 tells HttpServer there is no body, so a HEAD request gets only the
            // status and headers.
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) {
                    out.write(body);
                }
            }
        });
        server.createContext("/post", exchange -> {
            // The request body is sent back unchanged, so a POST can be checked against what it
            // sent.
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        echo = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Cleared after the class so any proxy settings left in the JVM's system properties do not
        // reach later test classes.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static int closedPort() throws Exception {
        // The socket is bound to loopback with a backlog of 1 and closes when the try ends,
        // leaving a port number with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void urlConnectionGetsTheWholeReply() throws Exception {
        // The echo body has three lines, and the expected reply joins them with nothing between.
        // So Hello name=Ann, an empty line and Bye become Hello name=AnnBye, with the line breaks
        // dropped.
        assertEquals("Hello name=AnnBye", ConnectionManager.sendRequest("url_conn", echo, "name=Ann", 5000));
    }

    @Test
    public void httpConnectionSendsTheRequestOnASocket() throws Exception {
        // In http_conn mode the request argument is the raw HTTP text written to the socket, and
        // the reply includes the status line.
        String reply = ConnectionManager.sendRequest("http_conn", echo,
                "GET /echo?name=Bob HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n", 5000);

        assertTrue(reply, reply.startsWith("HTTP/1.1 200 OK"));
    }

    @Test
    public void pingTellsAnsweringFromUnreachableAddresses() throws Exception {
        assertTrue(ConnectionManager.pingURL(echo, 2000));
        assertTrue(ConnectionManager.ping(echo));
        String unreachable = "http://127.0.0.1:" + closedPort() + "/echo";
        assertFalse(ConnectionManager.pingURL(unreachable, 2000));
        // A url_conn request that cannot connect returns null instead of throwing.
        assertNull(ConnectionManager.sendRequest("url_conn", unreachable, null, 2000));
    }

    /**
     * The silent socket takes connections into its backlog but never replies. The JUnit limit of
     * 3000 ms fails the test if the 500 ms request timeout is not kept.
     */
    @Test(timeout = 3000)
    public void webRequestGivesUpAfterItsTimeout() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConnectionManager.sendRequest("url_conn", "http://127.0.0.1:" + silent.getLocalPort() + "/", null, 500);
        }
    }

    @Test
    public void postSendsItsBody() throws Exception {
        assertEquals("name=Dee", ConnectionManager.sendWebRequest("POST", echo.replace("/echo", "/post"), "name=Dee", 5000));
    }

    @Test
    public void socketHandlersAnswerAfterAReleaseAndKeepTheirPort() throws Exception {
        // The first handler is released, not disconnected, before a second handler is requested
        // for the same URL.
        SocketHandler first = ConnectionManager.getSocketHandler("http_conn", new URL(echo), 5000);
        assertTrue(first.connectionIsOpen());
        first.releaseConnection();

        SocketHandler second = ConnectionManager.getSocketHandler("http_conn", new URL(echo), 5000);
        Socket socket = (Socket) second.getConnection().getConn();
        // The connection behind the handler is a plain Socket, so the test writes HTTP/1.0 on it
        // directly and reads only the status line.
        socket.getOutputStream().write("GET /echo?name=Cy HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        assertEquals("HTTP/1.1 200 OK", in.readLine());
        second.getConnection().disconnect();
        // After the connection is disconnected, the manager reports no socket connector.
        assertNull(ConnectionManager.getSocketConnector());

        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept throws if no connection arrives within two seconds, so getting past it shows
            // that the url_conn handler did connect to the listener.
            listener.setSoTimeout(2000);
            ConnectionManager.getSocketHandler("url_conn", new URL("http://127.0.0.1:" + listener.getLocalPort() + "/"), 100);
            listener.accept().close();
        }
        // a url connection that is refused gives no handler
        assertNull(ConnectionManager.getSocketHandler("url_conn", new URL("http://127.0.0.1:" + closedPort() + "/"), 100));
    }

    @Test
    public void webRequestRefusesAServerWhoseCertificateNoOneSigned() throws Exception {
        File store = new File("target/self-signed.p12");
        store.delete();
        // Runs keytool from the running JDK to generate an RSA key pair and a self-signed
        // certificate for the loopback host into a keystore file. An exit code of 0 means it
        // succeeded.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "self",
                "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2", "-storepass", "changeit", "-keystore", store.getPath())
                .inheritIO().start().waitFor());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(store, "changeit".toCharArray()), "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source make the context use the defaults. For a
        // server, only the key managers matter.
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        https.start();
        try {
            // The certificate is signed by no authority in the default trust store, so the request
            // fails, and sendWebRequest reports that as null.
            assertNull(ConnectionManager.sendWebRequest("GET", "https://127.0.0.1:" + https.getAddress().getPort() + "/", null, 5000));
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it bound.
            https.stop(0);
        }
    }
}
