/*
 * Fold step that keeps the first StatusReporter element of a coroutine context, or null when there
 * is none.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ElementFinder : (Any?, CoroutineContext.Element) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(found: Any?, element: CoroutineContext.Element): Any? = when {
        found != null -> found as StatusReporter<*>
        element is StatusReporter<*> -> element as StatusReporter<Any?>
        else -> null
    }
}
