package app.utils

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.model.ImageUrl
import e8.s_2
import e8.w_2
import kotlinx.coroutines.CompletableDeferred

suspend fun loadNavbarBackground(scope: LiveDataScope<Any?>, image: ImageUrl?) {
    // A null image emits nothing and leaves the scope's value unchanged.
    if (image == null) {
        return
    }

    val deferred = CompletableDeferred<Bitmap>()
    val callback = BitmapLoadCallback(deferred)

    w_2(s_2.e(), image.toUri()).d(callback)

    // Suspends until the callback completes the deferred; one bitmap per call.
    val bitmap = deferred.await()
    scope.emit(bitmap)
}
