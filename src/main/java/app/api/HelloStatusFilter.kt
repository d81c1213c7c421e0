/*
 * Forwards downstream only values that are HelloApiResponse instances; nulls and all other values
 * are dropped.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class HelloStatusFilter<T : Any>(
    private val downstream: FlowCollector<T?>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value !is HelloApiResponse) return
        downstream.emit(value)
    }
}
