/*
 * Holds a request URL, the Handler that gets the reply, and the code that picks how RequestTask
 * parses the response and tags the reply message.
 */
package app.network;

import android.os.Handler;

public class Request {
    private int what;
    private String url;
    private Handler handler;
    public Request(String url, Handler handler, int what){
        this.url = url;
        this.handler = handler;
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getUrl() {
        return url;
    }
}
