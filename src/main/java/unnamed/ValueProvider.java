/*
 * Generic interface for anything that supplies a value of type R through get().
 */
package unnamed;

public interface ValueProvider<R> {
	R get();
}
