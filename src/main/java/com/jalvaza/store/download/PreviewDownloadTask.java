package com.jalvaza.store.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.jalvaza.store.common.AppConfig;

import java.io.File;

/**
 * Downloads a resource's picture into the preview directory as id + ext + ".jpg" (unless it is
 * there already), decodes it to about the screen's size and hands it to the handler: message
 * 10086 with arg1 the position given and obj the bitmap, or to the image target. A cancelled task
 * sends nothing.
 */
public class PreviewDownloadTask implements Runnable {

    private int resourceId;
    private int position;
    private String ext;
    private String url;
    private boolean refresh;
    private Handler handler;
    private ImageTarget target;
    private volatile boolean cancelled;

    /**
     * @param kind    2 for a wallpaper's preview
     * @param refresh true downloads the picture again even when it is there
     */
    public PreviewDownloadTask(Context context, int resourceId, int position, String ext, int kind, String url, boolean refresh, Handler handler) {
        this.resourceId = resourceId;
        this.position = position;
        this.ext = ext;
        this.url = url;
        this.refresh = refresh;
        this.handler = handler;
    }

    /** Downloads a picture for the image target, such as an author's icon (kind 1). */
    public PreviewDownloadTask(Context context, String url, ImageTarget target, int resourceId, String ext, int kind, boolean refresh) {
        // No handler: run hands the bitmap to the target instead.
        this(context, resourceId, 0, ext, kind, url, refresh, null);
        this.target = target;
    }

    public void stop() {
        // The same as cancel.
        cancelled = true;
    }

    public void cancel() {
        cancelled = true;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void run() {
        File file = new File(AppConfig.previewDir, resourceId + ext + ".jpg");
        // Returns when a needed download fails or the task was cancelled. An existing file is used
        // unless refresh is set.
        if ((refresh || !file.exists()) && !WallpaperDownloadTask.save(url, file) || cancelled) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the picture's size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // Halves while the halved height still reaches the screen's height. 4000 on a 1280 screen
        // gives 2, so 2000 high. An unknown screen height (0) decodes at full size.
        while (AppConfig.screenHeight > 0 && options.outHeight / (options.inSampleSize * 2) >= AppConfig.screenHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // The target takes precedence over the handler. A cancelled task or an undecodable file
        // sends nothing.
        if (bitmap != null && !cancelled && target != null) {
            target.setBitmap(bitmap);
        } else if (bitmap != null && !cancelled) {
            handler.obtainMessage(10086, position, 0, bitmap).sendToTarget();
        }
    }

}
