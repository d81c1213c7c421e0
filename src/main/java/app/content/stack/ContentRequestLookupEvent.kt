package app.content.stack

/** Events that the request lookup's users send through [ContentRequestLookup.events]. */
sealed class ContentRequestLookupEvent {
    /** The modal content dialog was dismissed. */
    object ModalDismissed : ContentRequestLookupEvent()
}
