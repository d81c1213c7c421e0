package app.context

import android.content.Context

/** Something that holds a Context. */
interface ContextHolder {
    val context: Context
}
