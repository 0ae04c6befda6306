/*
 * Answers camera and gallery requests at once, always with RESULT_OK and no user: the camera
 * copies the last photo by name into the asked file, and the gallery returns media row 1, not a
 * photo someone chooses.
 */
package device;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Stand-in for the phone's camera and gallery apps: a photo is taken or picked at once from the
 * phone's photos (stubs/device/gallery). The camera writes its photo where the app asks
 * (MediaStore.EXTRA_OUTPUT, a row of the media provider StandinProvider whose _data is the file);
 * the gallery picks the first photo and answers with its row of the media provider.
 */
public class Gallery {

	static final File DIR = new File("stubs/device/gallery");

	/** The photos on the phone, in name order. */
	static File[] photos() {
		File[] photos = DIR.getAbsoluteFile().listFiles();
		Arrays.sort(photos);
		return photos;
	}

	/** Answers a camera or gallery intent for result; false for any other intent. */
	static boolean answer(Phone phone, ShadowActivity.IntentForResult asked) {
		Intent data = null;
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
			// the platform has turned the app's file into the media provider's row of it
			Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			File to = new File(String.valueOf(StandinProvider.table(out).get((int) ContentUris.parseId(out) - 1).get("_data")));
			try {
				to.getParentFile().mkdirs();
				Files.copy(photos()[photos().length - 1].toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			phone.events.add("camera: took a photo into " + to);
		} else if (Intent.ACTION_PICK.equals(asked.intent.getAction()) && String.valueOf(asked.intent.getType()).startsWith("image/")) {
			data = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
			phone.events.add("gallery: picked " + photos()[0].getName());
		} else {
			return false;
		}
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(phone.top(), asked.requestCode, Activity.RESULT_OK, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return true;
	}
}
