/*
 * Fold step over a coroutine context: starting from 0, it yields the only StatusReporter element
 * if there is one, otherwise their count.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ElementCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element !is StatusReporter<*>) return countOrElement
        val count = if (countOrElement is Int) countOrElement else 1
        return if (count == 0) element as Any else count + 1
    }
}
