/*
 * Creates the connection object for a ConnectionInfo. run builds a LicasSocketConnection for
 * http_conn or a LicasWebConnection for url_conn, and leaves conn null on failure or for any other
 * type. It then notifies waiters on its own monitor and sets isDone, which SocketHandler polls
 * before reading conn directly.
 */
package org.velvarix.conn;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class SocketThread implements Runnable, AutoCloseable
{
//******************************************	
//** Constants
//******************************************
    private static final Logger logger = LoggerHandler.getLogger(SocketThread.class.getName());
	
	static 
	{
		logger.setDebug(false);
	}	
    
//******************************************	
//** Variables
//******************************************
    protected boolean isDone = false;
    private final ConnectionInfo connInfo;
    protected LicasHttpConnection conn;

//******************************************	
//** Constructor
//******************************************
    public SocketThread(ConnectionInfo theConnInfo)
    {
        connInfo = theConnInfo;
        conn = null;
    }
    
//******************************************	
//** Methods
//******************************************
    private void bindHttp() throws Exception
    {
        // conn is reset to null before the exception is rethrown, so run never keeps a partly
        // built connection.
        try
        {
            conn = new LicasSocketConnection(connInfo);    
        }
        catch(Exception ex)
        {
            conn = null;
            throw ex;
        }
    }
    
    private void bindUrl() throws Exception
    {
        try
        {
            conn = new LicasWebConnection(connInfo);    
        }
        catch(Exception ex)
        {
            conn = null;
            throw ex;
        }
    }

    @Override
    public void run()
    {
        try
        {
            if(connInfo.isHttpConnection())
            {
                try
                {
                    bindHttp();
                }
                catch(Exception ex)
                {
                    // Make sure old connection closed
                    try
                    {
                        if(conn != null) conn.disconnect();                           
                    }
                    catch(Exception expex){}

                    conn = null;
                }
            }
            else if(connInfo.isUrlConnection())
            {
                try
                {
                    bindUrl();                
                }
                catch(Exception ex)
                {
                    // Make sure old connection closed
                    try
                    {
                        if(conn != null) conn.disconnect();                           
                    }
                    catch(Exception expex){}
                    
                    conn = null;
                }
            }
        }
        finally
        {
            // Must synchronize the calling of the object's wait() and notify() methods               
            synchronized (this)
            {
                // In finally so a waiter is woken even if an Error escapes the catches; in that
                // case the isDone assignment after this block is skipped.
                notify();
            }
        }
        
        isDone = true;
    }
    
    /**
     * Becomes true only at the end of run, after notify; connectSocket loops on this instead of
     * relying on a single wake-up.
     */
    public boolean getIsDone()
    {
        return isDone;
    }
    
    public LicasHttpConnection getConn()
    {
        return conn;
    }
    
    @Override
    public void close()
    {        
        try
        {
            // Disconnect errors are swallowed and conn is cleared, so a second close does nothing.
            if(conn != null)
            {            
                try
                {
                    conn.disconnect();
                }
                catch(Exception exp){}

                conn = null;           
            }
        }
        catch (Throwable e){}   
    }
}
