package unnamed;

/**
 * A view whose selection region the region animations move; they cast it back to the view.
 */
public interface Selectable {
}
