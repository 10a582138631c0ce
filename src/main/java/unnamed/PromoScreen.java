package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.FirebaseDatabase;
import com.syravex.vision.textscanner.R;

/**
 * Promo code dialog. The code is looked up under "promo_codes" in the Realtime Database;
 * PromoCodeCallback grants pro for a valid one. callback runs once pro was granted and confirmed.
 */
public final class PromoScreen extends DialogFragment {

    public static final int instanceTag = 0;

    /** An entry must stay valid for at least this many milliseconds from now. */
    public static final double PROMO_CODE_THRESHOLD = 60000.0;

    public Runnable callback;

    public EditText codeInput;
    public View progress;
    public View okButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promo, container, false);
        codeInput = view.findViewById(R.id.editText);
        progress = view.findViewById(R.id.pb);
        okButton = view.findViewById(R.id.btnPromoOk);
        okButton.setOnClickListener(v -> checkCode());
        view.findViewById(R.id.btnPromoCancel).setOnClickListener(v -> dismiss());
        setLoading(false);
        return view;
    }

    public void checkCode() {
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            DimensUtils.showToast(getContext(), R.string.alert_wrong_promo_code, 1);
            return;
        }
        setLoading(true);
        FirebaseDatabase.getInstance().getReference("promo_codes").child(code)
                .addListenerForSingleValueEvent(new PromoCodeCallback(this, PROMO_CODE_THRESHOLD));
    }

    /** While loading, the progress shows and the code cannot be changed or sent again. */
    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        codeInput.setEnabled(!loading);
        okButton.setEnabled(!loading);
    }
}
