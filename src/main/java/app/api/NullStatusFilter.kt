/*
 * Forwards only null values downstream; every non-null value is dropped.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class NullStatusFilter<T : Any>(
    private val downstream: FlowCollector<T?>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) return
        downstream.emit(value)
    }
}
