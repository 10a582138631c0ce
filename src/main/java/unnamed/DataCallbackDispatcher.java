package unnamed;

import java.util.List;

/**
 * Callbacks built from a recognition result; tag selects the branch. Tag 9: the phone numbers of
 * the result, for the phones page of the result screen.
 */
public final class DataCallbackDispatcher implements ListSource {

    public final Object target;
    public final int tag;

    public DataCallbackDispatcher(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final List getPhoneNumbers() {
        // Resolves the lazy phone numbers on first use.
        return (List) ((RecognitionResult) target).lazyPhoneNumbers.getValue();
    }
}
