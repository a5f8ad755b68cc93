// Stand-in for android-gif-drawable, which isn't served: a drawable of a GIF file's first frame (decoded by
// the platform), written from this app's calls.
package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        super(null, BitmapFactory.decodeFile(file.getPath()));
        if (getBitmap() == null) {
            throw new IOException("not a GIF: " + file);
        }
    }
}
