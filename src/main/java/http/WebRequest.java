package http;

import okhttp3.Request;

/**
 * A GET request for WebClient.
 */
public class WebRequest {

    final Request request;

    private WebRequest(Request request) {
        this.request = request;
    }

    public static class Builder {

        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public WebRequest build() {
            return new WebRequest(builder.build());
        }
    }
}
