/*
 * Builds a TLS socket factory from certificates in raw resources and a hostname check limited to a
 * fixed host list; both are static and keep no state.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS trusting only the certificates in the given raw resources, for the given hosts.
 */
public class CoreRetrofitHttpsFactroy {

    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty keystore that holds only the certificates added
            // below.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream in = context.getResources().openRawResource(certificates[i]);
                // Each certificate is stored under its array index as alias, for example "0" and
                // "1" for two resources.
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(in));
                in.close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null random source uses
            // the default one.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as a missing resource or a file that is not an X.509 certificate,
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier(final String[] hosts) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Both checks must pass: a host outside the array is rejected even with a valid
                // certificate, and a listed host whose certificate does not match its name is
                // rejected too.
                return Arrays.asList(hosts).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }
}
