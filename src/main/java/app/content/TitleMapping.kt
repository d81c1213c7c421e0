/*
 * Drops null themes and repeats of the theme just passed, so collectors see only real changes of
 * the toolbar's colours.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import theme.ToolbarTheme

/** The toolbar's colours, once known, once per change. */
class TitleMapping(private val titles: Flow<ToolbarTheme?>) : Flow<ToolbarTheme> {
    override suspend fun collect(collector: FlowCollector<ToolbarTheme>) {
        // Nulls go before the comparison, so null, A, null, A emits A once.
        titles.filterNotNull().distinctUntilChanged().collect(collector)
    }
}
