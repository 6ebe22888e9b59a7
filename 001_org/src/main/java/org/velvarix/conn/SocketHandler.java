/*
 * Obtains a working connection for a ConnectionInfo, taking a pooled handler from
 * ConnectionManager for HTTP connections or building a new one. getSocketHandler makes up to
 * SOCKETCOUNT rounds of connectSocket, and each round makes up to CONNECTIONCOUNT attempts. An
 * attempt runs a SocketThread, waits until it is done, then opens the connection on a
 * ConnectionThread and adopts its conn.
 */
package org.velvarix.conn;

import java.net.Socket;
import java.net.URL;

import org.velvarix.ConnectionManager;

public class SocketHandler implements AutoCloseable
{
//******************************************	
//** Constants
//******************************************
    protected static int SOCKETCOUNT = 5;
    protected static int CONNECTIONCOUNT = 30;
    
//******************************************	
//** Variables
//******************************************
    private final ConnectionInfo connInfo;
    private SocketThread socketThread;
   
//******************************************	
//** Constructor
//******************************************
    public SocketHandler(ConnectionInfo theConnInfo)
    {
        connInfo = theConnInfo;
        initialise();
    }
    
    private void initialise()
    {        
        socketThread = null;
    }
    
    public static String getAddress(String theUrl) throws Exception
    {
        String theAddress;
        
        if(theUrl.startsWith("http://"))
        {
            URL thisUrl = new URL(theUrl);
            theAddress = thisUrl.getPath();
        }            
        else 
            theAddress = theUrl;
        
        return theAddress;
    }
    
    public static SocketHandler getSocketHandler(ConnectionInfo connInfo)
    {
        SocketHandler socketHandler = null;
        
        try
        {
            // Try and see if we have any available connections in the connection pool
           if(connInfo.isHttpConnection())
                socketHandler = ConnectionManager.getSocketConnector();
           
           // If no connections available then try and make one
           if(socketHandler == null)
           {
               // For a url connection include the protocol in the address
               if(connInfo.isUrlConnection())
                connInfo.remoteAddress = "http://" + connInfo.remoteAddress + ((connInfo.remotePort > 0) ? ":" + connInfo.remotePort : "");
           
               boolean connIsOK = false;
                                         
               for(int i = 0; !connIsOK && i < SOCKETCOUNT; ++i)
               {
                    // Try to start a thread with the connection code on it
                    socketHandler = connectSocket(connInfo);

                    // Check the connection is OK
                    if(socketHandler != null && socketHandler.socketThread.conn != null) 
                    {
                        // If its a http connection then we are expecting a socket
                        if(connInfo.isHttpConnection())
                        {
                            // A connection object that is not a Socket throws ClassCastException,
                            // which the catch below turns into a null result.
                            if(((Socket) socketHandler.socketThread.conn.getConn()).isConnected()) 
                                connIsOK = true;
                        }
                        else
                            connIsOK = true;
                    }

                    // A failed round drops the handler and waits 50 ms before the next round.
                    if(!connIsOK)
                    {
                        socketHandler = null;
                        
                        // Wait for a while before trying again
                        Thread.sleep(50);
                    }
               }     
           }
        }
        catch(Exception ex)
        {            
            // Any failure, including an interrupt during the sleep, is reported as null rather
            // than thrown.
            socketHandler = null;
        }
        
        return socketHandler;
    }
    
    /**
     * The handler from the last attempt is returned even if it never opened, so callers must check
     * it; exceptions in an attempt are ignored and the next attempt starts afresh.
     */
    private static SocketHandler connectSocket(ConnectionInfo connInfo)
    {
        SocketHandler socketHandler = null;
        
        // Try and connect                      
        for(int i = 0; i < CONNECTIONCOUNT; ++i)
        {
            try
            {                
                socketHandler = new SocketHandler(connInfo);
                socketHandler.socketThread = new SocketThread(connInfo);
                socketHandler.socketThread.run();
                        
                // Must synchronize the calling of the object's wait() and notify() methods
                synchronized(socketHandler.socketThread)
                {
                    while(!socketHandler.socketThread.getIsDone())
                        socketHandler.socketThread.wait();      
                }
                
                // Check if the SocketThread connection bound
                if(socketHandler.connectionIsOpen()) 
                { 
                    // Open the connection on its own thread and wait for it
                    ConnectionThread connThread = new ConnectionThread(socketHandler.socketThread.conn, connInfo);
                    connThread.start();
                    connThread.join();                    
                    // The conn opened on the ConnectionThread replaces the SocketThread's one, so
                    // getConnection returns it.
                    socketHandler.socketThread.conn = connThread.conn;
                    break;
                }
            }
            catch (Exception ex){}
        }
        
        return socketHandler;       
    }
    
    public boolean socketIsOpen()
    {
        return (socketThread.conn != null && socketThread.conn.isConnected() && socketThread.conn.isBound());
    }
    
    /**
     * HTTP needs a connected and bound conn, URL only a non-null one; any other kind counts as
     * closed.
     */
    public boolean connectionIsOpen()
    {
        if(connInfo.isHttpConnection()) 
            return (socketIsOpen() && socketThread.conn != null);
            
        if(connInfo.isUrlConnection())
            return (socketThread.conn != null);
        
        return false;
    }
    
    public void releaseConnection()
    {
        try
        {
            // Failures here are ignored, so the caller cannot tell whether the handler went back
            // to the pool.
            ConnectionManager.returnSocketConnector(this); 
        }
        catch (Exception ex){} 
    }
    
    public LicasHttpConnection getConnection()
    {
        return socketThread.conn;
    }
    
    @Override
    public void close()
    {
        // After this socketThread is null, so getConnection, socketIsOpen and connectionIsOpen
        // throw NullPointerException.
        try
        {
            if(socketThread != null && socketThread.conn != null)
                socketThread.conn.disconnect();
            socketThread = null;
        }
        catch (Throwable e){} 
    }
}
