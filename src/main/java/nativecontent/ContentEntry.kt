package nativecontent

import androidx.lifecycle.ViewModel

/** Content shown natively instead of in a web view: its view model and its toolbar. */
class ContentEntry(
    @JvmField val lifecycle: ViewModel,
    @JvmField val toolbar: Toolbar,
) {
    /** What the toolbar shows for the content. */
    class Toolbar(@JvmField val title: String)
}
