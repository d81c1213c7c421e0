/*
 * Adapts the generated binding's static inflate to a function value, so it can be passed wherever
 * an inflater of that binding is expected.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ContentViewModelBinding

internal object ContentViewInflater : (LayoutInflater, ViewGroup?, Boolean) -> ContentViewModelBinding {
    /**
     * The upstream flag goes straight to inflate as its attach-to-parent argument.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        upstream: Boolean,
    ): ContentViewModelBinding = ContentViewModelBinding.inflate(inflater, parent, upstream)
}
