// Stand-in for the FileDownloader library, which isn't served: one download, written from this app's calls.
// It reads the URL over HttpURLConnection into the path and reports progress at most once per interval.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {

    private static int nextId = 1;

    private final String url;
    private final int id;
    private String path;
    private int minInterval;
    private FileDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    BaseDownloadTask(String url) {
        this.url = url;
        // Ids here count up from 1 per task created; the library derives a task's id from its URL
        // and path, so the same pair gives the same id.
        this.id = nextId++;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setCallbackProgressMinInterval(int ms) {
        this.minInterval = ms;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download-" + id).start();
        return id;
    }

    private void download() {
        int soFar = 0;
        int total = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            total = connection.getContentLength();
            final int size = total;
            // No pending callback comes before this, unlike the library, which reports pending
            // first; connected gets a null etag and never a resume here.
            post(new Runnable() {
                public void run() {
                    listener.connected(BaseDownloadTask.this, null, false, 0, size);
                }
            });
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long last = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                soFar += n;
                long now = System.currentTimeMillis();
                if (now - last >= minInterval) {
                    last = now;
                    final int done = soFar;
                    post(new Runnable() {
                        public void run() {
                            listener.progress(BaseDownloadTask.this, done, size);
                        }
                    });
                }
            }
            out.close();
            in.close();
            post(new Runnable() {
                public void run() {
                    listener.completed(BaseDownloadTask.this);
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                public void run() {
                    listener.error(BaseDownloadTask.this, e);
                }
            });
        }
    }

    private void post(Runnable r) {
        if (listener != null) {
            main.post(r);
        }
    }
}
