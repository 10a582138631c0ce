package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Region geometry of the selector, resource lookups and the chosen OCR language.
 */
public final class RectUtils {

    /**
     * Loads a drawable resource, vector drawables included, on every API level.
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * Maps {@code region}, given in the coordinates of a view {@code width} x {@code height} that
     * shows {@code zoomRect} enlarged to fill it, back to the coordinates {@code zoomRect} is given
     * in. Example: view 1000 x 1000, zoomRect (200, 100, 700, 600), region (100, 0, 500, 1000)
     * gives (250, 100, 450, 600).
     */
    public static Rect mapToZoomRect(int width, Rect region, Rect zoomRect, int height) {
        float scaleX = (float) zoomRect.width() / width;
        float scaleY = (float) zoomRect.height() / height;
        return new Rect(
                zoomRect.left + Math.round(region.left * scaleX),
                zoomRect.top + Math.round(region.top * scaleY),
                zoomRect.left + Math.round(region.right * scaleX),
                zoomRect.top + Math.round(region.bottom * scaleY));
    }

    /** The languages offered for recognition, loaded by initialize. */
    public static List<LanguageItem> languages = new ArrayList<>();

    /**
     * Loads the language list once at start-up; the chosen language is looked up in it.
     */
    public static void initialize() {
        languages = LanguageItem.getLanguages();
    }

    /**
     * The OCR language chosen in the language list, or null while the language is detected
     * automatically.
     */
    public static LanguageItem getSelectedLanguage() {
        String code = getSelectedLanguageCode();
        for (LanguageItem language : languages) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }

    /** The chosen language's code, "" while the language is detected automatically. */
    public static String getSelectedLanguageCode() {
        return PreferenceManagerHelper.getPreferences(App.instance)
                .getString(App.instance.getString(R.string.pref_key_languages), "");
    }

    /** Stores the chosen language's code; null goes back to automatic detection. */
    public static void setSelectedLanguage(String code) {
        PreferenceManagerHelper.getPreferences(App.instance).edit()
                .putString(App.instance.getString(R.string.pref_key_languages), code == null ? "" : code).apply();
    }
}
