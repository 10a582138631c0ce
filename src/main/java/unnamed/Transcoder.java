/*
 * Converts a Resource of one type into a Resource of another; getId returns an id string for the
 * converter.
 */
package unnamed;

public interface Transcoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource);

    String getId();
}
