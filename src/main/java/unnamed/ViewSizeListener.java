package unnamed;

/**
 * Size listener given to CustomRelativeLayout, which does not keep it.
 */
public interface ViewSizeListener {
}
