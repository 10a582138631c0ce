package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An OCR language: its code (ISO 639-1, what is stored), its English name, the code as the list
 * shows it, and its name in the device's language and in its own.
 */
public final class LanguageItem {

    /** The languages offered for recognition. */
    public static final String[] CODES = {
            "ar", "bg", "cs", "da", "de", "el", "en", "es", "fi", "fr", "he", "hi", "hr", "hu", "id",
            "it", "ja", "ko", "ms", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sv", "th", "tr", "uk",
            "vi", "zh"
    };

    public final String code;
    public final String name;
    public final String detail;
    public final String displayName;
    public final String nativeName;

    public LanguageItem(String code) {
        Locale locale = new Locale(code);
        this.code = code;
        this.name = locale.getDisplayLanguage(Locale.ENGLISH);
        this.detail = code;
        this.displayName = locale.getDisplayLanguage();
        this.nativeName = locale.getDisplayLanguage(locale);
    }

    /** The language list, in the order of CODES. */
    public static ArrayList<LanguageItem> getLanguages() {
        ArrayList<LanguageItem> languages = new ArrayList<>();
        for (String code : CODES) {
            languages.add(new LanguageItem(code));
        }
        return languages;
    }
}
