package unnamed;

import java.util.List;

/**
 * Takes a list of items handed on from a pipeline.
 */
public interface ListReceiver {
    void submit(List items);
}
