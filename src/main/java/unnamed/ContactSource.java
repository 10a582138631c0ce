package unnamed;

/**
 * Builds the contact shown by ContactsFragment from what was found so far.
 */
public interface ContactSource {
    ContactInfo createContactInfo();
}
