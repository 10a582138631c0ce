package unnamed;

/**
 * The delegate a ModelWrapper holds; it declares no members.
 */
public interface ModelDelegate {
}
