package app.utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.api.NodeWriter
import app.binding.LiveDataSetter
import app.model.ImageUrl
import app.session.Session

object NavbarLiveDataHolder {
    val sessionLiveData = MutableLiveData<Session?>()
    /**
     * Starts false so a first observer gets a value at once; the other two start empty.
     */
    val isBusyLiveData = MutableLiveData(false)
    val navbarLiveData = MutableLiveData<ImageUrl>()
    val mergedLiveData = navbarLiveData.switchMap(c9.h_2(9))

    init {
        // The mediators are not retained; only their source registrations take effect.
        val mediatorLiveData = MediatorLiveData<Any>()
        mediatorLiveData.addSource(mergedLiveData, LiveDataObserverWrapper(k8.a_2(mediatorLiveData, 8)))
        // isBusyLiveData feeds both mediators, each with its own wrapper, so one change reaches
        // two observers.
        mediatorLiveData.addSource(isBusyLiveData, LiveDataObserverWrapper(NodeWriter(mediatorLiveData, 2)))
        val mediatorLiveData2 = MediatorLiveData<Any>()
        mediatorLiveData2.addSource(isBusyLiveData, LiveDataObserverWrapper(LiveDataSetter(mediatorLiveData2, 1)))
    }
}
