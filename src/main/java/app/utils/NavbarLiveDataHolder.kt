package app.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.api.NodeWriter
import app.binding.LiveDataSetter
import app.model.ImageUrl
import app.session.Session

object NavbarLiveDataHolder {
    @JvmField
    val sessionLiveData = MutableLiveData<Session?>()
    /**
     * Starts false so a first observer gets a value at once; the other two start empty.
     */
    @JvmField
    val isBusyLiveData = MutableLiveData(false)
    @JvmField
    val navbarLiveData = MutableLiveData<ImageUrl>()
    @JvmField
    val mergedLiveData = navbarLiveData.switchMap { image -> liveData { loadNavbarBackground(this, image) } }

    init {
        // The mediators are not retained; only their source registrations take effect.
        val mediatorLiveData = MediatorLiveData<Any>()
        mediatorLiveData.addSource(mergedLiveData, LiveDataObserverWrapper { bitmap ->
            // The twin of NodeWriter kind 2: the bitmap is only passed on while the flag is set.
            mediatorLiveData.value = if (bitmap != null && isBusyLiveData.value == true) bitmap else null
        })
        // isBusyLiveData feeds both mediators, each with its own wrapper, so one change reaches
        // two observers.
        mediatorLiveData.addSource(isBusyLiveData, LiveDataObserverWrapper(NodeWriter(mediatorLiveData, 2)))
        val mediatorLiveData2 = MediatorLiveData<Any>()
        mediatorLiveData2.addSource(isBusyLiveData, LiveDataObserverWrapper(LiveDataSetter(mediatorLiveData2, 1)))
    }
}
