package unnamed;

import android.view.View;

/**
 * Click on a list row; tag selects the branch. 3: a row of the language list selects its
 * language, which is stored and checked, and the list's callback is told.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int tag;

    public ViewClickListener(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (tag) {
            case 3:
            default: {
                LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) target;
                LanguageAdapter adapter = (LanguageAdapter) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                if (adapter == null || position < 0) return;
                LanguageItem language = (LanguageItem) adapter.getItem(position);
                RectUtils.setSelectedLanguage(language.code);
                adapter.refresh();
                if (adapter.callback != null) {
                    adapter.callback.onLanguageSelected(language);
                }
                break;
            }
        }
    }
}
