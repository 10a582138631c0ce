/*
 * Cleans up after a remote Custom Tabs client dies. Holding the service's death-recipient map
 * lock, it takes the binder of the session callback, unlinks the recipient registered for that
 * binder, and removes the binder's map entry.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

import java.util.NoSuchElementException;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final CustomTabsService$a service;
    public final SessionToken wrapper;

    public ServiceDeathRecipient(CustomTabsService$a service, SessionToken wrapper) {
        this.service = service;
        this.wrapper = wrapper;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        CustomTabsService customTabsService = this.service.this$0;
        try {
            synchronized (customTabsService.mDeathRecipientMap) {
                IInterface callback = this.wrapper.callback;
                IBinder binder;
                // A session without a callback has no binder, so nothing is unlinked or removed.
                if (callback == null) {
                    binder = null;
                } else {
                    binder = callback.asBinder();
                }
                if (binder != null) {
                    // If unlinkToDeath throws NoSuchElementException, the catch below absorbs it
                    // and the map entry is not removed.
                    binder.unlinkToDeath(customTabsService.mDeathRecipientMap.getOrDefault(binder, null), 0);
                    customTabsService.mDeathRecipientMap.remove(binder);
                }
            }
        } catch (NoSuchElementException ignored) {
        }
    }
}
