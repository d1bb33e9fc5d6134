/*
 * Runs one HTTP request on a new thread and reports its parsed JSON reply or its exception through
 * the given Handler. request turns the parameters into a URL-encoded query, in the order they were
 * added, and either appends it to the URL for a GET or writes it as a form body for a POST. One
 * shared instance is created lazily by the synchronized getter.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends requests off the main thread and hands the reply to a Handler: what 1 with the reply as a
 * JSONObject, what 2 with the Exception.
 */
public class To8ToAndroidClient {
    private static To8ToAndroidClient client;

    public static synchronized To8ToAndroidClient getTo8ToAndroidClient(Context context) {
        if (client == null) {
            client = new To8ToAndroidClient();
        }
        return client;
    }

    public void api(final To8toParameters parameters, final String url, final Handler handler, final boolean ispost) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any failure, whether connection, non-200 status or a body that is not a JSON
                    // object, goes out as what 2.
                    handler.obtainMessage(1, request(parameters, url, ispost)).sendToTarget();
                } catch (Exception e) {
                    handler.obtainMessage(2, e).sendToTarget();
                }
            }
        }.start();
    }

    private JSONObject request(To8toParameters parameters, String url, boolean ispost) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : parameters.params.entrySet()) {
            // A null value is sent as an empty one, for example "sid=".
            String value = param.getValue() == null ? "" : param.getValue();
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        // For a GET the query is appended after "&"; with the tests' URL, action=list and id=13
        // give "controller=learn&action=list&id=13".
        HttpURLConnection connection = (HttpURLConnection) new URL(ispost || query.length() == 0 ? url : url + "&" + query)
                .openConnection();
        try {
            // Ten seconds to connect and twenty to read; hitting either throws into the what 2
            // path.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (ispost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // Only 200 counts as success; any other status, redirects included, becomes an
            // IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered, then decoded as UTF-8; a JSON array or plain text throws
            // here.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
