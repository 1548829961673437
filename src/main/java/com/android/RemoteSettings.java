package com.android;

/**
 * Settings of the remote services. Each is read from a system property, so that a run can point
 * the app at the server it uses; by default the config and music API are on this machine.
 */
public final class RemoteSettings {

    public static final String BASE_URL = System.getProperty("app.server.url", "http://localhost:8765/");

    public static final String sdkKey = System.getProperty("app.applovin.key", "");

    private RemoteSettings() {
    }
}
