package app.site

/** One site of the sites list: its title, its group, and its root and home URLs. */
data class Site(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val group: SiteGroup?,
    @JvmField val rootUrl: String?,
    @JvmField val homeUrl: String?
)
