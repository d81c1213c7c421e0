package app.content

import app.url.KgoUrl

/** The toolbar image: the selected tab's own, else the site's. */
class ModuleCombiner : suspend (KgoUrl?, KgoUrl?) -> KgoUrl? {
    override suspend fun invoke(siteImage: KgoUrl?, tabImage: KgoUrl?): KgoUrl? = tabImage ?: siteImage
}
