/*
 * Resources subclass built with a null AssetManager; its protected constructor means only
 * subclasses can create it.
 */
package unnamed;

import android.content.res.Resources;

public class SafeResources extends Resources {
    protected SafeResources() {
        super(null);
    }
}
