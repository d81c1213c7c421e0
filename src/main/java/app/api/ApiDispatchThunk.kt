/*
 * Holds one captured value and a kind code. On invoke, it casts the value to the type that kind
 * expects, then builds, reads or acts on it. A capture of the wrong type for its kind fails with
 * ClassCastException at the cast.
 */
package app.api

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.ContentItem
import app.context.ContextHolder
import app.content.modal.ContentDialogFragment
import app.location.LocationPair
import app.location.LocationRequestConfig
import app.location.LocationPairResult
import app.params.ContentParams
import app.R
import app.selection.PipelineSelection
import com.google.android.gms.location.LocationRequest
import java.io.IOException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Handshake
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

// Runs one of several small actions on the captured value, selected by kind.
class ApiDispatchThunk(
    private val captured: Any?,
    private val kind: Int
) : () -> Any? {

    /**
     * Any kind not matched here, including negatives and values above 9, falls to the else branch
     * and must capture an Http2Connection.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (captured as ApiSequencer).let {
            // Asks the sequencer for a location with its current location settings value and the
            // literal 300000L as the second argument.
            it.locateFunction(it.locationSettings.value, 300000L)
        }
        1 -> PipelineSelection(
                    PipelineSelection.Builder((captured as ContextHolder).context)
                )
        2 -> {
            (captured as ContentDialogFragment).dismissContent()
            // Unit keeps this branch yielding a value for the Any? result.
            Unit
        }
        3 -> (captured as ConstraintLayout).findViewById<ViewGroup>(R.id.screen_view_model_custom_view)
        4 -> (captured as ContentParams).let {
            ContentItem(it.first, it.second, it.third)
        }
        // Hands back the captured string unchanged.
        5 -> captured as String
        6 -> (captured as LocationPair).let {
            LocationPairResult(it.first, it.second)
        }
        // Settings apply in the order priority, fastest interval, smallest displacement. A
        // negative fastest interval (say -1) or a negative displacement (say -0.5f) throws
        // IllegalArgumentException, so the partly configured request is never returned.
        7 -> LocationRequest.create().apply {
            val fl = (captured as LocationRequestConfig)
            this.setPriority(fl.options.priority)
            val fastestMillis = fl.options.fastestIntervalMillis
            if (fastestMillis < 0) {
                throw IllegalArgumentException(String.format("illegal fastest interval: %d", fastestMillis))
            }
            this.setFastestInterval(fastestMillis)
            val displacement = fl.options.minDisplacement
            if (displacement < 0.0f) {
                throw IllegalArgumentException("invalid displacement: $displacement")
            }
            this.setSmallestDisplacement(displacement)
        }
        // Only SSLPeerUnverifiedException becomes an empty list; any other exception from the
        // captured function propagates.
        8 -> try {
            (captured as () -> Any?)() as List<*>
        } catch (_: SSLPeerUnverifiedException) {
            emptyList<Any?>()
        }
        // Any peer certificate that is not an X509Certificate throws ClassCastException.
        9 -> (captured as Handshake).peerCertificates.map { it as X509Certificate }
        else -> {
            val connection = captured as Http2Connection
            // An IOException goes to connection.close with PROTOCOL_ERROR in both code slots, plus the
            // cause.
            try {
                // Sends a non-reply ping with DEGRADED_PING and 0 as its two payload values.
                connection.writer.ping(false, Http2Connection.DEGRADED_PING, 0)
            } catch (e: IOException) {
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }
            Unit
        }
    }
}
