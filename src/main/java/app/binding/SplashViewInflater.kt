/*
 * Inflates the splash layout without attaching it, adds it to parent when upstream is true, and
 * checks that its three image views exist before building the binding. Only the root and the busy
 * box are kept in the binding. A missing child throws a NullPointerException naming its resource.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.SplashViewModelBinding
import app.R.id as IdRes
import app.resources.LayoutRes

internal object SplashViewInflater : (LayoutInflater, ViewGroup?, Boolean) -> SplashViewModelBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        upstream: Boolean,
    ): SplashViewModelBinding {
        val root = inflater.inflate(
            LayoutRes.splash_view_model,
            parent,
            false
        )
        // When upstream is true, parent must be non-null, or this throws.
        if (upstream) parent!!.addView(root)
        // Holds the id of the last view looked up, for the error message.
        var id = IdRes.splashBackground
        // Checks run in the order background, busy box, logo; id always holds the one just tried,
        // so the message names the first one missing.
        if (ViewBindings.findChildViewById<ImageView>(root, id) != null) {
            id = IdRes.splashBusyBox
            val busyBox = ViewBindings.findChildViewById<ImageView>(root, id)
            if (busyBox != null) {
                id = IdRes.splashLogo
                if (ViewBindings.findChildViewById<ImageView>(root, id) != null) {
                    return SplashViewModelBinding(
                        root as ConstraintLayout,
                        busyBox,
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
