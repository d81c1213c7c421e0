/*
 * Turns each new non-null login URL from the sequencer into a login POST and reports progress as
 * LoginState values on a producer channel. Because collectLatest is used, a newer distinct URL
 * cancels the request still running for the previous one. For each URL, LoginStateRequest sends
 * Started, runs the request, maps any login JSON to an AuthEvent and sends Finished.
 */
package app.api

import android.net.Uri
import app.http.HttpRequest
import app.login.LoginResponseWithJson
import app.login.LoginState
import app.login.LoginUrlInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class LoginStateFetch(
    private val sequencer: ApiSequencer
) : suspend (ProducerScope<LoginState>) -> Unit {

    /**
     * distinctUntilChanged drops a URL equal to the previous one, so repeated emissions do not
     * restart the request.
     */
    override suspend fun invoke(state: ProducerScope<LoginState>) {
        sequencer.loginUrlFlow
            .filterNotNull()
            .distinctUntilChanged()
            .collectLatest(LoginStateRequest(
                state = state,
                sequencer = sequencer
            ))
    }

    private class LoginStateRequest(
        private val state: ProducerScope<LoginState>,
        private val sequencer: ApiSequencer
    ) : suspend (LoginUrlInfo) -> Unit {

        override suspend fun invoke(loginUrl: LoginUrlInfo) {
            state.send(LoginState.Started(loginUrl))
            // The query part of the login URL is sent as the form body of a POST to the bare URL
            val parsedUrl = Uri.parse(loginUrl.loginUrl)
            val encodedQuery = parsedUrl.encodedQuery
            // For a URL ending in /login?a=1&b=2, the body becomes a=1&b=2 and the URL keeps only
            // /login.
            val pureUrl = parsedUrl.buildUpon().clearQuery().build().toString()

            val response = getAuthResponse(
                loginUrlResponse = sequencer.httpRequestRunner.run(
                    HttpRequest(
                        pureUrl,
                        "POST",
                        mapOf("Content-Type" to "application/x-www-form-urlencoded"),
                        true,
                        encodedQuery
                    )
                ),
                loginUrl = loginUrl,
                returnUrl = loginUrl.overriddenReturnUrl
            )
            // Finished carries a null response when the request gave no JSON or no login JSON.
            state.send(LoginState.Finished(loginUrl, response))
        }

        /**
         * Returns null when there is no HTTP response, no JSON or no login JSON; the FetchedJson
         * state is built only to parse the answer and is not sent on the channel.
         */
        private suspend fun getAuthResponse(
            loginUrlResponse: ApiRequestRunner.ApiResponse?,
            loginUrl: LoginUrlInfo,
            returnUrl: String?
        ) = loginUrlResponse?.responseJson?.let {
            LoginState.FetchedJson(loginUrl, LoginResponseWithJson(loginUrl, it))
        }?.response?.loginJson?.let { loginJson ->
            // The answer's own return URL wins; the login URL's overridden one is the fallback.
            AuthEvent.fromJson(loginJson).let { event ->
                if (event.returnUrl == null && returnUrl != null) event.copy(returnUrl = returnUrl) else event
            }
        }
    }
}
