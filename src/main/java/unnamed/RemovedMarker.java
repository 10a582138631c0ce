/*
 * Marker whose toString always returns the text Removed[null].
 */
package unnamed;

public final class RemovedMarker
{
    public final String toString()
    {
        return "Removed" + '[' + null + ']';
    }

    public RemovedMarker()
    {
        super();
    }
}
