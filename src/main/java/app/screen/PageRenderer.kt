package app.screen

import kotlinx.coroutines.CoroutineScope

/** Renders a page for a screen: given a scope and a content callback, gives the rendering's job (ScreenDependencies.pageRenderer). */
interface PageRenderer : (CoroutineScope, (ScreenContent) -> Unit) -> Any?
