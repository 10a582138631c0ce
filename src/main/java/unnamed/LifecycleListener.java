/*
 * Receives start, resume, pause, stop, destroy and clear lifecycle callbacks.
 */
package unnamed;

public interface LifecycleListener extends Lifecycle {
    void onStart();

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();

    void onClear();
}
