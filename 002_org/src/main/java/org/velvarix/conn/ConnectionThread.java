/*
 * Runs a connection's connect call on its own thread; if connecting throws, it disconnects and
 * sets conn to null so that callers see the failure.
 */
package org.velvarix.conn;

public class ConnectionThread extends Thread {
    
    protected LicasHttpConnection conn;
    protected ConnectionInfo connInfo;
    
    public ConnectionThread(LicasHttpConnection theConn, ConnectionInfo theConnInfo) {
        conn = theConn;
        connInfo = theConnInfo;
    }
    
    @Override
    public void run() {
        try {
            conn.connect();
        } catch (Exception ex) {
            conn.disconnect();
            conn = null;
        }
    }

}
