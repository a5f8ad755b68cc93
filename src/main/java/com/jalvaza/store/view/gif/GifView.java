/*
 * Decodes a GIF from a stream and draws it scaled to fit. setGifImage reads all the bytes and
 * tries Movie first, falling back to a single Bitmap when Movie returns null or reports no width.
 * While running is set, onDraw picks the frame from the time since the first draw and reposts
 * itself every 100 ms. prepare ends that loop and drops both decoded forms before the next image.
 */
package com.jalvaza.store.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Plays a GIF, fitted into the view; a picture that can't be played as one shows its first frame. */
public class GifView extends View {

	private Movie movie;
	private Bitmap frame;
	/**
	 * Uptime in ms of the first draw after setGifImage; 0 means not yet drawn, so onDraw adopts
	 * the next draw's time.
	 */
	private long start;
	private boolean running;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The GIF prepared, or null. */
	public Object getGifDecoder() {
		return movie != null ? movie : frame;
	}

	/** Clears the GIF shown, for the next one. */
	public void prepare() {
		stop();
		movie = null;
		frame = null;
	}

	public void setGifImage(InputStream in) {
		byte[] bytes;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			bytes = out.toByteArray();
		} catch (IOException e) {
			// On a read failure the previous movie and frame stay as they were and no redraw is
			// asked for.
			return;
		}
		// The full byte array is kept so BitmapFactory can decode the same bytes if Movie fails.
		movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		if (movie == null || movie.width() <= 0) {
			movie = null;
			frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		start = 0;
		running = true;
		invalidate();
	}

	public void stop() {
		running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (start == 0) {
				start = now;
			}
			// The time loops over the duration: 2500 ms after start with a 1000 ms movie gives
			// 500. A zero duration keeps the first frame.
			movie.setTime(movie.duration() > 0 ? (int) ((now - start) % movie.duration()) : 0);
			// Taking the smaller ratio keeps the aspect and fits the whole picture: a 200x100 GIF
			// in a 400x400 view scales by 2 to 400x200.
			float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
			canvas.save();
			canvas.scale(scale, scale);
			movie.draw(canvas, 0, 0);
			canvas.restore();
			if (running) {
				// stop only clears running, so an already scheduled draw still renders but
				// schedules no further one.
				postInvalidateDelayed(100);
			}
		} else if (frame != null) {
			// The still frame is stretched over the whole view, without keeping its aspect ratio.
			canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}

}
