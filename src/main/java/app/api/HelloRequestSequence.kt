/*
 * Feeds a producer channel with hello API results: a cached response first, then Loading,
 * LoadedJson, DoneResult or Failure values from fresh requests. run launches several collectors in
 * the sequencer's scope that signal loading or re-request, then suspends collecting site state
 * itself, so it returns only when that flow completes. fetchToken and the final collector pass the
 * current site token to doHelloRequest.
 */
package app.api

import app.activity.ActionDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HelloRequestSequence(val sequencer: ApiSequencer) {

	suspend fun run(
		fl: ProducerScope<Result<HelloApiResponse>>,
	) {

		sequencer.endpointListener()


		// A cached response, if present, is sent before any request is made.
		sequencer.cache.read<HelloResponse>(
			key = "helloResponseJson",
			ActionDispatcher(1)
		)?.also { emit: HelloApiResponse ->
			fl.send(DoneResult(emit))
		}


		sequencer.scope.launch {
			sequencer.isLoading.filter { it }.collectLatest {
				fl.send(Loading<HelloResponse>())
			}
		}


		sequencer.scope.launch {
			sequencer.responseState.collect {
				fetchToken(fl)

			}
		}


		sequencer.scope.launch {
			// Equal neighbours are skipped before nulls are removed, so A, null, A still refetches
			// twice.
			sequencer.responseStream.distinctUntilChangedBy { it }.filterNotNull().collectLatest {
				fetchToken(fl)
			}
		}


		sequencer.scope.launch {
			sequencer.newRequestsFlow.collectLatest {

				// A null request or null params gives an empty header map.
				val headers: Map<String, List<String>> =
					it?.params?.let { sequencer.withoutNullValues(it) } ?: mapOf()


				// Re-sends the hello request with these headers whenever the site state changes
				@Suppress("UNCHECKED_CAST")
				sequencer.siteRequestRepository.stateFlow.collectLatest(HelloRequestSender(fl as ProducerScope<Result<HelloResponse?>>, headers, sequencer))
			}
		}



		// collectLatest cancels an unfinished request when a newer state arrives.
		sequencer.siteRequestRepository.stateFlow.collectLatest {
			sequencer.isLoading.value = true
			doHelloRequest(fl, it.token, mapOf())
		}
	}

	private suspend fun fetchToken(
		fl: ProducerScope<Result<HelloApiResponse>>,
	) {
		val i: SiteRequestState = sequencer.siteRequestRepository.stateFlow.first()
		doHelloRequest(fl, i.token, mapOf())
	}


	suspend fun doHelloRequest(
		fl: ProducerScope<Result<HelloApiResponse>>,
		token: String,
		params: Map<String, List<String>>
	) {
		fl.send(Loading())
		// A null raw response sends only Failure after Loading. Otherwise LoadedJson is sent, then
		// DoneResult, or Failure when endpointDataResponse is null.
		sequencer.requestApi(token, params)?.also {

			fl.send(
				LoadedJson(
					it
				)
			)


			sequencer.requestApiCall<HelloResponse>(it, ApiDispatcher(3)).endpointDataResponse?.also {

				fl.send(
					DoneResult(it)
				)
			} ?: fl.send(Failure())


		} ?: fl.send(Failure())
	}

}
