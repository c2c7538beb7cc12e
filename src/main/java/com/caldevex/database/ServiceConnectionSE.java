/*
 * Installs a TLS socket factory built from the platform's default trust managers as the
 * process-wide default for HttpsURLConnection. It then opens a connection object for the given URL
 * with the default hostname verifier.
 */
package com.caldevex.database;

import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ServiceConnectionSE  {
    private TrustManager[] trustAllCerts ;

    public ServiceConnectionSE(String url) throws IOException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            tmf.init((KeyStore) null);
            trustAllCerts = tmf.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // Any failure while building the context is caught here, and the constructor goes on
            // to open the connection with whatever default factory was already set.
            e.getMessage();
        }


        URL domainUrl = new URL(url);
        // The cast requires an https URL; openConnection creates the connection object but does
        // not connect yet.
        HttpsURLConnection urlConnection = (HttpsURLConnection) domainUrl.openConnection();
        urlConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

    }
}
