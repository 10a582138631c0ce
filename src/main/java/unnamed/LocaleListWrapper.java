/*
 * Wraps a locale-list delegate and forwards equality, hashing and text to it. Two wrappers are
 * equal exactly when their delegates are equal.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper {
    public static final int DEFAULT_FLAGS = 0;
    public final LocaleListDelegate wrapped;

    public LocaleListWrapper(LocaleListDelegate delegate) {
        this.wrapped = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListWrapper) && this.wrapped.equals(((LocaleListWrapper) obj).wrapped);
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapped.toString();
    }

    static {
        Locale[] localeArr = new Locale[0];
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleListApi.create(localeArr);
        } else {
            new LocaleListFallback(localeArr);
        }
    }

    /**
     * Thin static calls to the platform LocaleList, which only exists from API 24. Callers must
     * check the SDK level first.
     */
    public static final class LocaleListApi {

        public static LocaleList create(Locale... localeArr) {
            return new LocaleList(localeArr);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }
}
