package app.actions

/** An action for a link target: what it is called and the URL that it opens. */
class Action(
    @JvmField val target: Any?,
    @JvmField val name: String?,
    @JvmField val url: String?,
) {
    object Factory {
        /** The action that opens [target]. */
        @JvmStatic
        fun create(target: Any?, name: String?): Action = Action(target, name, null)
    }

    companion object {
        /**
         * A copy of [base] with [name] and [url] where they are given (Kotlin's copy with default
         * arguments as Java calls it; [mask] is that call's default-argument mask).
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun copy(base: Action, name: String?, url: String?, extra1: Any?, extra2: Any?, mask: Int): Action =
            Action(base.target, name ?: base.name, url ?: base.url)
    }
}
