package app.connectivity

/** How far the connectivity message sits above its usual place: added to its bottom margin. */
class ConnectivityMessageState(val bottomMarginOffset: Int)
