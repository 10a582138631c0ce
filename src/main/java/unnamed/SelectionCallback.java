package unnamed;

/**
 * Told which language a row of the language list selected.
 */
public interface SelectionCallback {
    void onLanguageSelected(LanguageItem language);
}
