package app.content

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * The offline notice: a bottom bar that shows [content] (the connectivity message view) in
 * [parent], fading the content in and out as the bar comes and goes.
 */
class ConnectivitySnackbar(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback,
) : BaseTransientBottomBar<ConnectivitySnackbar>(context, parent, content, contentViewCallback) {

    /** Fades [content] in when the bar shows and out when it goes. */
    class ContentViewCallback(
        private val content: View,
    ) : com.google.android.material.snackbar.ContentViewCallback {

        override fun animateContentIn(delay: Int, duration: Int) {
            content.alpha = 0f
            content.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            content.alpha = 1f
            content.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }
}
