/*
 * Turns each request that passes the url filter into its request url string. The downstream
 * collector is wrapped so that filtering and mapping happen in one upstream collection.
 */
package app.binding

import app.navigation.NavigationRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class UrlMappedFlow(private val upstream: UrlFilteredFlow) : Flow<String> {

  class UrlMapCollector(private val collector: FlowCollector<String>) : FlowCollector<NavigationRequest> {
    override suspend fun emit(value: NavigationRequest) {
      collector.emit(value.request.url)
    }
  }

  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(UrlMapCollector(collector))
  }
}
