package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's calendar, contacts and media providers: keeps what the app writes in
 * memory, by table (the first path segment), prints each row it stores, and answers queries with
 * the stored rows (the row of a uri ending in an id). The calendar starts with one calendar, as a
 * phone has; the media provider holds the gallery's photos (see Gallery).
 */
public class StandinProvider extends ContentProvider {

	/** rows by authority/table, each with its _id */
	public static final Map<String, List<Map<String, Object>>> rows = new LinkedHashMap<String, List<Map<String, Object>>>();

	public static void register() {
		rows.clear();
		Robolectric.setupContentProvider(StandinProvider.class, "com.android.calendar");
		Robolectric.setupContentProvider(StandinProvider.class, "com.android.contacts");
		Map<String, Object> calendar = new LinkedHashMap<String, Object>();
		calendar.put("_id", 1L);
		calendar.put("name", "本机日历");
		table(Uri.parse("content://com.android.calendar/calendars")).add(calendar);
		Robolectric.setupContentProvider(StandinProvider.class, "media");
		for (java.io.File f : Gallery.photos()) {
			List<Map<String, Object>> images = table(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			Map<String, Object> photo = new LinkedHashMap<String, Object>();
			photo.put("_id", images.size() + 1L);
			photo.put("_data", f.getPath());
			images.add(photo);
		}
	}

	static List<Map<String, Object>> table(Uri uri) {
		String key = uri.getAuthority() + "/" + uri.getPathSegments().get(0);
		List<Map<String, Object>> t = rows.get(key);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			rows.put(key, t);
		}
		return t;
	}

	/** The rows stored in one table, e.g. "com.android.calendar/events". */
	public static List<Map<String, Object>> stored(String table) {
		List<Map<String, Object>> t = rows.get(table);
		return t == null ? new ArrayList<Map<String, Object>>() : t;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<Map<String, Object>> t = table(uri);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		long id = t.size() + 1;
		row.put("_id", id);
		for (String k : values.keySet()) {
			row.put(k, values.get(k));
		}
		t.add(row);
		System.out.println("[device] stored in " + uri + ": " + row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<Map<String, Object>> t = table(uri);
		List<String> cols = new ArrayList<String>();
		for (Map<String, Object> row : t) {
			for (String k : row.keySet()) {
				if (!cols.contains(k)) {
					cols.add(k);
				}
			}
		}
		if (cols.isEmpty()) {
			cols.add("_id");
		}
		MatrixCursor c = new MatrixCursor(cols.toArray(new String[0]));
		String id = uri.getLastPathSegment();
		for (Map<String, Object> row : t) {
			if (id != null && id.matches("\\d+") && !id.equals(String.valueOf(row.get("_id")))) {
				continue;
			}
			Object[] values = new Object[cols.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = row.get(cols.get(i));
			}
			c.addRow(values);
		}
		return c;
	}

	/**
	 * The media provider's scan of the file at path arg (MediaStore.scanFile, which the platform
	 * calls for a camera's file:// output): the content uri of the file's row, added when new.
	 */
	@Override
	public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
		String path = arg;
		Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Map<String, Object> photo = null;
		for (Map<String, Object> row : table(images)) {
			photo = path.equals(row.get("_data")) ? row : photo;
		}
		if (photo == null) {
			photo = new LinkedHashMap<String, Object>();
			photo.put("_id", table(images).size() + 1L);
			photo.put("_data", path);
			table(images).add(photo);
		}
		android.os.Bundle out = new android.os.Bundle();
		out.putParcelable(android.content.Intent.EXTRA_STREAM, ContentUris.withAppendedId(images, (Long) photo.get("_id")));
		return out;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
