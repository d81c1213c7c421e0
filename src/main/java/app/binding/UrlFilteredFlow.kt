/*
 * Forwards upstream navigation requests only when the page's url or original url equals the view
 * model's current repository url. It does this by wrapping each downstream collector in a
 * filtering collector.
 */
package app.binding

import app.navigation.NavigationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UrlFilteredFlow(
  private val upstream: Flow<NavigationRequest>,
  private val viewModel: WebViewViewModel,
) : Flow<NavigationRequest> {

  class UrlFilterCollector(
    private val collector: FlowCollector<NavigationRequest>,
    private val viewModel: WebViewViewModel,
  ) : FlowCollector<NavigationRequest> {
    override suspend fun emit(value: NavigationRequest) {
      // The repository url is read per request, so a request whose url differs but whose original
      // url matches still passes.
      if (value.page.url == viewModel.pageRepository.url
        || value.page.originalUrl == viewModel.pageRepository.url) {
        collector.emit(value)
      }
    }
  }

  override suspend fun collect(collector: FlowCollector<NavigationRequest>) {
    upstream.collect(UrlFilterCollector(collector, viewModel))
  }
}
