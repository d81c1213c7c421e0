/*
 * Inflates the tabbed content layout without attaching it, adds it to parent when asked, and wraps
 * the root, which must be a FrameLayout, in the binding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.TabbedContentBinding as TabbedContentViewModelBinding
import app.resources.LayoutRes

internal object TabbedContentViewInflater : (LayoutInflater, ViewGroup?, Boolean) -> TabbedContentViewModelBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        upstream: Boolean,
    ): TabbedContentViewModelBinding {
        val root = inflater.inflate(
            LayoutRes.tabbed_content_view_model,
            parent,
            false
        )
        // If upstream is true and parent is null, this throws.
        if (upstream) parent!!.addView(root)
        if (root == null) throw NullPointerException("rootView")
        return TabbedContentViewModelBinding(
            root as FrameLayout,
        )
    }
}
