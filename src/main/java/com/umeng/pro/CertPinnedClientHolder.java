/*
 * Builds one OkHttp client whose TLS trust comes only from two PEM certificates held in the class,
 * and rewrites where every request goes. The constructor feeds both PEM strings to
 * createTrustManager, which loads them into a fresh in-memory key store from createEmptyKeyStore
 * and derives an X509TrustManager; that manager seeds an SSLContext whose socket factory the
 * client uses. An interceptor passes each request URL through toServer, which swaps in the scheme,
 * host and port read from a system property at call time.
 */
package com.umeng.pro;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds one HTTP client that trusts only the two embedded certificates, not the system roots. The
 * client is built once, in the constructor.
 * <p>
 * Every request of the app goes through this client, and it sends each one to the server named by
 * the system property {@value #SERVER_PROPERTY} (scheme, host and port; the path and query stay), by
 * default the stubs/ server on this machine, {@value #DEFAULT_SERVER}. The hosts written in the code
 * stay as they are. Tests that start the server on another port set the property first.
 */
public final class CertPinnedClientHolder {

    /** The setting that names the server every request goes to. */
    public static final String SERVER_PROPERTY = "reftime.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090";

    /**
     * Public and reassignable, but the cookie jar receives the constructor argument directly, so
     * replacing this field later does not change the context the client uses.
     */
    public Context context;

    /**
     * Stays null when anything in the constructor throws, because that exception is only printed;
     * callers of getHttpClient must then cope with null.
     */
    private OkHttpClient httpClient;

    /**
     * Trusted just like primaryCertPem; the two names only fix the order, this one being read
     * second and so stored under alias 1.
     */
    private static final String secondaryCertPem = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFpTCCBI2gAwIBAgIQChK+cAHwWpHwbVoyeZCnjjANBgkqhkiG9w0BAQsFADBy\n" +
            "MQswCQYDVQQGEwJDTjElMCMGA1UEChMcVHJ1c3RBc2lhIFRlY2hub2xvZ2llcywg\n" +
            "SW5jLjEdMBsGA1UECxMURG9tYWluIFZhbGlkYXRlZCBTU0wxHTAbBgNVBAMTFFRy\n" +
            "dXN0QXNpYSBUTFMgUlNBIENBMB4XDTIxMDIyNjAwMDAwMFoXDTIyMDIyNTIzNTk1\n" +
            "OVowHTEbMBkGA1UEAxMSd3d3LmxpdHRsZWZveGVzLmNuMIIBIjANBgkqhkiG9w0B\n" +
            "AQEFAAOCAQ8AMIIBCgKCAQEAi7zbzcg2Ury9xG/2bEluSUESMUpqI6Vsr9q5pgNq\n" +
            "7ZBh94GQG2G/JBLnmtcZADeSoMUHyEVNbUYF3G14H0Y2uwo8F2HDTIwPFRfkF4EJ\n" +
            "5e/qU0Cgs3I66lBQB+87alQA0BuO/e/QlXZTbZQJI5I/bk8JOv0GXKHIiUN6QWHg\n" +
            "TWuWqGINnRc83WrT1jr9hNUBQjGNAKbChuCpkpZTFkimPkZDGrEUFXgNZd3uzAAC\n" +
            "jZxoa6uGVo1q6FQRtxne13EFSxtNQ8nyW/rK9ybe3FXTar0s0i3fTncADo0K45NY\n" +
            "G/VT95duUSGVdilpAdhpj6q5vbnZeRxCz2X2zo7pp50C6QIDAQABo4ICijCCAoYw\n" +
            "HwYDVR0jBBgwFoAUf9OZ86BHDjEAVlYijrfMnt3KAYowHQYDVR0OBBYEFKTQjZyb\n" +
            "RDOYBaKEuYBdUqc1XrrNMC0GA1UdEQQmMCSCEnd3dy5saXR0bGVmb3hlcy5jboIO\n" +
            "bGl0dGxlZm94ZXMuY24wDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUF\n" +
            "BwMBBggrBgEFBQcDAjA+BgNVHSAENzA1MDMGBmeBDAECATApMCcGCCsGAQUFBwIB\n" +
            "FhtodHRwOi8vd3d3LmRpZ2ljZXJ0LmNvbS9DUFMwgZIGCCsGAQUFBwEBBIGFMIGC\n" +
            "MDQGCCsGAQUFBzABhihodHRwOi8vc3RhdHVzZS5kaWdpdGFsY2VydHZhbGlkYXRp\n" +
            "b24uY29tMEoGCCsGAQUFBzAChj5odHRwOi8vY2FjZXJ0cy5kaWdpdGFsY2VydHZh\n" +
            "bGlkYXRpb24uY29tL1RydXN0QXNpYVRMU1JTQUNBLmNydDAJBgNVHRMEAjAAMIIB\n" +
            "BAYKKwYBBAHWeQIEAgSB9QSB8gDwAHYAKXm+8J45OSHwVnOfY6V35b5XfZxgCvj5\n" +
            "TV0mXCVdx4QAAAF33g9RFAAABAMARzBFAiBwfxVF+cU+x3YysFKPSNhFHzRsxOEG\n" +
            "blDXc3RcZ+NsfQIhAJacJiOBCeXqZeoE/Z8fnBYYWW4ORGLMcDa9ttVRk7yMAHYA\n" +
            "IkVFB1lVJFaWP6Ev8fdthuAjJmOtwEt/XcaDXG7iDwIAAAF33g9RXAAABAMARzBF\n" +
            "AiArvXJRtGYT93adenvbwamKHu+SqL96OTYZaSeN+mMF1AIhAOHwtUfbFtwwOR/w\n" +
            "vpMpqkkXiPvTzOEGfSnX7whizdkqMA0GCSqGSIb3DQEBCwUAA4IBAQB04OaKxBlx\n" +
            "aCq0U+j4jQ0la+KgUkN89VZO1iqvzxQAuW3/0lD91OwTXj/qxsafzpstxUsQew2y\n" +
            "tBBClvCMZ0/b21+5pn21NrFwbFR8fjkCWUJEUDXO+uMRbBWoxiDV2uJqJBoa1IBJ\n" +
            "9/D64xCTJNvGGnNKrlk5wTHqd7dqohtQWamOkG0HK/HWiiEZ2jXFYbKnBAiEv4Sc\n" +
            "PjC3kwOu4Yelcz+nXkqddnI3jwH6edhUwVXI0ikBZXf+/9fHEm7JorqiWwWqECCU\n" +
            "dQvJwFqQeK4VcVOTKAu2I3WoOI95AjMwvhXrWnf7SPpi6D+uCptU3SWeDlwpmDvx\n" +
            "58J+GOSezYDT\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * Parsed first, so it gets alias 0 in the key store built by createTrustManager; the text must
     * stay valid PEM or X.509 parsing throws a CertificateException.
     */
    private static final String primaryCertPem = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFnjCCBIagAwIBAgIQBr2NbqXMgqVBReUYRPGVHDANBgkqhkiG9w0BAQsFADBy\n" +
            "MQswCQYDVQQGEwJDTjElMCMGA1UEChMcVHJ1c3RBc2lhIFRlY2hub2xvZ2llcywg\n" +
            "SW5jLjEdMBsGA1UECxMURG9tYWluIFZhbGlkYXRlZCBTU0wxHTAbBgNVBAMTFFRy\n" +
            "dXN0QXNpYSBUTFMgUlNBIENBMB4XDTIxMDIwMzAwMDAwMFoXDTIyMDIwMjIzNTk1\n" +
            "OVowITEfMB0GA1UEAxMWcmVmdGltZS5saXR0bGVmb3hlcy5jbjCCASIwDQYJKoZI\n" +
            "hvcNAQEBBQADggEPADCCAQoCggEBAMWS8eJqEC46REPDqGO26Jb3IVodHGPJCfJF\n" +
            "fBwJ3BL+TPrj/C90RJaNHbANmOB1VyGfq74oYdZPGWtRiRqOikilrwhrb+Fb6mcZ\n" +
            "FTFJmVup0odBGy174gwLzCIO7Sjh9+iI5Xe/3db+fq4qmEjtE08ojJtJkfjGC3Ng\n" +
            "jVDdJRPf2apx1kOxRq0/3RglkPi2afJD+r4RPfV6WLSGLpZJ6+NmDFyDCWF+s9/w\n" +
            "XPXq0B5fWESfuOggTXiptwCEj0/IOtQBuT6/JuxbmJShKWrpaLYX/d30q4OE7foV\n" +
            "U7Q8j6fXPybEoySv9rR0UNunFyohZojvV/ql89MGMW+BnNMe9fMCAwEAAaOCAn8w\n" +
            "ggJ7MB8GA1UdIwQYMBaAFH/TmfOgRw4xAFZWIo63zJ7dygGKMB0GA1UdDgQWBBRO\n" +
            "HRSD6mce2CoujunWxwv+V8obFzAhBgNVHREEGjAYghZyZWZ0aW1lLmxpdHRsZWZv\n" +
            "eGVzLmNuMA4GA1UdDwEB/wQEAwIFoDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYB\n" +
            "BQUHAwIwPgYDVR0gBDcwNTAzBgZngQwBAgEwKTAnBggrBgEFBQcCARYbaHR0cDov\n" +
            "L3d3dy5kaWdpY2VydC5jb20vQ1BTMIGSBggrBgEFBQcBAQSBhTCBgjA0BggrBgEF\n" +
            "BQcwAYYoaHR0cDovL3N0YXR1c2UuZGlnaXRhbGNlcnR2YWxpZGF0aW9uLmNvbTBK\n" +
            "BggrBgEFBQcwAoY+aHR0cDovL2NhY2VydHMuZGlnaXRhbGNlcnR2YWxpZGF0aW9u\n" +
            "LmNvbS9UcnVzdEFzaWFUTFNSU0FDQS5jcnQwCQYDVR0TBAIwADCCAQUGCisGAQQB\n" +
            "1nkCBAIEgfYEgfMA8QB2ACl5vvCeOTkh8FZzn2Old+W+V32cYAr4+U1dJlwlXceE\n" +
            "AAABd2d74vkAAAQDAEcwRQIgGdzgbt0ufbDoGLRHgxV5TiPZIzFiA5LBcm9wYBVI\n" +
            "tzECIQCJivFiBfDn9gLmLna6AGOKSk6j3RZpptdw8O5IjVf9NgB3ACJFRQdZVSRW\n" +
            "lj+hL/H3bYbgIyZjrcBLf13Gg1xu4g8CAAABd2d74y0AAAQDAEgwRgIhAOEZzOqC\n" +
            "FCu5fiIfFVQsd2IbJcm9HubAUtiYiVzF/r2rAiEAvMU9tVeBBgMMpj0kMdEwIEH4\n" +
            "f3jns5L56cLaMcyyG7wwDQYJKoZIhvcNAQELBQADggEBABjy1x16THfPeVB/N2cP\n" +
            "WL4RuVfKUdTEE8PDcafurCkcfpx94JSEWC8DeDsB4ZOaEDu5lGa/oUs8XI/mmd79\n" +
            "Cg2uSQfa6kqjwqtM6bsXqo1tyc3xw2T/wsT/FoTVFGcVHyzb1g7T1U28BEVlFC/Q\n" +
            "mukO7FUVSXK1s379KkmV/FZOBQNfCEt/ZnPTXyBZLR+vGB2x3fVs7iBZSfp5OgT/\n" +
            "tjIbV+YSu3NBul/XT87pOt82ysnFEiXo4J4tq9mrgE6y3hwHEdlZOZG7BsfNhEUZ\n" +
            "Fe4RKesnUekVOJwkOfUgF3Oid/IBYwK+1u1xRtRoQq6940lhZT+FHOAdEsUQCN8j\n" +
            "A3E=\n" +
            "-----END CERTIFICATE-----\n";

    public CertPinnedClientHolder(Context context) {
        this.context = context;
        SSLContext sslContext;
        try {
            InputStream stream1 = new ByteArrayInputStream(primaryCertPem.getBytes());
            InputStream stream2 = new ByteArrayInputStream(secondaryCertPem.getBytes());
            X509TrustManager trustManager;
            SSLSocketFactory sslSocketFactory;
            try {
                trustManager = createTrustManager(stream1, stream2);
                sslContext = SSLContext.getInstance("TLS");
                // Only the trust manager array is supplied; the nulls leave key managers and the
                // random source to the installed provider defaults, so which servers are accepted
                // rests on the pinned certificates alone.
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // Wrapping into an unchecked exception does not let it escape the constructor: the
                // outer catch below catches it too, so a bad certificate ends as a printed stack
                // trace and a null client.
                throw new RuntimeException(e);
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The trust manager goes in beside the socket factory so OkHttp can clean certificate
            // chains with it; both only take effect when the rewritten URL is https, so under the
            // http default they are bypassed. callTimeout bounds a whole call, redirects and
            // retries included, at 120 s, while the 60 s read and write timeouts apply to each I/O
            // wait; the 10 s ping only affects HTTP/2 and web socket connections.
            httpClient = builder.sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(2 * 60, TimeUnit.SECONDS)
                    .pingInterval(10, TimeUnit.SECONDS)
                    .readTimeout(1 * 60, TimeUnit.SECONDS)
                    .writeTimeout(1 * 60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cookieJar(new AppCookieJar(context))
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(toServer(chain.request().url())).build()))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private KeyStore createEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null; // By convention, 'null' creates an empty key store.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            // Loading from a null stream reads no bytes, so an IOException is not expected; it is
            // turned into an AssertionError rather than declared.
            throw new AssertionError(e);
        }
    }

    /**
     * Streams are read in the order given, and each may hold several concatenated certificates,
     * since generateCertificates returns all of them.
     */
    private X509TrustManager createTrustManager(InputStream... trustedCertificateInputStreams)
            throws GeneralSecurityException {
        // Put the certificates a key store.
        char[] password = "password".toCharArray(); // Any password will work.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        Collection<Certificate> certificates = new ArrayList<>();
        for (InputStream inputStream : trustedCertificateInputStreams) {
            certificates.addAll(certificateFactory.generateCertificates(inputStream));
        }
        // Rejects input that held no certificates before any key store is built; being unchecked,
        // this exception also lands in the constructor's catch-all.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        KeyStore caKeyStore = createEmptyKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are the running index as text, so with the constructor's two
            // single-certificate streams they are 0 for the primary and 1 for the secondary;
            // distinct aliases keep later entries from replacing earlier ones.
            String certificateAlias = Integer.toString(index++);
            caKeyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(caKeyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // Initialising the factory with this key store makes its certificates the only trust
        // anchors; the system root store is not consulted.
        trustManagerFactory.init(caKeyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        // Only the first manager is used, cast to X509TrustManager; a first entry of another type
        // would throw ClassCastException.
        return (X509TrustManager) trustManagers[0];
    }

    /** The URL with the scheme, host and port of the server the setting names. */
    public static HttpUrl toServer(HttpUrl url) {
        // The property is read on every call, so a test may change it between requests without
        // rebuilding the client; a value HttpUrl.get cannot parse throws IllegalArgumentException
        // from inside the interceptor.
        HttpUrl server = HttpUrl.get(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * Every caller gets the same instance, so connections, cookies and the interceptor are shared.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
