package unnamed;

/**
 * Gives the size of the drawing area.
 */
public interface SizeAware {
    int getCanvasWidth();

    int getCanvasHeight();
}
