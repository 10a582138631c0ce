package unnamed;

/**
 * A side effect run once, when its moment comes.
 */
public interface Effect extends Runnable {
}
