package app.screen

/** The content that a screen (or a modal dialog) shows. */
interface ScreenContent
