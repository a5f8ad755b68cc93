// Stand-in for the FileDownloader library, which isn't served: a small working downloader written from this
// app's calls. Each task downloads its URL over HttpURLConnection on its own thread and reports to its
// listener on the main thread.
package com.liulishuo.filedownloader;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
