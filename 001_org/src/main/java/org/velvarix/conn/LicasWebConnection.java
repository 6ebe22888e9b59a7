/*
 * Wraps a java.net HttpURLConnection or HttpsURLConnection driven by ConnectionInfo. connect picks
 * GET or POST and http or https, closes any earlier connection and applies the shared headers,
 * then sends remoteMessage as a query string or a body. Because each connect path first calls
 * closeConn, at most one of conn and conns is set, and isConnected, getResponseCode and getConn
 * read whichever one exists. On an SSLHandshakeException each path calls
 * ConnectionManager.overrideSSL_Certs and retries once, and certO makes closeConn later call
 * ConnectionManager.setSSL_Certs.
 */
package org.velvarix.conn;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.UuidHandler;
import org.velvarix.ConnectionManager;

public class LicasWebConnection extends LicasHttpConnection implements AutoCloseable
{
//******************************************	
//** Constants
//******************************************
    private static final Logger logger = LoggerHandler.getLogger(LicasWebConnection.class.getName());
	
	static 
	{
		logger.setDebug(false);
	}	
    
//******************************************	
//** Variables
//******************************************
    private URL connURL; 
    private HttpURLConnection conn;
    /**
     * Set only by the https paths, while conn is set only by the plain-http paths.
     */
    private HttpsURLConnection conns;
    /**
     * Set after a completed handshake retry and never cleared here, so every later closeConn also
     * calls ConnectionManager.setSSL_Certs.
     */
    private boolean certO = false;
    
//******************************************	
//** Constructor
//******************************************
    public LicasWebConnection(ConnectionInfo theConnInfo)  throws Exception
    {
        super(theConnInfo);
        initialise();
    }

    private void initialise() throws Exception
    {
        conn = null;
        conns = null;
        connURL = new URL(connInfo.remoteAddress);
    }   

//******************************************	
//** Methods
//******************************************
    public boolean isConnected()
    {
        // URLConnection setters throw IllegalStateException once connected, so setting doOutput to
        // its own value probes the state without changing it: a throw means connected. When conn
        // is set, conns is not examined.
        if (conn != null)
        {            
            try
            {
                conn.setDoOutput(conn.getDoOutput());
                return false;
            }
            catch (IllegalStateException ise)
            {                
                return true;
            }
        }
        
        if (conns != null)
        {            
            try
            {
                conns.setDoOutput(conns.getDoOutput());
                return false;
            }
            catch (IllegalStateException ise)
            {                
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isBound()
    {
        return isConnected();
    }
    
    public int getResponseCode()
    {
        try
        {            
            // Gives 400 (HTTP_BAD_REQUEST) when neither connection exists or reading the status
            // throws IOException, so those cases look the same as a server's 400.
            if(conn != null)
                return conn.getResponseCode();
            else if(conns == null)
                return HttpURLConnection.HTTP_BAD_REQUEST;
            else
                return conns.getResponseCode();
        }
        catch(IOException ioe)
        {
            return HttpURLConnection.HTTP_BAD_REQUEST;
        }
    }
    
    public void connect() throws Exception
    {
        connect(null);
    }
    
    public void connect(HashMap<String, String> rProperties) throws Exception
    {
        if(connInfo.methodType.equals("GET"))
        {
            if(connInfo.remoteAddress.toLowerCase().startsWith("https://"))
                connectHttpsGET(rProperties);
            else
                connectHttpGET(rProperties);
        }
        else
        {
            if(connInfo.remoteAddress.toLowerCase().startsWith("https://"))
                connectHttpsPOST(rProperties);
            else
                connectHttpPOST(rProperties);
        }
    }
    
    private void connectHttpsGET(HashMap<String, String> rProperties) throws Exception
    {
        // Dropping any earlier connection first keeps only one of conn and conns set.
        closeConn();
                
        if(connInfo.remoteMessage != null && connInfo.remoteMessage.trim().length() > 0)
            connURL = new URL(connInfo.remoteAddress + "?" + connInfo.remoteMessage.trim());
                
        conns = (HttpsURLConnection) connURL.openConnection();               
        if (conns != null)
        {        
            headerSettings(conns, rProperties);
            
            try
            {                 
                // On a handshake failure the block below discards this connection and rebuilds it
                // the same way before one more connect; a second failure propagates to the caller.
                conns.connect();  
            }
            catch(SSLHandshakeException sslh)
            {                
                ConnectionManager.overrideSSL_Certs();
                closeConn();
                
                if(connInfo.remoteMessage != null && connInfo.remoteMessage.trim().length() > 0)
                    connURL = new URL(connInfo.remoteAddress + "?" + connInfo.remoteMessage.trim());
                
                conns = (HttpsURLConnection) connURL.openConnection();               
                if (conns != null)
                {        
                    headerSettings(conns, rProperties);
                    conns.connect();  
                }
                
                // Reached only if the retried connect returned, so a failed retry leaves certO
                // unchanged.
                certO = true;
            }                          
        }  
    }
    
    /**
     * Plain-http counterpart of connectHttpsGET, storing the connection in conn instead of conns.
     */
    private void connectHttpGET(HashMap<String, String> rProperties) throws Exception
    {
        closeConn();
                
        if(connInfo.remoteMessage != null && connInfo.remoteMessage.trim().length() > 0)
            connURL = new URL(connInfo.remoteAddress + "?" + connInfo.remoteMessage.trim());
                
        conn = (HttpURLConnection) connURL.openConnection();               
        if (conn != null)
        {                    
            headerSettings(conn, rProperties);
            
            try
            {                 
                conn.connect();  
            }
            catch(SSLHandshakeException sslh)
            {                
                ConnectionManager.overrideSSL_Certs();
                closeConn();
                
                if(connInfo.remoteMessage != null && connInfo.remoteMessage.trim().length() > 0)
                    connURL = new URL(connInfo.remoteAddress + "?" + connInfo.remoteMessage.trim());
                
                conn = (HttpURLConnection) connURL.openConnection();               
                if (conn != null)
                {        
                    headerSettings(conn, rProperties);
                    conn.connect();  
                }
                
                certO = true;
            }                           
        }  
    }
    
    /**
     * POST leaves connURL without a query; remoteMessage is written as the body once connected.
     */
    private void connectHttpsPOST(HashMap<String, String> rProperties) throws Exception
    {
        closeConn();
        
        conns = (HttpsURLConnection) connURL.openConnection();               
        if (conns != null)
        {                    
            try
            {                 
                headerSettings(conns, rProperties);
                conns.connect();
            }
            catch(SSLHandshakeException sslh)
            {                
                ConnectionManager.overrideSSL_Certs();
                closeConn();
                
                conns = (HttpsURLConnection) connURL.openConnection();               
                if (conns != null)
                {        
                    headerSettings(conns, rProperties);
                    conns.connect();  
                }
                
                certO = true;
            }                        
            
            //call setDoOutput(true) before getOutputStream
            try(OutputStream os = conns.getOutputStream())
            {                
                // A null remoteMessage throws NullPointerException here, after the connection is
                // already open; the body is UTF-8 encoded and try-with-resources closes the
                // stream.
                byte[] input = connInfo.remoteMessage.getBytes("utf-8");
                os.write(input, 0, input.length);
            }
        }   
    }
    
    /**
     * Plain-http counterpart of connectHttpsPOST, using conn instead of conns.
     */
    private void connectHttpPOST(HashMap<String, String> rProperties) throws Exception
    {
        closeConn();
        
        conn = (HttpURLConnection) connURL.openConnection();               
        if (conn != null)
        {            
            try
            {                                 
                headerSettings(conn, rProperties);
                conn.connect();                                             
            }
            catch(SSLHandshakeException sslh)
            {                
                ConnectionManager.overrideSSL_Certs();
                closeConn();
                
                conn = (HttpURLConnection) connURL.openConnection();               
                if (conn != null)
                {        
                    headerSettings(conn, rProperties);
                    conn.connect();  
                }
                
                certO = true;
            }                        
            
            //call setDoOutput(true) before getOutputStream
            try(OutputStream os = conn.getOutputStream())
            {                
                byte[] input = connInfo.remoteMessage.getBytes("utf-8");
                os.write(input, 0, input.length);
            }
        }   
    }
    
    /**
     * Must run before connect, since the setters fail on an open connection; setRequestMethod
     * throws ProtocolException for a method name HttpURLConnection does not accept.
     */
    private void headerSettings(HttpURLConnection hConn, HashMap<String, String> rProperties) throws Exception
    {
        hConn.setRequestMethod(connInfo.methodType);
        hConn.setDoInput(true);
        hConn.setDoOutput(true);
        hConn.setRequestProperty("Charset", "UTF-8");
        hConn.setInstanceFollowRedirects(true);
        // Both the connect and read limits use connInfo.timeout in milliseconds, 5000 by default.
        hConn.setConnectTimeout(connInfo.timeout);
        hConn.setReadTimeout(connInfo.timeout);
        hConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
        // The cookie value is whatever UuidHandler.getUuid(5) returns, requested anew for each
        // connection.
        hConn.setRequestProperty("Cookie", UuidHandler.getUuid(5));
                
        // Caller entries are applied last, and setRequestProperty replaces an earlier value of the
        // same name, so a caller's User-Agent or Cookie overrides the defaults above.
        if(rProperties != null)
            for (String key : rProperties.keySet()) 
            {
                hConn.setRequestProperty(key, rProperties.get(key));
            }                  
    }
    
    /**
     * Each step has its own catch, so a failing disconnect or certificate reset cannot stop the
     * fields from being cleared.
     */
    private void closeConn()
    {
        try
        {
            if(conn != null)
                conn.disconnect();
        }
        catch(Exception ex){}  
        
        try
        {
            if(conns != null)
                conns.disconnect();
        }
        catch(Exception ex){}      
        
        try
        {
            if(certO)
            {
                ConnectionManager.setSSL_Certs();
            }
        }
        catch(Exception ex){}              
        
        // Clearing both makes isConnected false and getConn null until the next connect.
        conn = null;
        conns = null;
    }
    
    public void disconnect()
    {
        closeConn();
    }
    
    public Object getConn()
    {
        // Prefers the plain-http connection, otherwise the https one, which may be null.
        if(conn != null)
            return conn;
        else
            return conns;
    }
    
    @Override
    public void close()
    {
        disconnect();
    }
}
