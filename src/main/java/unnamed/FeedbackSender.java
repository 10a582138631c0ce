package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syravex.vision.textscanner.R;

/**
 * Records a result rating as the analytics event "result_feedback" and, unless silent, thanks the
 * user.
 */
public final class FeedbackSender {

    public static void send(Activity activity, FeedbackRequest request, boolean silent) {
        Bundle params = new Bundle();
        params.putInt("rating", request.rating);
        FirebaseAnalytics.getInstance(activity).a(params, "result_feedback");
        if (!silent) {
            Toast.makeText(activity, R.string.result_feedback_thanks, Toast.LENGTH_SHORT).show();
        }
    }
}
