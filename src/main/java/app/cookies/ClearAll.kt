package app.cookies

suspend fun clearAll(onDone: (() -> Unit)?) {
    // onDone runs only after flushPending returns; a null onDone is skipped.
    CookieManagerCookieJarAdapter.flushPending()
    onDone?.invoke()
}
