package app.callback

import app.screen.ScreenContent

/**
 * A content callback of a view model (merged lambda class; ActionLauncher and ClickActionHandler
 * use kind 3 on a web view model): what the page renderer calls with the content it made.
 * Nothing constructs the renderer that calls it, and it does nothing with the content.
 */
class ViewModelCallback(private val viewModel: Any, private val kind: Int) : (ScreenContent) -> Unit {
    override fun invoke(content: ScreenContent) {}
}
