package app.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import e8.b0_2
import kotlinx.coroutines.CompletableDeferred

class BitmapLoadCallback(val continuation: CompletableDeferred<Bitmap>) : b0_2 {
    override fun b() {
    }

    override fun a(drawable: Drawable?) {
    }

    /**
     * Only c completes the deferred; later calls are ignored because complete succeeds once.
     */
    override fun c(bitmap: Bitmap, from: Int) {
        continuation.complete(bitmap)
    }
}
