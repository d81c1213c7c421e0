package app.api

/** A tab configuration with tabs, under the name that the app-link handler uses: the same thing as [Tabbed]. */
typealias TabbedResult = Tabbed
