package app.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.CompletableDeferred

class BitmapLoadCallback(val continuation: CompletableDeferred<Bitmap>) : Target {
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // No bitmap comes: the waiting load ends with nothing to emit.
        continuation.cancel()
    }

    override fun onPrepareLoad(drawable: Drawable?) {
    }

    /**
     * Completes the deferred, unless a failure cancelled it; later calls are ignored because complete
     * succeeds once.
     */
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        continuation.complete(bitmap)
    }
}
