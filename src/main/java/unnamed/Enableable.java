/*
 * A Holder that can also report whether it is enabled.
 */
package unnamed;

public interface Enableable extends Holder {
   boolean isEnabled();
}
