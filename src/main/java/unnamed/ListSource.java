package unnamed;

import java.util.List;

/**
 * Supplies the phone numbers shown by PhonesFragment.
 */
public interface ListSource {
    List getPhoneNumbers();
}
