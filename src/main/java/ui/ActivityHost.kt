package ui

import android.app.Activity

/** Something that shows UI in an activity. */
interface ActivityHost {
    val activity: Activity
}
