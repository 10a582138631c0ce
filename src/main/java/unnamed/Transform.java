package unnamed;

/**
 * Maps one list item to another; see {@link RxHelper#mapList}.
 */
public interface Transform {
    Object apply(Object value);
}
