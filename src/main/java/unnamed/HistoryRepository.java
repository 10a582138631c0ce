package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the camera screen keeps its results: the HistoryModel rows and, beside them, one JPEG of
 * each result's cropped image in the app's files folder. Blocks, so it runs off the main thread.
 */
public final class HistoryRepository {
    public final Context context;
    public final HistoryDao dao;

    public HistoryRepository(Context context, HistoryDao dao) {
        this.context = context;
        this.dao = dao;
    }

    /**
     * History is kept unless the user turned it off; the preference defaults to on.
     */
    public final boolean isEnabled() {
        return PreferenceManagerHelper.getPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_history), true);
    }

    /**
     * Writes the image as "history/<id>.jpg" and then stores the row pointing at it. A row with
     * the same id is replaced.
     */
    public final void save(HistoryModel row, Bitmap image) throws IOException {
        File folder = new File(context.getFilesDir(), "history");
        folder.mkdirs();
        File file = new File(folder, row.id + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        row.imageFile = file.getAbsolutePath();
        dao.insert(row);
    }
}
