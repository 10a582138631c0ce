package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syravex.vision.textscanner.features.setting.language.LanguagesActivity;

import java.util.ArrayList;

/**
 * tag selects the branch and what target is. 3: the timer of the language screen has fired and
 * the language list is shown; 4: a language was selected there and the title follows.
 */
public final class ActivityCallback implements TimerAction, SelectionCallback {
    public final Object target;
    public final int tag;

    public ActivityCallback(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final Object apply(Object tick) {
        LanguagesActivity activity = (LanguagesActivity) target;
        activity.languages = new ArrayList<>(RectUtils.languages);
        LanguageAdapter adapter = new LanguageAdapter(activity, activity.languages);
        adapter.callback = new ActivityCallback(activity, 4);
        activity.adapter = adapter;
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView.setAdapter(adapter);
        activity.updateSelectedLanguageText();
        return tick;
    }

    @Override
    public final void onLanguageSelected(LanguageItem language) {
        ((LanguagesActivity) target).updateSelectedLanguageText();
    }
}
