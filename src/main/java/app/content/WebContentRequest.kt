package app.content

import app.binding.WebContentViewModel
import app.content.stack.ContentRequestResult
import kotlinx.coroutines.CoroutineScope

/**
 * The lookup's result for a [ContentSettings] request, shown as web content: the settings it
 * loads, the scope its view model lives in, and the web content view model last made for it.
 */
class WebContentRequest(
    @JvmField val settings: ContentSettings,
    @JvmField val viewModelScope: CoroutineScope,
) : ContentRequestResult(settings, viewModelScope) {
    @JvmField
    var webContentViewModel: WebContentViewModel? = null
}
