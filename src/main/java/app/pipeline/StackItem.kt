package app.pipeline

import app.content.stack.StackEntry

/** The shown item of the content: the back stack of the selected tab. */
class StackItem(@JvmField val entry: StackEntry)
