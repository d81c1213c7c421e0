package app.content

import app.R
import app.pipeline.PipelineEvent
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Shows a failed content request as a short message (a toast) through the message id it gives. */
object ContentErrorPresenter {
    @JvmStatic
    fun present(failure: PipelineEvent.Failure, showMessage: (Int) -> Unit) {
        showMessage(
            when (failure.error) {
                is UnknownHostException -> R.string.error_bad_address
                is ConnectException, is SocketTimeoutException -> R.string.error_connection_not_established
                else -> R.string.error_not_connected
            }
        )
    }
}
