/*
 * Listener for start and stop notifications and for each delivered Event.
 */
package unnamed;

public interface Callback {
    void onStop();

    void onStart();

    void onEvent(Event event);

}
