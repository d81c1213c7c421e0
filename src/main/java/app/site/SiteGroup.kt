package app.site

/** A group of sites of the sites list ("sitegroups": {id, name}). */
data class SiteGroup(@JvmField val id: String?, @JvmField val name: String?)
