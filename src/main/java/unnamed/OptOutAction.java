package unnamed;

import java.util.concurrent.Callable;

/**
 * Work on the more-apps data; tag selects the branch. 0: counts the apps of the more-apps list.
 */
public final class OptOutAction implements Callable<Object> {

    public final OptOutRepository repository;
    public final int tag;

    public OptOutAction(OptOutRepository repository, int tag) {
        this.repository = repository;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        switch (tag) {
            case 0:
            default:
                return Integer.valueOf(repository.count());
        }
    }
}
