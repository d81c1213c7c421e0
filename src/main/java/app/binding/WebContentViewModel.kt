package app.binding

import androidx.lifecycle.ViewModel
import app.url.KgoUrl
import kotlinx.coroutines.CoroutineScope

class WebContentViewModel(
  val viewModel: WebViewViewModel,
  val pageRepository: DownloadResult,
  private val pageParams: KgoUrl,
) : ViewModel() {
  lateinit var scope: CoroutineScope

  /** What the content pipeline drives the page through: the web view model. */
  val controller: WebViewViewModel get() = viewModel
  /** The browser bar's view model, which its binder is looked up for. */
  val factory: DownloadResult get() = pageRepository
  /**
   * External URLs open natively unless _kgourl_nativebrowser is exactly internal_page.
   */
  @JvmField
  val openInNativeBrowser = pageParams.isExternal()
    && pageParams.getParameter("_kgourl_nativebrowser") != "internal_page"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class match, so subclasses never compare equal; pageRepository and scope are ignored.
    if (other?.javaClass != WebContentViewModel::class.java) return false

    other as WebContentViewModel

    if (viewModel != other.viewModel) return false
    if (pageParams != other.pageParams) return false

    return true
  }

  override fun hashCode(): Int {
    // Hashes viewModel.pageRepository; equal instances share viewModel, so their hashes match.
    var result = viewModel.pageRepository.hashCode()
    result = 31 * result + pageParams.hashCode()
    return result
  }
}
