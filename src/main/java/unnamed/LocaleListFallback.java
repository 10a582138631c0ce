/*
 * Holds a copied locale array and compares, hashes and prints it element by element, in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

/**
 * A locale list for platforms without android.os.LocaleList (below API 24).
 */
public final class LocaleListFallback implements LocaleListDelegate {
    public final Locale[] locales;

    public LocaleListFallback(Locale[] locales) {
        // The clone keeps later writes to the caller's array from changing this list's equality or
        // hash.
        this.locales = locales.clone();
    }

    @Override
    public final boolean equals(Object other) {
        // Order counts, so [en, fr] and [fr, en] are unequal.
        return other instanceof LocaleListFallback && Arrays.equals(locales, ((LocaleListFallback) other).locales);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(locales);
    }

    @Override
    public final String toString() {
        return Arrays.toString(locales);
    }
}
