package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.TabbedContentBinding
import app.resources.LayoutRes

/**
 * Inflates unattached and attaches only when upstream is true. parent must then be non-null.
 */
internal object TabbedContentViewInflater : (LayoutInflater, ViewGroup?, Boolean) -> TabbedContentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        upstream: Boolean,
    ): TabbedContentBinding {
        val root = inflater.inflate(
            LayoutRes.tabbed_content_view_model,
            parent,
            false
        )
        if (upstream) parent!!.addView(root)
        if (root == null) throw NullPointerException("rootView")
        // The layout root must be a FrameLayout, or this cast throws.
        return TabbedContentBinding(
            root as FrameLayout,
        )
    }
}
