/*
 * Loads a JKS keystore from a file with its password and collects the X.509 certificates picked
 * from it by alias; CustomTrustManager.register takes the collected list. A wrong password or a
 * keystore of another type makes the constructor throw.
 */
package org.velvarix.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

// Read the certificates of a keystore
public class CertificateManager
{
    private final KeyStore keyStore;
    private final ArrayList<X509Certificate> certificates = new ArrayList<X509Certificate>();

    public CertificateManager(String keystorePath, String password) throws Exception
    {
        keyStore = KeyStore.getInstance("JKS");
        try(InputStream in = new FileInputStream(keystorePath))
        {
            keyStore.load(in, password.toCharArray());
        }
    }

    // Trust the certificate stored under the alias
    public void addCustomCertificate(String alias) throws Exception
    {
        // getCertificate gives null for an unknown alias, and a certificate that is not X.509
        // fails this cast. Adding one alias twice lists its certificate twice.
        X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
        if(cert == null)
            throw new Exception("No certificate under the alias " + alias);
        certificates.add(cert);
    }

    public ArrayList<X509Certificate> getCertificates()
    {
        return certificates;
    }
}
