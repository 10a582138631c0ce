package unnamed;

import com.syravex.vision.textscanner.R;

/**
 * View ids of the actions of the text popup, the same values as R.id.
 */
public final class ActionIds {
    public static final int tvCopy = R.id.tvCopy;
    public static final int tvShare = R.id.tvShare;
    public static final int tvTranslate = R.id.tvTranslate;
    public static final int tvSearch = R.id.tvSearch;
    public static final int tvCall = R.id.tvCall;
    public static final int tvSms = R.id.tvSms;
    public static final int tvSendEmail = R.id.tvSendEmail;
    public static final int tvLink = R.id.tvLink;
    public static final int tvAddContact = R.id.tvAddContact;
}
