package app.appbar

import kotlinx.coroutines.flow.Flow

/** The app bar (toolbar) as the site config wants it: shown or hidden. */
class AppBarState(@JvmField val visible: Flow<Boolean>)
