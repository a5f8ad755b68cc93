/*
 * One shared instance starts a new thread for each download call. The thread streams the url's
 * body into the target file in 8 KB chunks and posts progress, completion or failure to the main
 * looper through a single Handler. Calls are not queued, so two downloads run at the same time on
 * separate threads. Any exception while connecting, reading or writing ends the transfer, and the
 * callback hears onFail instead of onCompleted.
 */
package com.nordenex.quwensdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HttpURLConnection on its own thread; the callback hears on the main thread.
 */
public class ApkDownloader {

    public interface DownloadCallback {
        void onProgress(int percent);

        void onFail(Exception e);

        void onCompleted();
    }

    private static final ApkDownloader INSTANCE = new ApkDownloader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    public void download(final File target, final String url, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // When the server sends no length this is -1, so total is not positive and
                    // every progress post reports 0.
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // The loop ends when read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // done is a long, so done * 100 cannot overflow on large files. Example:
                        // 4,096,000 of 8,192,000 bytes gives 50. Progress is posted once per
                        // chunk, so a large file posts many updates.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        main.post(new Runnable() {
                            public void run() {
                                callback.onProgress(percent);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        public void run() {
                            callback.onCompleted();
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        }).start();
    }
}
