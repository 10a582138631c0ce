package unnamed;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the e-mail addresses found in the text; tapping one starts a mail to it.
 */
public class MailsFragment extends BaseFragment {

    public ListSupplier callback;

    @Override
    public final RecyclerAdapter createAdapter() {
        // A null callback or a null list gives an empty page.
        List emails = callback == null ? null : callback.get();
        return new RecyclerAdapter(getHostContext(), emails == null ? new ArrayList<>() : emails) {
            @Override
            public void onItemClick(String email) {
                RxHelper.sendEmail(context, email);
            }
        };
    }

    @Override
    public final String getTitle() { return getString(R.string.recognized_emails); }
}
