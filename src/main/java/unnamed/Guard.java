package unnamed;

/**
 * Work done as one guarded unit, e.g. inside a database transaction.
 */
public final class Guard {

    public interface Section {
        Object execute();
    }
}
