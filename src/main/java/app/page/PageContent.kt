package app.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.http.EmptySite
import app.http.Site

/** The page a web view shows: its URL, its title, and the site state behind it. */
class PageContent @JvmOverloads constructor(
    @JvmField val url: String?,
    @JvmField val title: String? = null,
    @JvmField val site: LiveData<Site> = MutableLiveData(EmptySite),
)
