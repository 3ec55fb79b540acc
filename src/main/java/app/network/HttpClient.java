package app.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import http.WebClient;
import http.WebRequest;
import util.CommonUtil;

/**
 * Static helpers around one WebClient created once when the class loads.
 */
public abstract class HttpClient {

    private static final WebClient client;

    static {
        client = new WebClient();
    }

    /**
     * Returns null on IOException; otherwise the caller owns the stream and must close it.
     */
    public static InputStream openStream(String url) {
        WebRequest request = new WebRequest.Builder().url(url).build();
        try {
            InputStream is = client.newCall(request).execute().body().byteStream();
            return is;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Logs and returns null on IOException.
     */
    public static String fetchText(String url) {
        WebClient client = HttpClient.client;
        // Set on the shared instance itself, which openStream also uses.
        client.setTimeout(60L, TimeUnit.SECONDS);
        WebRequest request = new WebRequest.Builder().url(url).build();
        try {
            return client.newCall(request).execute().body().string();
        } catch (IOException e) {
            CommonUtil.logInfo("error : "+e.toString());
            return null;
        }
    }

}
