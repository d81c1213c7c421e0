/*
 * Adds the state's bottomMarginOffset to the bottom margin of the bound layout's root view.
 */
package app.content

import android.view.ViewGroup
import app.connectivity.ConnectivityMessageState
import app.databinding.ConnectivitySnackbarBinding as ConnectivityBinding

class ConnectivityMessageBinder(
    private val model: ConnectivityMessageState,
    private val layoutBinding: ConnectivityBinding
) {
    fun bind() {
        val view = layoutBinding.root

        model.apply {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // This adds to the current margin, so a margin of 16 with an offset of 8 becomes 24,
            // and each later bind adds 8 again.
            params.bottomMargin += bottomMarginOffset
            view.layoutParams = params
        }
    }
}
