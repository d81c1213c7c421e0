/*
 * Loads a navbar image with Picasso and emits the bitmap into a liveData block; a null image emits
 * nothing.
 */
package app.utils

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.model.ImageUrl
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CompletableDeferred

suspend fun loadNavbarBackground(scope: LiveDataScope<Any?>, image: ImageUrl?) {
    if (image == null) {
        return
    }

    val deferred = CompletableDeferred<Bitmap>()
    val callback = BitmapLoadCallback(deferred)

    Picasso.get().load(image.toUri()).into(callback)

    // A failed load cancels the deferred, so await throws instead.
    val bitmap = deferred.await()
    scope.emit(bitmap)
}
