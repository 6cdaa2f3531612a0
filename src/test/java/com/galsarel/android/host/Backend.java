package com.galsarel.android.host;

import backend.BackendServer;

/**
 * Starts the backend replacement (stubs/backend) once per JVM on a free local port and points the
 * app's Api at it through the galsarel.api.root system property, before Api is first loaded.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            System.setProperty("galsarel.api.root", server.root());
        }
        return server;
    }
}
