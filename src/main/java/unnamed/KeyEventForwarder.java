/*
 * Adapts KeyEvents.Handler by passing every dispatched key event to the owner's handleKeyEvent and
 * returning its result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEvents.Handler {

    public final DialogBase owner;

    public KeyEventForwarder(androidx.appcompat.app.b owner) {
        this.owner = owner;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return owner.handleKeyEvent(event);
    }
}
