/*
 * For each StatusReporter in a context, stores its describe value and the element at the
 * ThreadState's next index, then advances the index. Other elements pass through unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object StateSaver : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        val threadState = state as ThreadState
        if (element is StatusReporter<*>) {
            @Suppress("UNCHECKED_CAST")
            val ctx = element as StatusReporter<Any?>
            val oldValue = ctx.describe(threadState.context)
            threadState.values[threadState.index] = oldValue
            threadState.elements[threadState.index++] = ctx
        }
        return threadState
    }
}
