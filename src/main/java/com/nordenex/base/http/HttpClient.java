/*
 * Builds HTTP requests, runs them on a two-thread pool and hands the status and body to
 * ResponseCallback.deliver on the main thread. get turns a JSON parameter object into query
 * fields; post and upload add the common channel and platform query and send a JSON or multipart
 * body. Every variant ends in send, which opens the connection, reads the body only on status 200
 * and posts the result to the main looper.
 */
package com.nordenex.base.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nordenex.quwensdk.app.QuwenSDKApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The discover part's requests, over HttpURLConnection (so the JVM proxy setting applies). GET sends the
 * parameters' fields as the query; POST sends the JSON as the body. Answers reach the callback on the main
 * thread.
 */
public final class HttpClient {

    /**
     * At most two requests run at once; later ones wait in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so callbacks may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    /** The parameters every request carries, as a query string. */
    public static String getCommonParams() {
        // The channel goes through String.valueOf, so an unset channel is sent as the text null
        // rather than failing. Gives for example "channel=abc&platform=android".
        return "channel=" + Uri.encode(String.valueOf(QuwenSDKApplication.getChannelId())) + "&platform=android";
    }

    public static void get(String url, String param, ResponseCallback callback) {
        StringBuilder query = new StringBuilder(getCommonParams());
        try {
            // A null or empty param becomes an empty object, so only the common fields are sent.
            JSONObject json = new JSONObject(param == null || param.isEmpty() ? "{}" : param);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value, numbers and nested objects included, into text:
                // {"page":2} adds "&page=2".
                query.append('&').append(Uri.encode(key)).append('=').append(Uri.encode(json.optString(key)));
            }
        } catch (Exception e) {
            // A param that is not a JSON object is sent whole, encoded, under the single field
            // "param".
            query.append("&param=").append(Uri.encode(param));
        }
        // Joins with "&" when the url already has a query, otherwise with "?".
        send("GET", url + (url.contains("?") ? "&" : "?") + query, null, null, callback);
    }

    public static void get(String url, JSONObject param, ResponseCallback callback) {
        get(url, param == null ? null : param.toString(), callback);
    }

    public static void post(String url, String param, ResponseCallback callback) {
        // A null body is sent as "{}".
        send("POST", url + (url.contains("?") ? "&" : "?") + getCommonParams(), param == null ? "{}" : param, null, callback);
    }

    public static void post(String url, JSONObject param, ResponseCallback callback) {
        post(url, param == null ? null : param.toString(), callback);
    }

    /**
     * Same as post with a JSON object.
     */
    public static void request(String url, JSONObject param, ResponseCallback callback) {
        post(url, param, callback);
    }

    public static void upload(String url, String param, Map<String, File> files, ResponseCallback callback) {
        send("POST", url + (url.contains("?") ? "&" : "?") + getCommonParams(), param, files, callback);
    }

    private static void send(final String method, final String url, final String body, final Map<String, File> files, final ResponseCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when no status is read, and deliver passes it to onFail.
                int status = -1;
                String answer = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod(method);
                    // Only a request with a body or files writes output; get passes neither.
                    if (body != null || files != null) {
                        connection.setDoOutput(true);
                        OutputStream out;
                        if (files == null) {
                            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                            out = connection.getOutputStream();
                            out.write(body.getBytes("UTF-8"));
                        } else {
                            // The boundary is made per request from the current time.
                            String boundary = "----nordenex" + System.currentTimeMillis();
                            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            out = connection.getOutputStream();
                            // The first part, named "param", carries the body text; each file then
                            // follows as its own part, named by its map key.
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"param\"\r\n\r\n" + body + "\r\n").getBytes("UTF-8"));
                            for (Map.Entry<String, File> file : files.entrySet()) {
                                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                                        + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                                out.write(readAll(new FileInputStream(file.getValue())));
                                out.write("\r\n".getBytes("UTF-8"));
                            }
                            // The boundary followed by two dashes closes the multipart body.
                            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                        }
                        out.close();
                    }
                    status = connection.getResponseCode();
                    // Any other status leaves answer null, so the callback sees a failure carrying
                    // that status.
                    if (status == HttpURLConnection.HTTP_OK) {
                        answer = new String(readAll(connection.getInputStream()), "UTF-8");
                    }
                } catch (Exception e) {
                    // Any exception, including the 10 s connect or read timeout, leaves a null
                    // answer; status keeps the value it had reached.
                    answer = null;
                }
                final int finalStatus = status;
                final String finalAnswer = answer;
                // The result is handed over on the main thread; with a null callback it is
                // dropped.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.deliver(finalStatus, finalAnswer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the stream to its end into memory, then closes it.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
