package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HelloStatusFlow(
    private val upstream: Flow<Result<HelloResponse>>
) : Flow<Result<HelloResponse>> {

    override suspend fun collect(collector: FlowCollector<Result<HelloResponse>>) = upstream.collect(
        ResponseTypeFilter<Result<HelloResponse>>(collector)
    )

    private class ResponseTypeFilter<T>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only the final results, Done and Failure, reach the collector; any other Result
            // subtype is dropped here.
            if (value !is Done<*> && value !is Failure<*>) return
            downstream.emit(value)
        }
    }
}
