package app.login2

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The activity results of the external login's browser activity (its request code). */
class ActivityResultFlow(private val upstream: Flow<ActivityResult>) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect { result ->
            if (result.requestCode == ExternalLoginLaunchBlock.REQUEST_CODE) {
                collector.emit(result)
            }
        }
    }
}
