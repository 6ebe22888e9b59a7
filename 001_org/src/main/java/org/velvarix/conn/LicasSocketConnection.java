/*
 * Opens a TCP socket as soon as it is constructed, to a host and port taken from the connection
 * info, and reopens it through connect after it has been closed. An http or https address is
 * parsed as a URL for its host and port; any other address is the host itself, used with
 * remotePort. The connection info's tcpNoDelay and timeout set the socket option, the connect wait
 * and the read timeout.
 */
package org.velvarix.conn;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import org.velvarix.util.HttpConst;

// Hold a socket connection, opened when it is made
public class LicasSocketConnection extends LicasHttpConnection
{
    private final String host;
    private final int port;
    private Socket socket;

    public LicasSocketConnection(ConnectionInfo theConnInfo) throws Exception
    {
        super(theConnInfo);
        if(HttpConst.startsWithHttp(connInfo.remoteAddress))
        {
            URL url = new URL(connInfo.remoteAddress);
            host = url.getHost();
            // Without an explicit port the scheme's default is used: 80 for http, 443 for https.
            port = (url.getPort() > 0) ? url.getPort() : url.getDefaultPort();
        }
        else
        {
            host = connInfo.remoteAddress;
            // A port of zero or below falls back to 80.
            port = (connInfo.remotePort > 0) ? connInfo.remotePort : 80;
        }
        connect();
    }

    public boolean isConnected()
    {
        return (socket != null && socket.isConnected() && !socket.isClosed());
    }

    public boolean isBound()
    {
        return (socket != null && socket.isBound());
    }

    // Open the socket again if it was closed
    public void connect() throws Exception
    {
        // Only a socket that was never made or was closed is replaced, so calling connect on an
        // open connection opens nothing new.
        if(socket == null || socket.isClosed())
        {
            socket = new Socket();
            socket.setTcpNoDelay(connInfo.tcpNoDelay);
            socket.setSoTimeout(connInfo.timeout);
            socket.connect(new InetSocketAddress(host, port), connInfo.timeout);
        }
    }

    public void disconnect()
    {
        try
        {
            // Close errors are ignored and the socket is kept, so a later connect sees it closed
            // and opens a new one.
            if(socket != null) socket.close();
        }
        catch(Exception ex){}
    }

    public Object getConn()
    {
        return socket;
    }
}
