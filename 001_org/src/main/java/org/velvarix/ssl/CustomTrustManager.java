/*
 * Keeps one trust manager per process that accepts a server when the platform's default trust
 * store does, or else when the server's own certificate was registered from a CertificateManager.
 * register adds the certificates and installs this manager in the default TLS socket factory of
 * HttpsURLConnection, so connections opened afterwards use it. Client checks and accepted issuers
 * come from the default manager alone.
 */
package org.velvarix.ssl;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Trust the system's certificates and the registered custom ones, for all https connections
public class CustomTrustManager implements X509TrustManager
{
    private static CustomTrustManager instance = null;

    private final X509TrustManager defaultManager;
    private final ArrayList<X509Certificate> customCerts = new ArrayList<X509Certificate>();

    private CustomTrustManager() throws Exception
    {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // A null keystore makes the factory use the platform's default trust store; its first
        // manager is taken as the X.509 one.
        defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    public static synchronized CustomTrustManager getInstance() throws Exception
    {
        // Synchronized, so concurrent first calls still create a single instance.
        if(instance == null)
            instance = new CustomTrustManager();
        return instance;
    }

    public void register(CertificateManager certificateManager) throws Exception
    {
        customCerts.addAll(certificateManager.getCertificates());
        SSLContext context = SSLContext.getInstance("TLS");
        // Each call builds a new TLS context over this same manager; customCerts only grows, so
        // certificates from earlier calls stay accepted.
        context.init(null, new TrustManager[]{this}, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        try
        {
            defaultManager.checkServerTrusted(chain, authType);
        }
        catch(CertificateException ex)
        {
            // Only the chain's first certificate, the server's own, is compared with the
            // registered ones by equals; a match accepts the chain after the default check has
            // failed.
            if(!customCerts.contains(chain[0]))
                throw ex;
        }
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        return defaultManager.getAcceptedIssuers();
    }
}
