package app.activity

import android.content.Intent

/**
 * One call of an activity's onActivityResult, as the activities publish it (ModuleActivity on its
 * activity-result flow, KurogoBaseActivity on the event bus). Collectors such as FilteredFlow pick
 * the results for their own request code.
 */
class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)

/** The same result under the name that ModuleActivity gives it. */
typealias ActivityResultEvent = ActivityResult
