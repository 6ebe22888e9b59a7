/*
 * Connects a LicasHttpConnection on its own thread. For url_conn it marks itself done, holds the
 * connection for connInfo.timeout milliseconds and then disconnects it, while other types are left
 * connected.
 */
package org.velvarix.conn;

public class ConnectionThread extends Thread
{
//******************************************	
//** Variables
//******************************************
	protected boolean isDone = false;	
	protected LicasHttpConnection conn;
	protected ConnectionInfo connInfo;
	
//******************************************	
//** Constructor
//******************************************
	public ConnectionThread(LicasHttpConnection theConn, ConnectionInfo theConnInfo)
	{
		conn = theConn;
		connInfo = theConnInfo;
	}
	
//******************************************	
//** Methods
//******************************************
	@Override
	public void run()
	{
		try
		{
			conn.connect();
			if(connInfo.isUrlConnection())
			{
				isDone = true;
				
				// Keep the connection open for the timeout period
				Thread.sleep(connInfo.timeout);
			}
		}
		catch(Exception ex)
		{
			// A failed connect still ends with isDone true; conn is cleared so the closing
			// disconnect below is skipped.
			conn.disconnect();
			conn = null;
		}
		
		isDone = true;
		if(connInfo.isUrlConnection() && conn != null)
		{
			conn.disconnect();
		}
	}
	
	
	public boolean getIsDone()
	{
		return isDone;
	}
}
