/*
 * Base for connections built from one shared ConnectionInfo. Subclasses supply connect, disconnect
 * and the state checks, and getConn exposes an underlying object whose type depends on the
 * subclass.
 */
package org.velvarix.conn;

// Hold a socket or web connection
public abstract class LicasHttpConnection
{
    protected ConnectionInfo connInfo;

    public LicasHttpConnection(ConnectionInfo theConnInfo)
    {
        connInfo = theConnInfo;
    }
    
    public abstract boolean isConnected();
    public abstract boolean isBound();

    public abstract void connect() throws Exception;
    public abstract void disconnect();
    public abstract Object getConn();
    
    public boolean isSocketConnection()
    {
        // Decided by runtime class, independent of connInfo.connectionType.
        return this instanceof LicasSocketConnection;
    }
    
    public boolean isUrlConnection()
    {    
        return this instanceof LicasWebConnection;
    }
}
