/*
 * Sends the user centre's requests through one shared instance, whose private Bot subclass of
 * HttpBot does the execution. postJS builds an OkHttp request itself: it routes the url through
 * HttpBot.route, copies the headers and picks either GET or a JSON POST body. post hands form
 * fields and files straight to HttpBot.postFile.
 */
package com.gartefen.manager.usercenter.http;

import com.gartefen.http.HttpBot;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The user centre's client: JSON envelopes posted as the request body, and forms with files
 * (the avatar). Requests go where {@link com.gartefen.utils.HttpUtil#setServerUrl} sends them.
 */
public class UserCenterHttpBot {

    private static UserCenterHttpBot instance;
    private final Bot bot = new Bot();

    /**
     * Creation is lazy and synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized UserCenterHttpBot getInstance() {
        if (instance == null) {
            instance = new UserCenterHttpBot();
        }
        return instance;
    }

    /** Sends json with method ("POST" or "GET"); headers may be null. */
    public String postJS(String url, HashMap<String, String> headers, String json, String method) throws IOException {
        Request.Builder request = new Request.Builder().url(HttpBot.route(url));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        // Only "GET", in any case, gets a bodiless GET, and json is then ignored. Any other method
        // string, null included, posts, and a null json posts an empty JSON body.
        if ("GET".equalsIgnoreCase(method)) {
            request.get();
        } else {
            request.post(RequestBody.create(json == null ? "" : json, MediaType.get("application/json; charset=utf-8")));
        }
        return bot.run(request.build());
    }

    public String post(String url, HashMap<String, String> params, HashMap<String, File> files) throws IOException {
        return bot.postFile(url, params, files);
    }

    /**
     * Lets this class call HttpBot's execute on a request it built itself.
     */
    private static class Bot extends HttpBot {
        String run(Request request) throws IOException {
            return super.execute(request);
        }
    }
}
