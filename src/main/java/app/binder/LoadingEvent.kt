package app.binder

/**
 * A scroll change of a web view. [activeLoads] is the view's vertical scroll offset: 0 means the
 * page is at its top.
 */
class LoadingEvent(@JvmField val activeLoads: Int)
