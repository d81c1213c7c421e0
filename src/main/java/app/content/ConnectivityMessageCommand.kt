package app.content

/** What the connectivity message is told to do. */
sealed class ConnectivityMessageCommand {
    /** The app is offline and shows offline content: show the message. */
    object ShowOfflineContent : ConnectivityMessageCommand()
}
