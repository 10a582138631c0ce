package unnamed;

/**
 * Result source of the "all text" page: the page reads and replaces owner.result, so an edit is
 * seen by the other pages of the same result screen.
 */
public final class ScanHolder implements ResultSource {

    public final ResultFragment owner;

    public ScanHolder(ResultFragment owner) {
        this.owner = owner;
    }
}
