/*
 * Builds one Retrofit client for the music API on first use. Requests go through OkHttp with the
 * proxy-blocking interceptor and 10-second connect and read timeouts, and Gson turns responses
 * into beans.
 */
package com.fast.download.okhttp3;

import com.android.RemoteSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.core.MainApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceManager {

    /** Refuses every request while a Wi-Fi proxy is set. */
    public static final Interceptor proxyBlockInterceptor = chain -> {
        // Throwing IOException here makes the call fail as a network error, so Retrofit callers
        // get it in their failure path instead of a response.
        if (MainApplication.getInstance().isWifiProxy()) {
            throw new IOException("Requests are blocked while a proxy is set");
        }
        return chain.proceed(chain.request());
    };

    private static ApiServiceManager instance;
    private final JamMusicApi jamMusicApi;

    private ApiServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(proxyBlockInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        jamMusicApi = new Retrofit.Builder()
                .baseUrl(RemoteSettings.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(JamMusicApi.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized ApiServiceManager getInstance() {
        if (instance == null) {
            instance = new ApiServiceManager();
        }
        return instance;
    }

    public JamMusicApi getJamMusicApi() {
        return jamMusicApi;
    }
}
