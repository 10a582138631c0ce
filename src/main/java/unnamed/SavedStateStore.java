package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Holds saved state providers registered by key and hands out restored state by key.
 */
@SuppressLint("RestrictedApi")
public final class SavedStateStore {

    // Registered saved state providers
    public final SafeIterableMap<String, SavedStateProvider> providers =
            new SafeIterableMap<>();

    // Restored state
    public Bundle restoredState;

    /**
     * Restored state is consumed once per key and dropped when empty.
     */
    public boolean restored;

    public boolean isRestoreAllowed;

    /**
     * Returns the restored state stored under the given key and removes it; once no restored
     * state is left, the internal reference to it is cleared.
     *
     * @throws IllegalStateException if restoring is not yet allowed.
     */
    public final Bundle consumeRestoredStateForKey(String key) {
        // Throws before restoring is allowed, so early callers fail instead of silently getting
        // null.
        if (!isRestoreAllowed) {
            throw new IllegalStateException("You can consumeRestoredStateForKey "
                    + "only after super.onCreate of corresponding component");
        }
        // Each key can be consumed once; a second call with the same key returns null.
        Bundle state = restoredState;
        if (state != null) {
            Bundle result = state.getBundle(key);
            if (restoredState != null) {
                restoredState.remove(key);
            }
            // After the last entry is taken the bundle is dropped, so later calls for any key
            // return null.
            boolean isStateEmpty = restoredState == null || restoredState.isEmpty();
            if (isStateEmpty) {
                restoredState = null;
            }
            return result;
        }
        return null;
    }

    /**
     * Registers a {@link SavedStateProvider} under the given key.
     *
     * @param key      a key which associated with {@link SavedStateProvider}
     * @param provider the {@link SavedStateProvider} to register
     * @throws IllegalArgumentException if the given key was already registered
     */
    public final void registerSavedStateProvider(String key,
            SavedStateProvider provider) {
        // putIfAbsent keeps the first provider. A duplicate key throws and leaves the existing
        // provider registered.
        SavedStateProvider oldProvider = providers.putIfAbsent(key, provider);
        boolean nothingRegisteredWithTheKey = oldProvider == null;
        if (!nothingRegisteredWithTheKey) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is"
                    + " already registered");
        }
    }

    /**
     * Supplies the state to be saved for a registered key.
     */
    public interface SavedStateProvider {
        Bundle saveState();
    }

    /**
     * Callback receiving the owner of the saved state.
     */
    public interface OnRestoreListener {
        void onRestore(SavedStateRegistryOwner owner);
    }
}
