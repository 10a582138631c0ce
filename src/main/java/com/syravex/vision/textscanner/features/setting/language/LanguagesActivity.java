/*
 * Screen for choosing a preferred language from a searchable list. onCreate wires the views,
 * starts an observable through RxHelper with a 200 argument and an ActivityCallback, registers it
 * in disposables, and attaches a search filter over the languages field. The options menu clears
 * the selection or shows an info dialog, and the title reflects the current choice. When the
 * screen is destroyed, the selected language code is compared with the one read at creation, and
 * an analytics event is logged only if it changed.
 */
package com.syravex.vision.textscanner.features.setting.language;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.shared.base.BaseActivity;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import unnamed.ActivityCallback;
import unnamed.RxHelper;
import unnamed.DimensUtils;
import unnamed.LanguageAdapter;
import unnamed.LanguageItem;
import unnamed.ObservableResult;
import unnamed.RectUtils;
import unnamed.StateSymbol;

public class LanguagesActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    public LanguageAdapter adapter;
    public TextView titleView;
    public RecyclerView recyclerView;
    public StateSymbol analytics;
    /**
     * Full list of LanguageItem objects; the search filter reads it and never modifies it.
     */
    public ArrayList languages;
    /**
     * Language code read in onCreate, used by onDestroy to detect a change.
     */
    public String initialLanguage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);

        titleView = findViewById(R.id.tvTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        recyclerView = findViewById(R.id.rcv);
        ObservableResult languagesResult = RxHelper.observeWithTimeout(200, new ActivityCallback(this, 3));
        disposables.add(languagesResult);

        analytics = App.getAnalyticsHelper();
        initialLanguage = RectUtils.getSelectedLanguageCode();

        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // Until the list is filled, typing changes nothing.
                if (languages == null || languages.isEmpty()) return;
                if (query.isEmpty()) {
                    adapter.setItems(languages);
                } else {
                    // Matching is case-insensitive on the same "name (detail)" text the title
                    // shows, e.g. query "EN" becomes "en" and keeps an item shown as "English
                    // (US)".
                    query = query.toLowerCase();
                    ArrayList result = new ArrayList<>();
                    for (Object language : languages) {
                        LanguageItem item = (LanguageItem) language;
                        if (String.format("%s (%s)", item.name, item.detail).toLowerCase().contains(query)) {
                            result.add(language);
                        }
                    }
                    adapter.setItems(result);
                }
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Menu items are inflated before calling super, and returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.menu_languages, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        String currentLang = RectUtils.getSelectedLanguageCode();
        // For example, an initial "" and a current "fr" logs value "fr"; going from "fr" back to
        // "" logs "auto".
        if (!currentLang.equals(initialLanguage)) {
            Bundle bundle = new Bundle();
            // An empty code means the language is detected automatically
            bundle.putString("value", currentLang.isEmpty() ? "auto" : currentLang);
            ((FirebaseAnalytics) analytics.firebaseAnalytics).a(bundle, "prefer_language_change");
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.option_clear) {
            // Clearing stores a null selection, then the adapter is refreshed and the title falls
            // back to the prompt text.
            RectUtils.setSelectedLanguage(null);
            adapter.refresh();
            updateSelectedLanguageText();
        } else if (item.getItemId() == R.id.option_info) {
            DimensUtils.showMessageDialog(this, getString(R.string.info), getString(R.string.languages_prefer_info), null);
        }
        // Every item, handled or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public final void updateSelectedLanguageText() {
        LanguageItem selectedLanguage = RectUtils.getSelectedLanguage();
        if (selectedLanguage != null) {
            titleView.setText(getString(R.string.languages_prefer_selected, String.format("%s (%s)", selectedLanguage.name, selectedLanguage.detail)));
        } else {
            titleView.setText(getString(R.string.please_select_prefer_language));
        }

    }

    @Override
    public final boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    public final void onHomePressed() {
        // Leaving through the up button reports a cancelled result to the caller before finishing.
        setResult(RESULT_CANCELED);
        finish();
    }

}
