package unnamed;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the phone numbers found in the text; tapping one opens the dialer with it.
 */
public class PhonesFragment extends BaseFragment {

    public ListSource callback;

    @Override
    public final RecyclerAdapter createAdapter() {
        // A null callback or a null list gives an empty page.
        List numbers = callback == null ? null : callback.getPhoneNumbers();
        return new RecyclerAdapter(getHostContext(), numbers == null ? new ArrayList<>() : numbers) {
            @Override
            public void onItemClick(String number) {
                RxHelper.dialPhone(context, number);
            }
        };
    }

    @Override
    public final String getTitle() { return getString(R.string.recognized_phones); }
}
