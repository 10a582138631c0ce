package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syravex.vision.textscanner.features.setting.language.LanguagesActivity;

/**
 * Click on a language label; tag selects the branch. 1: the camera menu's label opens the OCR
 * language list.
 */
public final class LanguageClickListener implements View.OnClickListener {

    public final Context context;
    public final int tag;

    public LanguageClickListener(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (tag) {
            case 1:
            default:
                context.startActivity(new Intent(context, LanguagesActivity.class));
                break;
        }
    }
}
