// Stand-in for the FileDownloader library, which isn't served: the listener a task reports to, written from
// this app's calls (each callback does nothing unless overridden).
package com.liulishuo.filedownloader;

/**
 * FileDownloader declares pending, progress, completed, paused, error and warn abstract, but they
 * are empty here.
 */
public abstract class FileDownloadListener {

    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void completed(BaseDownloadTask task) {
    }

    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void error(BaseDownloadTask task, Throwable e) {
    }

    protected void warn(BaseDownloadTask task) {
    }
}
