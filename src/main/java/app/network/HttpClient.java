/*
 * Wraps one OkHttpClient, built once when the class loads, in two blocking GET helpers. openStream
 * hands back the response body as a stream, and fetchText reads the whole body into a String. Both
 * return null on IOException.
 */
package app.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.OkHttpClient;
import util.CommonUtil;

/**
 * Static helpers around one OkHttpClient created once when the class loads.
 */
public abstract class HttpClient {

    /**
     * Shared by every caller, so a setting changed on it applies to all later requests from either
     * method.
     */
    private static final OkHttpClient client;

    static {
        client = new OkHttpClient();
    }

    public static InputStream openStream(String url) {
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).build();
        try {
            // Returns the body stream unread; reading and closing it is up to the caller. A
            // network failure gives null instead of an exception.
            return client.newCall(request).execute().body().byteStream();
        } catch (IOException e) {
            return null;
        }
    }

    public static String fetchText(String url) {
        // These 60-second timeouts are set on the shared client each time, so openStream calls
        // made afterwards also use them.
        client.setConnectTimeout(60L, TimeUnit.SECONDS);
        client.setReadTimeout(60L, TimeUnit.SECONDS);
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).build();
        try {
            // string() reads the full body into memory before returning.
            return client.newCall(request).execute().body().string();
        } catch (IOException e) {
            CommonUtil.logInfo("error : "+e.toString());
            return null;
        }
    }

}
