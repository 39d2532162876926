/*
 * Routes every http and https request of the test host to one local backend.
 */
package com.Bravevan.app;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The test host's network: every http and https connection the app opens (Volley's and Glide's)
 * goes to the server that the system property sales.server names (e.g. http://127.0.0.1:8080),
 * with the URL's path and query kept.
 */
final class SalesServerRoute {

    /**
     * Guards against a second setURLStreamHandlerFactory call, which the JDK refuses with an
     * Error, so every test may call install.
     */
    private static boolean installed;

    static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        URL jdkHttp;
        try {
            // Made before the factory is set, so URLs resolved against it keep the JDK's http handler.
            jdkHttp = new URL("http://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        URLStreamHandler toServer = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(jdkHttp, System.getProperty("sales.server") + url.getFile()).openConnection();
            }
        };
        // Other protocols get null and keep the JDK's default handlers.
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? toServer : null);
    }
}
