/*
 * Robolectric test that puts ContactsAdapter into a ListView inside a bare activity with two
 * contacts. The first has a photo file and two numbers; the second has no photo. For each row the
 * test checks the name, the first number and the avatar.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zzb.adapter.ContactsAdapter;
import com.example.zzb.enitiy.ContactsInfo;
import com.jalvaza.pasmyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The contacts adapter in a list, as the README's example shows it; photos decode in native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsAdapterTest {

	@Test
	public void rowsShowNameFirstNumberAndPhotoOrPlaceholder() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File photo = new File(activity.getFilesDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 30×20 PNG is written to the app's files, so the first contact's photo uri points
		// at a file that decodes; the width of 30, checked later, shows that this file was shown
		// rather than a placeholder.
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ListView list = new ListView(activity);
		list.setAdapter(new ContactsAdapter(activity, Arrays.asList(
				new ContactsInfo("张三", Uri.fromFile(photo).toString(), Arrays.asList("13800000001", "010-6000000")),
				new ContactsInfo("李四", null, Arrays.asList("13900000002")))));
		activity.setContentView(list);
		// The list's rows exist only after layout, and Screens.run(0) lets that happen before
		// getChildAt is called.
		Screens.run(0);

		View first = list.getChildAt(0);
		assertEquals("张三", text(first, R.id.tv_name_item_contacts));
		// Only the first of this contact's two numbers appears in the row.
		assertEquals("13800000001", text(first, R.id.tv_phone_item_contacts));
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) first.findViewById(R.id.iv_avatar_item_contacts)).getDrawable();
		assertNotNull(picture);
		assertEquals(30, picture.getBitmap().getWidth());

		View second = list.getChildAt(1);
		assertEquals("李四", text(second, R.id.tv_name_item_contacts));
		assertEquals("13900000002", text(second, R.id.tv_phone_item_contacts));
		ImageView placeholder = (ImageView) second.findViewById(R.id.iv_avatar_item_contacts);
		// With a null photo uri the avatar falls back to the app_contacts drawable, which is
		// identified by the resource it was created from.
		assertEquals(R.drawable.app_contacts, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Reads the text view with the given id in a row as a plain string.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

}
