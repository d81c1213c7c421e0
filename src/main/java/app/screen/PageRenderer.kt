package app.screen

/** Renders a page for a screen: given a scope and a content callback, gives the rendering's job (ScreenDependencies.pageRenderer). */
interface PageRenderer
