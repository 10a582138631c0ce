package unnamed;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Passes a state on to its observers; they get the latest one when they subscribe.
 */
public final class StateRelay {
    public final BehaviorSubject<Boolean> states = BehaviorSubject.create();

    public final void accept(Boolean state) {
        states.onNext(state);
    }
}
