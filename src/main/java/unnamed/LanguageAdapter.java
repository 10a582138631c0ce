/*
 * Binds language items into single-row view holders that each hold one checkable text. A row shows
 * a language's display name and native name, and its check mark follows the selected language
 * code.
 */
package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.setting.language.LanguagesActivity;

import java.util.List;
import java.util.Objects;

public final class LanguageAdapter extends BaseItemAdapter {
    public SelectionCallback callback;

    public LanguageAdapter(LanguagesActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        // The parent is passed only for layout parameters; attaching stays false because the
        // RecyclerView adds the row itself.
        return new LanguageViewHolder(inflater.inflate(R.layout.view_item_language, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        LanguageViewHolder languageViewHolder = LanguageViewHolder.class.cast(holder);
        LanguageItem language = LanguageItem.class.cast(item);
        Objects.toString(language);

        // For example, a display name of German and a native name of Deutsch give "German
        // (Deutsch)".
        String finalText = String.format("%s (%s)", language.displayName, language.nativeName);
        languageViewHolder.checkedText.setText(finalText);
        // A row is checked only when its code matches RectUtils.getSelectedLanguageCode(), ignoring case.
        languageViewHolder.checkedText.setChecked(language.code.equalsIgnoreCase(RectUtils.getSelectedLanguageCode()));
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        public static final int ITEM_TYPE = 0;

        public final CheckedTextView checkedText;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            checkedText = itemView.findViewById(R.id.cb);

            // Each holder sets its own click listener when it is created, so the holder is passed
            // to it along with the fixed tag 3.
            checkedText.setOnClickListener(new ViewClickListener(this, 3));
        }

    }

}
