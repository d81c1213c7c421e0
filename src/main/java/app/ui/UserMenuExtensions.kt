package app.ui

import android.app.Activity

/**
 * Whether the user menu popup shown over this activity ends with its close row. Nothing in the
 * app turns the row off, so it is always shown.
 */
fun Activity.closeMenuShown(): Boolean = true
