package app.http

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filters a flow of ActivityResult on the expected request code to find the response */
class FilteredFlow(
  val upstream: Flow<ActivityResult>,
  val target: Int)
  : Flow<ActivityResult> {
  /**
   * Nothing is buffered, so a result emitted before collection starts is seen only if the upstream
   * replays it.
   */
  override suspend fun collect(collector: FlowCollector<ActivityResult>) =
    upstream.collect(Collector(collector, target))

  class Collector(
    val downstream: FlowCollector<ActivityResult>,
    val target: Int
  ) : FlowCollector<ActivityResult> {
    // Results with any other request code are dropped silently.
    override suspend fun emit(value: ActivityResult) {
      if (value.requestCode == target) {
        downstream.emit(value)
      }
    }
  }
}
