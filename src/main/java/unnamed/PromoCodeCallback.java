/*
 * Handles the result of a promo code lookup in a realtime database and updates the promo screen.
 * An empty result means the code is wrong. Entries with no expiry far enough ahead mean it has
 * expired, and any entry whose valid_til exceeds the current time plus the threshold makes the
 * user pro. Every outcome, a cancelled query included, clears the screen's loading state, and
 * messages and the pro grant happen only while the screen is resumed.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import java.util.Iterator;
import java.util.Objects;

public final class PromoCodeCallback implements ValueEventListener {
   public final Double threshold;
   public final PromoScreen presenter;

   @Override
   public void onDataChange(DataSnapshot promoResponse) {
      boolean hasChildren;
      if (promoResponse.getChildrenCount() > 0) {
         hasChildren = true;
      } else {
         hasChildren = false;
      }

      PromoScreen screen = this.presenter;
      if (hasChildren) {
         Iterator<DataSnapshot> entries = promoResponse.getChildren().iterator();
         boolean valid;
         // The code counts as valid once any entry's "valid_til" lies beyond now plus the threshold.
         while (true) {
            if (!entries.hasNext()) {
               valid = false;
               break;
            }

            DataSnapshot entry = entries.next();
            DataSnapshot validTil = entry.child("valid_til");

            // An entry whose valid_til is missing, or cannot be read as a Long, is skipped and
            // does not end the search.
            try {
               Long expiry = validTil.getValue(Long.class);
               if (expiry == null) {
                  continue;
               }

               // With a threshold of 86,400,000 and a current time of 1,000,000, an entry passes
               // only if its valid_til is above 87,400,000.
               if (!(System.currentTimeMillis() + this.threshold < expiry.longValue())) {
                  continue;
               }

               valid = true;
            } catch (Exception e) {
               continue;
            }

            break;
         }

         if (valid) {
            int state = PromoScreen.instanceTag;
            // Loading is cleared before the resumed check, so it also ends when the screen is in
            // the background.
            screen.setLoading(false);
            boolean resumed;
            if (screen.isResumed()) {
               resumed = true;
            } else {
               resumed = false;
            }

            if (resumed) {
               // The pro flag and the promo preference are both set before the dialog appears, and
               // a screen that isn't resumed gets neither.
               PreferenceManagerHelper.setPro(App.instance, true);
               PreferenceManagerHelper.getPreferences(App.instance).edit().putBoolean(App.instance.getString(R.string.pref_is_promo), true).apply();
               // The dialog is given a ScreenAction for this screen with the value 1.
               DimensUtils.showMessageDialog(screen.getContext(), screen.getString(R.string.alert_pro_title), screen.getString(R.string.alert_pro_message), new ScreenAction(screen, 1));
            }

            return;
         }

         int state = PromoScreen.instanceTag;
         boolean resumed;
         if (screen.isResumed()) {
            resumed = true;
         } else {
            resumed = false;
         }

         if (resumed) {
            // At least one entry existed but none passed the expiry test, so the code is reported
            // as expired.
            DimensUtils.showToast(screen.getContext(), R.string.alert_promo_expired, 1);
         }

         screen.setLoading(false);
         return;
      }

      int state = PromoScreen.instanceTag;
      boolean resumed;
      if (screen.isResumed()) {
         resumed = true;
      } else {
         resumed = false;
      }

      if (resumed) {
         // A result with no children holds no record for the code, and it is reported as a wrong
         // code.
         DimensUtils.showToast(screen.getContext(), R.string.alert_wrong_promo_code, 1);
      }

      screen.setLoading(false);
   }

   @Override
   public void onCancelled(DatabaseError errorInfo) {
      Objects.toString(errorInfo);
      int state = PromoScreen.instanceTag;
      PromoScreen screen = this.presenter;
      boolean resumed;
      if (screen.isResumed()) {
         resumed = true;
      } else {
         resumed = false;
      }

      if (resumed) {
         // A cancelled query is reported as a server communication problem, with the same resumed
         // check and loading reset as the other outcomes.
         DimensUtils.showToast(screen.getContext(), R.string.alert_problem_communicate_to_server, 1);
      }

      screen.setLoading(false);
   }

   public PromoCodeCallback(PromoScreen presenter, Double threshold) {
      this.presenter = presenter;
      this.threshold = threshold;
   }
}
