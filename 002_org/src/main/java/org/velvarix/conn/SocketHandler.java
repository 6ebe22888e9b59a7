/*
 * SocketHandler obtains and wraps a connection described by a ConnectionInfo. For HTTP,
 * getSocketHandler first tries ConnectionManager.getSocketConnector; otherwise it calls
 * connectSocket repeatedly. connectSocket runs a SocketThread, waits on it, and when the
 * connection is open runs a ConnectionThread whose conn replaces the thread's. releaseConnection
 * hands the handler back to ConnectionManager, while close disconnects and drops the thread.
 */
package org.velvarix.conn;

import java.net.Socket;
import java.net.URL;

import org.velvarix.ConnectionManager;

public class SocketHandler implements AutoCloseable {

    /**
     * Retry limits: up to 5 calls to connectSocket, each trying up to 30 times, so at most 150
     * handlers are built per request.
     */
    protected static int SOCKETCOUNT = 5;
    protected static int CONNECTIONCOUNT = 30;

    private final ConnectionInfo connInfo;

    private SocketThread socketThread;

    public SocketHandler(ConnectionInfo theConnInfo) {
        this.connInfo = theConnInfo;
        initialise();
    }

    private void initialise() {
        socketThread = null;
    }

    public static String getAddress(String theUrl) throws Exception {
        String theAddress;
        if (theUrl.startsWith("http://")) {
            URL thisUrl = new URL(theUrl);
            theAddress = thisUrl.getPath();
        } else {
            theAddress = theUrl;
        }
        return theAddress;
    }

    public static SocketHandler getSocketHandler(ConnectionInfo connInfo) {
        SocketHandler socketHandler = null;
        try {
            if (connInfo.isHttpConnection()) {
                socketHandler = ConnectionManager.getSocketConnector();
            }
            if (socketHandler == null) {
                if (connInfo.isUrlConnection()) {
                    // This rewrites the caller's ConnectionInfo, and it runs once before the retry
                    // loop so the prefix is not added repeatedly.
                    connInfo.remoteAddress = "http://" + connInfo.remoteAddress;
                }
                boolean connIsOK = false;
                for (int i = 0; !connIsOK && i < SOCKETCOUNT; i++) {
                    socketHandler = connectSocket(connInfo);
                    if (socketHandler != null 
                            && socketHandler.socketThread.conn != null) { 
                        if (connInfo.isHttpConnection()) {
                            // HTTP connections must wrap a connected Socket; other kinds pass with
                            // any non-null conn.
                            if (((Socket) socketHandler.socketThread.conn.getConn()).isConnected()) {
                                connIsOK = true;
                            }
                        } else {
                            connIsOK = true;
                        }
                    }
                    if (!connIsOK) {
                        socketHandler = null;
                        // A failed attempt is discarded, with a 10 ms pause; after SOCKETCOUNT
                        // failures the method returns null.
                        Thread.sleep(10);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including an interrupted sleep, makes the result null.
            socketHandler = null;
        }
        return socketHandler;
    }

    private static SocketHandler connectSocket(ConnectionInfo connInfo) {
        SocketHandler socketHandler = null;
        for (int i = 0; i < CONNECTIONCOUNT; i++) {
            try {
                socketHandler = new SocketHandler(connInfo);
                socketHandler.socketThread = new SocketThread(connInfo);
                socketHandler.socketThread.run();
                synchronized (socketHandler.socketThread) {
                    socketHandler.socketThread.wait();
                }
                // Only an open connection returns early; otherwise the loop builds a fresh handler
                // and tries again.
                if (socketHandler.connectionIsOpen()) {
                    ConnectionThread connThread = new ConnectionThread(socketHandler.socketThread.conn, connInfo);
                    connThread.start();
                    connThread.join();
                    socketHandler.socketThread.conn = connThread.conn;
                    return socketHandler;
                }
            } catch (Exception e) {
            }
        }
        // After CONNECTIONCOUNT tries the last handler is returned even if not open, leaving
        // getSocketHandler to reject it.
        return socketHandler;
    }

    public boolean socketIsOpen() {
        return (this.socketThread.conn != null && this.socketThread.conn.isConnected() && this.socketThread.conn.isBound());
    }

    public boolean connectionIsOpen() {
        // HTTP also requires socketIsOpen; a URL connection needs only a conn; any other kind
        // counts as closed.
        if (connInfo.isHttpConnection()) {
            return socketIsOpen() && (this.socketThread.conn != null);
        } else if (connInfo.isUrlConnection()) {
            return (this.socketThread.conn != null);
        } else {
            return false;
        }
    }

    public void releaseConnection() {
        try {
            ConnectionManager.returnSocketConnector(this);
        } catch (Exception ex) {
        }
    }

    public LicasHttpConnection getConnection() {
        return this.socketThread.conn;
    }

    @Override
    public void close() {
        try {
            // Clearing socketThread lets close run repeatedly, and any Throwable is ignored.
            if (this.socketThread != null && this.socketThread.conn != null) {
                this.socketThread.conn.disconnect();
            }
            this.socketThread = null;
        } catch (Throwable ex) {
        }
    }

}
