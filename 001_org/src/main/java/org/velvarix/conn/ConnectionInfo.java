/*
 * Holds the mutable settings for one connection. The connection classes read these settings and
 * rewrite some of them. timeout bounds connecting, reading, and how long a web connection is held
 * open.
 */
package org.velvarix.conn;

import java.net.InetAddress;
import java.net.URL;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

public class ConnectionInfo
{
//******************************************	
//** Constants
//******************************************
    private static final Logger logger = LoggerHandler.getLogger(ConnectionInfo.class.getName());
	
	static 
	{
		logger.setDebug(false);
	}	
    
//******************************************	
//** Variables
//******************************************
	public String connectionType = null;
	/**
	 * Only the exact string "GET" takes the query-string path in LicasWebConnection; any other
	 * value sends remoteMessage as a request body.
	 */
	public String methodType = "GET";
	public int remotePort = 0;
	public String remoteAddress = null;
	public String remoteMessage = null;
	public String localAddress = null;
	public int timeout = 5000;
	public boolean tcpNoDelay = true;
	
//******************************************	
//** Methods
//******************************************	
	public boolean isHttpConnection()
	{
		// Throws NullPointerException while connectionType is still null.
		return connectionType.equals("http_conn");
	}
	
	public boolean isUrlConnection()
	{
		return connectionType.equals("url_conn");
	}
	
	public void setHostAddresses(URL remoteHost) throws Exception
	{	
		try
		{
			localAddress = InetAddress.getLocalHost().getHostAddress();
			remoteAddress = remoteHost.getHost();
			remotePort = remoteHost.getPort();
		}
		catch(Exception ex)
		{
			throw ExceptionHandler.handleException(logger, "Error", "setHostAddresses", null, ex);
		}
	}
}
