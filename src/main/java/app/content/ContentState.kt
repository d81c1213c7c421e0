package app.content

/** The state of the app's content ([ContentRepository.state]): which pipelines there are and which one shows. */
interface ContentState
