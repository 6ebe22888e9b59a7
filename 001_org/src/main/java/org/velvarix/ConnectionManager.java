package org.velvarix;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.velvarix.conn.ConnectionInfo;
import org.velvarix.conn.LicasSocketConnection;
import org.velvarix.conn.LicasWebConnection;
import org.velvarix.conn.SocketHandler;
import org.velvarix.ssl.CertificateManager;
import org.velvarix.ssl.CustomTrustManager;
import org.velvarix.util.HttpConst;

/**
 * This file manages the socket pooling, to restrict
 * resources used. It will send and receive HTTP requests.
 */
public class ConnectionManager implements AutoCloseable {

    // Define vars
    private static final int poolSize = 5;
    private static ArrayList<SocketHandler> connectionPool = new ArrayList<SocketHandler>();

    // Define SSL Certs vars
    private static String certsPath = null;

    /**
     * Ping a URL address. This is much less expensive than the straight ping command.
     * (as only the Request Header information is fetched).
     *
     * @param url : e.g., http://yahoo.com
     * @param timeout: for waiting for response
     * @return true: if the web site is responding.
     */
    public static boolean pingURL(String url, int timeout) {

        // OK, switch this to "http" from "https", to make the connection
        // easier. We're only worried about it being up or down, anyway...
        url = url.replaceFirst("^https", "http");

        // Otherwise, try to connect
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");
            int responseCode = connection.getResponseCode();

            // Return as next step
            return (200 <= responseCode && responseCode < 500);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A way of "pinging" the site, using the system ping command...
     *
     * @param ipAddress -- host/ip address
     * @return boolean -- true if connection is up
     */
    public static boolean ping(String ipAddress) {
        // Declare vars
        boolean isReachable = false;

        String host = ipAddress.toLowerCase();

        // Wrangle to just get the host address
        if (HttpConst.startsWithHttp(host)) {
            host = HttpConst.removeHttp(host);
        }

        // Remove a port, if necessary
        int index = host.indexOf(":");
        if (index > 0) {
            host = host.substring(0, index);
        }

        try {
            //Create our ping command, and launch this as a process
            String[] cmd;
            if (System.getProperty("os.name").startsWith("Windows")) {
                cmd = new String[]{"ping", "-n", "1", host};
            } else {
                cmd = new String[]{"ping", "-c", "1", host};
            }
            Process myProcess = Runtime.getRuntime().exec(cmd);
            myProcess.waitFor();

            // Check the results
            if (myProcess.exitValue() == 0) {
                isReachable = true;
            }
        } catch (Exception e) {
            // Just exit out. Sometimes we don't have
            // permission to do shell commands...
        }
        return isReachable;
    }


    /**
     * Sets the folder holding the "keystore.jks" file, and enables the TLS protocols.
     * Only the first call takes effect.
     * */
    public static void initSSL_Certs(String dirPath) {
        if (certsPath == null) {
            // Set this as a valid https protocol
            certsPath = dirPath;
            System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");
        }
    }

    /**
     * This loads the custom keystore, and registers it with the trust manager.
     * If that fails, the exception is passed
     * on to the caller.
     * <p>
     * -Uses the "CertificateManager" and "CustomTrustManager" libraries to process this.
     */
    public static void setSSL_Certs() throws Exception {
        try {
            // Add the different keystores to the "trustManager"
            if (certsPath != null) {
                // Read the private key files.
                CertificateManager certificateManager =
                        new CertificateManager(certsPath +
                                "keystore.jks", "changeit");

                // The cert. Store it under the alias "licas"
                certificateManager.addCustomCertificate("licas");

                // Finally, register the manager.
                CustomTrustManager.getInstance().register(certificateManager);
            }
        } catch (Exception ex) {
            // Let the caller handle a keystore that can't be loaded.
            throw ex;
        }
    }

    /**
     * Installs, as setSSL_Certs does, the trust manager that accepts the system's
     * certificates and the keystore's, for all https connections; host names are
     * checked as by default.
     */
    public static void overrideSSL_Certs() throws Exception {
        setSSL_Certs();
    }

    /**
     * This is a wrapper for handling different connection types.
     *
     * @param connectionType  : http/url
     * @param endpoint        : the host system to send the message
     * @param requestParameters : the message to send
     * @param callTimeout     : if a connection is made, the milliseconds to wait for a response
     * @return: the response message.
     */
    public static String sendRequest(String connectionType, String endpoint, String requestParameters, int callTimeout) {
        // Define output vars
        String reply = null;

        if (connectionType.equals("http_conn")) {
            reply = socketRequest(endpoint, requestParameters, callTimeout);
        } else if (connectionType.equals("url_conn")) {
            reply = sendWebRequest("GET", endpoint, requestParameters, callTimeout);
        }

        // Return the result
        return reply;
    }

    /**
     * This sends a get or post request to specified server
     *
     * @param method            -- "POST" or "GET"
     * @param endpoint        : the host system to send the message
     * @param requestParameters : the message to send
     * @return String: the result -- even if it's an error.
     */
    public static String sendWebRequest(String method, String endpoint, String requestParameters, int callTimeout) {
        return webRequest(method, endpoint, requestParameters, callTimeout);
    }

    /**
     * This function sends a message to an external server, and handles the
     * request and response.
     *
     * @param endpoint        -- url to send the request to
     * @param requestParameters -- request info to send
     * @return reply -- servers response (or null, if errored)
     */
    private static String socketRequest(String endpoint, String requestParameters, int callTimeout) {
        // Define input/output vars
        LicasSocketConnection conn;
        BufferedReader in;
        String reply = null;
        PrintStream out;

        // Check that we're "http" protocol, and exit if not...
        if (HttpConst.startsWithHttp(endpoint)) {
            // Initialize to default values
            conn = null;
            in = null;
            reply = null;
            out = null;

            // Create the connection, and handle errors...
            try {
                InetAddress ipAddress = InetAddress.getLocalHost();

                // Create the connection object
                ConnectionInfo connInfo = new ConnectionInfo();
                connInfo.remoteAddress = endpoint;
                connInfo.localAddress = ipAddress.getHostAddress();
                connInfo.timeout = callTimeout;

                // Instantiate the connection
                conn = new LicasSocketConnection(connInfo);

                // Open the connection
                conn.connect();

                // Set this up as a proxy connection...
                System.setProperty("http.proxyHost", ipAddress.getHostAddress());

                if (((Socket) conn.getConn()).getPort() > 0) {
                    System.setProperty("http.proxyPort", String.valueOf(((Socket) conn.getConn()).getPort()));
                } else {
                    System.setProperty("http.proxyPort", String.valueOf(80));
                }

                // Wait for the response/send the request

                // Send-data to server
                out = new PrintStream(((Socket) conn.getConn()).getOutputStream());

                // Receive-data from server
                in = new BufferedReader(new InputStreamReader(((Socket) conn.getConn()).getInputStream()));

                // Send data
                out.print(requestParameters); // actual HTTP call is performed here
                out.flush();

                // Read the response data from socket stream
                String retLine = in.readLine();
                while (retLine != null && retLine.length() > 0) {
                    reply = (reply == null) ? retLine : reply + retLine;
                    retLine = in.readLine();
                }
            }
            // If there's an error, return the reply read so far
            catch (Exception e) {
                // we don't want to throw the exception...
                // here, caller can check for this.
            } finally {
                // close all IO stuff
                if (in != null)
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                if (out != null)
                    out.close();

                // Close the connection
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return reply;
    }

    /**
     * This does a "get"/"post" request, depending on the results/format
     * sent in "methodType".
     *
     * @param protocol        -- protocol type ... i.e., "GET", "POST", etc
     * @param endpoint        -- url to send the request to
     * @param requestParameters -- request info to send
     * @return reply -- servers response (or null, if errored)
     */
    private static String webRequest(String protocol, String endpoint, String requestParameters, int callTimeout) {
        // Define vars
        LicasWebConnection conn;
        ConnectionInfo connInfo;
        BufferedReader in = null;
        String result = null;


        // Check that we're proper protocol, and exit if not...
        if (HttpConst.startsWithHttp(endpoint)) {
            // initialize to default values
            conn = null;
            in = null;
            result = null;

            // Create the connection, and handle errors...
            try {

                // Get the connection...
                // - Might need to create a proxy connection...
                InetAddress ipAddress = InetAddress.getLocalHost();

                connInfo = new ConnectionInfo();
                connInfo.methodType = protocol;
                connInfo.remoteAddress = endpoint;
                connInfo.remoteMessage = requestParameters;
                connInfo.localAddress = ipAddress.getHostAddress();
                connInfo.timeout = callTimeout;

                conn = new LicasWebConnection(connInfo);

                // Open the connection
                conn.connect();

                // Set this up as a proxy connection...
                System.setProperty("http.proxyHost", ipAddress.getHostAddress());
                if (((URLConnection) conn.getConn()).getURL().getPort() > 0) {
                    System.setProperty("http.proxyPort", String.valueOf(((URLConnection) conn.getConn()).getURL().getPort()));
                } else {
                    System.setProperty("http.proxyPort", String.valueOf(80));
                }

                // Wait for the response/send the request
                if (conn.isConnected()) {
                    int responseCode = conn.getResponseCode();

                    // Something other than error, proper message
                    if (responseCode == 200) {
                        // Received msg from server
                        InputStream ins = ((URLConnection) conn.getConn()).getInputStream();
                        in = new BufferedReader(new InputStreamReader(new DataInputStream(ins)));
                        // Then, get rid of the "proxy connect" to clean up
                        System.clearProperty("http.proxyHost");

                        // Now, read the result
                        StringBuffer sb = new StringBuffer();
                        String line = in.readLine();
                        while (line != null) {
                            sb.append(line);
                            line = in.readLine();
                        }

                        // Update the result
                        result = sb.toString();
                    } else {
                        // Return the response code as the result
                        result = "HTTP code: " + String.valueOf(responseCode);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // close all IO stuff
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }

                // Close the connection
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return result;
    }

    /**
     * This returns the current socket handler, to send messages
     * to this request. "null" returned if it can't be created (
     * unless it throws an exception).
     *
     * @param connectionType -- "http_conn" or other connection
     * @param uri            -- address to use for the connection
     * @return SocketHandler -- the handler
     * @throws Exception when creating socket info
     */
    public static SocketHandler getSocketHandler(String connectionType, URL uri, int callTimeout) throws Exception {
        // Declare vars
        SocketHandler socketHandler;
        ConnectionInfo connInfo;

        // Get the next connection
        try {
            // Get the connection object, with proper timeout info
            connInfo = new ConnectionInfo();
            connInfo.connectionType = connectionType;
            connInfo.timeout = callTimeout;

            // Set the address info
            connInfo.setHostAddresses(uri);

            // Instantiate the socket handler
            socketHandler = SocketHandler.getSocketHandler(connInfo);
        } catch (Exception ex) {
            throw ex;
        }

        // Return
        return socketHandler;
    }

    /**
     * This returns the current socket connector, put in the queue
     * if it's less than the pool size.
     * Returns false if it can't add
     *
     * @param socketHandler -- connector to add to the pool
     * @return boolean -- true if added to pool successfully
     */
    public static boolean returnSocketConnector(SocketHandler socketHandler) {
        if (socketHandler.getConnection().isSocketConnection() && connectionPool.size() < poolSize) {
            // Disconnect before adding to the pool
            socketHandler.getConnection().disconnect();

            // Now, add to the pool
            connectionPool.add(socketHandler);
            return true;
        }
        return false;
    }

    /**
     * This returns the current socket connector
     *
     * @return socketConnection -- get the next socket in the queue.
     * - (If null, then needs to create socket)
     */
    public static SocketHandler getSocketConnector() {
        // Define the selected socket
        SocketHandler selectedSocket = null;

        // Reset on any "dropped" connections in the pool
        resetConnections();

        // Get the next socket
        if (connectionPool.size() > 0) {
            selectedSocket = connectionPool.get(0);
            connectionPool.remove(0);
        }

        return selectedSocket;
    }

    /**
     * Whenever adding or removing, make sure connections are still open...
     */
    private static void resetConnections() {
        // Drop every pooled connection that is no longer open
        int i = 0;
        while (i < connectionPool.size()) {
            SocketHandler selectedSocket = connectionPool.get(i);
            if (!selectedSocket.connectionIsOpen()) {
                connectionPool.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Clear the connection pool...
     */
    @Override
    public void close() {
        try {
            connectionPool.clear();
            connectionPool = new ArrayList<SocketHandler>();
        } catch (Throwable e) {
        }
    }
}
