/*
 * Implements NewPipe's Downloader on top of OkHttp, so the extractor's requests go through one
 * client. init must run before getInstance returns a usable object; it builds the client, with an
 * extra TLS setup on KitKat, and stores a new singleton on each call. execute converts a NewPipe
 * Request into an OkHttp call and adds client headers. It maps HTTP 429 to ReCaptchaException and
 * returns the body as a string together with the final URL after redirects. getContentLength
 * builds on the head helper inherited from Downloader.
 */
package com.fast.download.okhttp3.yt;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.download.StringFog;

import app.core.MainApplication;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

public class DownloaderImpl extends Downloader {

    private static DownloaderImpl instance;

    private final OkHttpClient client;
    private String userAgent;

    /**
     * The read timeout is raised to 30 seconds on whatever builder the caller supplied; the
     * builder's other settings are kept.
     */
    private DownloaderImpl(final OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            configureTls(builder);
        }
        this.client = builder
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns null until init has been called.
     */
    public static DownloaderImpl getInstance() {
        return instance;
    }

    /**
     * A null builder means a default OkHttpClient.Builder. Calling init again replaces the
     * instance that later getInstance calls see.
     */
    public static DownloaderImpl init(@Nullable final OkHttpClient.Builder builder) {
        instance = new DownloaderImpl(builder != null ? builder : new OkHttpClient.Builder());
        return instance;
    }

    /**
     * KitKat-only setup. It installs TLSSocketFactoryCompat with the platform's default X509 trust
     * manager and widens the modern TLS spec with two ECDHE-ECDSA CBC suites, keeping cleartext
     * allowed. If one of the caught security exceptions occurs, it is printed and the rest of this
     * setup is skipped.
     */
    private static void configureTls(final OkHttpClient.Builder builder) {
        try {
            final TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final TrustManager[] trustManagers = factory.getTrustManagers();

            // OkHttp pairs the socket factory with exactly one X509TrustManager. Anything else
            // aborts with IllegalStateException, which is not caught here and propagates out of
            // init.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(StringFog.decrypt(new byte[]{}, new byte[]{})
                        + Arrays.toString(trustManagers));
            }

            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            builder.sslSocketFactory(TLSSocketFactoryCompat.getInstance(), trustManager);

            final List<CipherSuite> cipherSuites = new ArrayList<>();
            cipherSuites.addAll(ConnectionSpec.MODERN_TLS.cipherSuites());
            cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA);
            cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA);

            final ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .cipherSuites(cipherSuites.toArray(new CipherSuite[0]))
                    .build();

            final List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            // CLEARTEXT keeps plain http URLs working, since connectionSpecs replaces OkHttp's
            // default list.
            specs.add(ConnectionSpec.CLEARTEXT);

            builder.connectionSpecs(specs);
        } catch (final KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking; it runs on the caller's thread.
     */
    @Override
    public Response execute(@NonNull Request request) throws IOException, ReCaptchaException {
        final String httpMethod = request.httpMethod();
        final String url = request.url();
        final Map<String, List<String>> headers = request.headers();
        final byte[] dataToSend = request.dataToSend();

        RequestBody requestBody = null;
        if (dataToSend != null) {
            // Without data the body stays null, as for GET; the null media type means the body
            // supplies no Content-Type.
            requestBody = RequestBody.create(null, dataToSend);
        }

        // The header valued from MainApplication.config.pipeua is added first and the request's
        // own headers come after. A single-valued request header with the same name replaces it
        // through header(), and a multi-valued one removes it before adding each value.
        final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .method(httpMethod, requestBody).url(url)
                .addHeader(StringFog.decrypt(new byte[]{}, new byte[]{}), MainApplication.config.pipeua);

        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader(StringFog.decrypt(new byte[]{}, new byte[]{}), userAgent);
        }

        for (Map.Entry<String, List<String>> pair : headers.entrySet()) {
            final String headerName = pair.getKey();
            final List<String> headerValueList = pair.getValue();

            // For example, values [a, b] under one name become two header lines, a and b, with any
            // earlier value of that name removed; an empty list adds nothing.
            if (headerValueList.size() > 1) {
                requestBuilder.removeHeader(headerName);
                for (String headerValue : headerValueList) {
                    requestBuilder.addHeader(headerName, headerValue);
                }
            } else if (headerValueList.size() == 1) {
                requestBuilder.header(headerName, headerValueList.get(0));
            }
        }

        final okhttp3.Response response = client.newCall(requestBuilder.build()).execute();

        // The response is closed before throwing because its body is never read, which releases
        // the connection.
        if (response.code() == 429) {
            response.close();

            throw new ReCaptchaException(StringFog.decrypt(new byte[]{}, new byte[]{}), url);
        }

        final ResponseBody body = response.body();
        String responseBodyToReturn = null;

        if (body != null) {
            // string() reads the whole body into memory and closes it.
            responseBodyToReturn = body.string();
        }

        // Taken from the final request, so it reflects any redirects OkHttp followed.
        final String latestUrl = response.request().url().toString();
        return new Response(response.code(), response.message(), response.headers().toMultimap(),
                responseBodyToReturn, latestUrl);
    }

    /**
     * Sends a HEAD request and parses a header value as a long. A missing or non-numeric header
     * makes Long.parseLong throw NumberFormatException, which is rethrown as IOException. A
     * ReCaptchaException from HTTP 429 is also wrapped, so callers handle only IOException.
     */
    public long getContentLength(String url) throws IOException {
        try {
            return Long.parseLong(head(url)
                    .getHeader(StringFog.decrypt(new byte[]{}, new byte[]{})));
        } catch (NumberFormatException e) {
            throw new IOException(StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        } catch (ReCaptchaException e) {
            throw new IOException(e);
        }
    }

}
