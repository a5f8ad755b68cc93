package com.jalvaza.store.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The wallpaper of a preview page. It shows the image fitted to the height (wider than the
 * screen, moved sideways by the mouse box) or to the width (all of it), and zooms between the two.
 */
public class WallpaperPreviewGalleryItem extends ImageView {

    /** Whether the pages fit their images to the height; shared by all pages. */
    public static boolean fitHeight;

    private Matrix matrix = new Matrix();
    private float[] values = new float[9];

    public WallpaperPreviewGalleryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Forgets the shared mode, when the preview closes. */
    public static void release() {
        // The mode is static and shared by every page, so it must be reset when the preview
        // closes, or the next preview opens fitted to the height.
        fitHeight = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // The constructor of ImageView may set a drawable before this class's fields exist, hence
        // the null matrix check.
        if (matrix == null || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // After the reset the scale is 1, so zoomTo applies the target scale directly.
        matrix.reset();
        if (fitHeight) {
            // For example, a 1280 px tall image in a 1920 px tall view gets a scale of 1.5.
            zoomTo((float) getHeight() / getImageHeight(), 0, 0);
        } else {
            zoomTo((float) getWidth() / getImageWidth(), 0, 0);
        }
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public int getImageWidth() {
        // At least 1, so a drawable with no size (-1) never causes a division by zero.
        return getDrawable() == null ? 1 : Math.max(1, getDrawable().getIntrinsicWidth());
    }

    public int getImageHeight() {
        return getDrawable() == null ? 1 : Math.max(1, getDrawable().getIntrinsicHeight());
    }

    /**
     * Scales the image to the given scale about the point, then centres it on each axis where it
     * is smaller than the view and closes any gap at an edge where it is larger.
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        // The scale is uniform, so X alone gives the current scale.
        float delta = scale / getScale();
        matrix.postScale(delta, delta, centerX, centerY);
        matrix.getValues(values);
        float width = values[Matrix.MSCALE_X] * getImageWidth();
        float height = values[Matrix.MSCALE_Y] * getImageHeight();
        matrix.postTranslate(shift(values[Matrix.MTRANS_X], width, getWidth()), shift(values[Matrix.MTRANS_Y], height, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * For example, a 720 px wide image in a 1080 px view moves to start at 180; a wider one
     * starting at 50 moves back to 0.
     */
    private static float shift(float start, float size, float viewSize) {
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return start + size < viewSize ? viewSize - start - size : 0;
    }

    public void translate(float dx, float dy) {
        // Unlike zoomTo, this does not pull the edges back.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

}
