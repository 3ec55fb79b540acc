package http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * An OkHttp client whose timeout can be changed in place.
 */
public class WebClient {

    private OkHttpClient client = new OkHttpClient();

    /**
     * Sets the connect and read timeouts of every later call.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).readTimeout(timeout, unit).build();
    }

    public Call newCall(WebRequest request) {
        return client.newCall(request.request);
    }
}
