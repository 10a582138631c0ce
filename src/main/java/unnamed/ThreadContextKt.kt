package unnamed

import kotlin.coroutines.CoroutineContext

val noThreadElements = MarkerToken("NO_THREAD_ELEMENTS", 7)
/**
 * 0 for no StatusReporter, the element itself for one, the count for two or more.
 */
fun countElements(context: CoroutineContext): Any =
    context.fold(0, ElementCounter)!!

/**
 * Returns [noThreadElements] if context does not have any StatusReporter element.
 * Otherwise returns the state saved from its StatusReporter elements.
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is used as the count instead of folding the context again.
    val countOrElement = oldState ?: countElements(context)
    if (countOrElement == 0) return noThreadElements
    return if (countOrElement is Int) {
        context.fold(ThreadState(context, countOrElement), StateSaver)
    } else {
        @Suppress("UNCHECKED_CAST")
        (countOrElement as StatusReporter<Any?>).describe(context)
    }
}

/**
 * `oldState` is the result of [updateThreadContext].
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return // very fast path when nothing to do
    if (oldState is ThreadState) {
        // Restore in reverse order of saving
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.deliver(oldState.values[i])
        }
        return
    }
    // Single-reporter case: oldState is the bare value that reporter described.
    @Suppress("UNCHECKED_CAST")
    (context.fold(null, ElementFinder) as StatusReporter<Any?>).deliver(oldState)
}
