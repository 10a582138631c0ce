package unnamed;

/**
 * Transforms a loaded resource for the given width and height.
 */
public interface ResourceTransformation<T> {
    /**
     * Returns the transformed resource; width and height give the target size.
     */
    public Resource<T> transform(Resource<T> resource, int width, int height);

    public String getId();
}
