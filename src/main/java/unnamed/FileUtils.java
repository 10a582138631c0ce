/*
 * Deletes directory trees and maps a content Uri to a File. resolveFile tries the Uri path
 * directly, then the Uri's own MediaStore DATA column, then, for document Uris, a MediaStore
 * images lookup by document id, and returns null if none of these yields a path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

public final class FileUtils {
	public static void deleteRecursively(File f) {
		if (f.isDirectory()) {
			for (File subfile : f.listFiles()) {
				deleteRecursively(subfile);
			}
		}
		// Children are deleted first because File.delete fails on a directory that isn't empty.
		f.delete();
	}

	public static File resolveFile(Context context, Uri uri) {
		Cursor cursor = null;

		File file = new File(uri.getPath());
		if (file.exists()) return file;

		try {
			String[] projection = new String[]{MediaStore.Images.Media.DATA};

			cursor = context.getContentResolver().query(uri, projection, null, null, null);

			// The stream is opened and closed without being read; if this throws, as with any
			// failure in this block, the exception is swallowed and the DATA column is never read.
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in != null) in.close();

			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String file_path = cursor.getString(column_index);
				file = new File(file_path);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (file.exists()) return file;

		if (!DocumentsContract.isDocumentUri(context, uri)) return null;
		String file_id = DocumentsContract.getDocumentId(uri);
		// A document id such as "image:42" splits into ["image", "42"]; only the second part is
		// used as the _ID, and an id with no colon returns null.
		String[] id_parts = file_id.split(":");
		if (id_parts.length < 2) return null;
		file_id = id_parts[1];
		String[] column = {MediaStore.Images.Media.DATA};
		String sel = MediaStore.Images.Media._ID + "=?";

		cursor = context.getContentResolver().
				query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						column, sel, new String[]{file_id}, null);
		String file_path = null;
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(column[0]);
			if (cursor.moveToFirst()) {
				file_path = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		if (file_path != null) {
			return new File(file_path);
		}
		return null;
	}
}
