package app.selection

import android.content.Context

/** A selection made from a [Builder] over a context. */
class PipelineSelection(@JvmField val builder: Builder) {
    class Builder(@JvmField val context: Context)
}
