package unnamed;

import java.util.List;

/**
 * Supplies the items of a list page: the links of LinksFragment, the e-mails of MailsFragment.
 */
public interface ListSupplier {
    List get();
}
