package app.forms

/** What a form asks for. */
sealed class FormEvent {
    sealed class Action : FormEvent() {
        /** Submit the named fields. */
        data class Submit(@JvmField val fields: List<String>) : Action()
    }
}
