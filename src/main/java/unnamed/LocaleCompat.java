package unnamed;

import android.annotation.TargetApi;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Locale lookups of API 24 and later.
 */
public final class LocaleCompat {

    /** The user's first preferred locale. */
    @TargetApi(24)
    public static Locale firstLocale(LocaleList locales) {
        return locales.get(0);
    }
}
