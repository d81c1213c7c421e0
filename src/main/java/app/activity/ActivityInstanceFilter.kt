/*
 * Passes on to the wrapped collector only the emitted values that are EmptyViewModel instances,
 * dropping all others.
 */
package app.activity

import app.binding.EmptyViewModel
import kotlinx.coroutines.flow.FlowCollector

class ActivityInstanceFilter(
    private val downstream: FlowCollector<EmptyViewModel>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is EmptyViewModel) {
            downstream.emit(value)
        }
    }
}
