/*
 * Builds Retrofit service implementations against the base URL from RemoteSettings, decoding JSON
 * with a lenient Gson.
 */
package com.fast.download.okhttp3;

import com.android.RemoteSettings;
import com.fast.download.StringFog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    private static final String decodedKey = StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Each call builds a new OkHttpClient and Retrofit, so services made by separate calls do not
     * share a connection pool. Every request passes through
     * ApiServiceManager.proxyBlockInterceptor and times out after 10 seconds on connect, read or
     * write.
     */
    public static <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiServiceManager.proxyBlockInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // Lenient parsing accepts malformed JSON that strict Gson would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RemoteSettings.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }
}
