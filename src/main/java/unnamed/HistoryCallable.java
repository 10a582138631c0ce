package unnamed;

import java.util.concurrent.Callable;

/**
 * tag selects the query run on dao. Tag 2 (the history screen) reads every stored result,
 * newest first.
 */
public final class HistoryCallable implements Callable<Object> {
    public final HistoryDao dao;
    public final int tag;

    public HistoryCallable(HistoryDao dao, int tag) {
        this.dao = dao;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        return dao.getAll();
    }
}
