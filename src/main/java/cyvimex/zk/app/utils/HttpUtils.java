/*
 * Thin static wrappers around one AsyncHttpClient, so every request made through here shares that
 * client's settings.
 */
package cyvimex.zk.app.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 网络请求，共用一个AsyncHttpClient
 */
public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(Context context, String url, ResponseHandlerInterface handler) {
        // Passing null params sends the POST without any form parameters.
        client.post(context, url, null, handler);
    }

    public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(context, url, params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }
}
