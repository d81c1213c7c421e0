package app.di

/** The app's graph under the name that MultiProvider gives it. */
typealias ApplicationGraph = EntryPointDependencies
