package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of the area selection; the owner tells each of them when a selection starts or
 * ends.
 */
public final class SelectionSubject {
    public final List<BooleanCallback> callbacks = new ArrayList<>();
}
