package com.jalvaza.store.download;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a wallpaper into the wallpaper directory as fileName.jpg, moves its id from the
 * session's downloading ids to the downloaded ones, and tells the app by a broadcast:
 * DOWNLOAD_SUCCESS_WALLPAPER or DOWNLOAD_FAILED_WALLPAPER, with the extra "fileName".
 */
public class WallpaperDownloadTask implements Runnable {

    private int id;
    private String fileName;
    private String size;
    private String url;
    private Context context;

    /**
     * @param size the size asked of the server, "width*height"
     */
    public WallpaperDownloadTask(int id, String fileName, String size, String url, Context context) {
        this.id = id;
        this.fileName = fileName;
        this.size = size;
        this.url = url;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        // The size goes on the query: ".../a.jpg?id=3" becomes ".../a.jpg?id=3&size=1080*1920".
        boolean success = save(url + (url.contains("?") ? "&" : "?") + "size=" + size, new File(AppConfig.wallpaperDir, fileName + ".jpg"));
        if (success) {
            // Counted as downloaded only on success.
            AppSession.downloadedIds.add(fileName);
        }
        // Leaves the downloading ids in either case, so a failure can be started again.
        AppSession.downloadingIds.remove(fileName);
        Intent intent = new Intent(success ? "com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER" : "com.jalvaza.launcher.action.DOWNLOAD_FAILED_WALLPAPER");
        intent.putExtra("fileName", fileName);
        intent.putExtra("resourceId", id);
        context.sendBroadcast(intent);
    }

    /** Downloads the URL into the file, through a temporary file so that no half file is left. */
    static boolean save(String url, File file) {
        // Written to file + ".part" first, and renamed only once complete.
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            OutputStream out = new FileOutputStream(part);
            copy(connection.getInputStream(), out);
            out.close();
            // A failed rename also counts as a failed download.
            return part.renameTo(file);
        } catch (IOException e) {
            // On a failed download the partial file is deleted and the target file is not touched.
            part.delete();
            return false;
        }
    }

    /** Copies the stream into the other one, and closes the first. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The output stream stays open and the caller closes it.
        in.close();
    }

    public static void showToast(Context context, String text, int gravity, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

}
