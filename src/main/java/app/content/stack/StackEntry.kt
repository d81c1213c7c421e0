package app.content.stack

/** An entry of the app's content: the back stack that a pipeline shows ([ContentStack]). */
interface StackEntry
