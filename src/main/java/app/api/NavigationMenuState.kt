package app.api

/** The menus response's "navigation" object: the navigation drawer's content. */
data class NavigationMenuState(
    @JvmField val title: String?,
    @JvmField val image: String?,
    @JvmField val sections: List<MenuSection>?,
    @JvmField val siteSearchForm: MenuSearchInput?,
    @JvmField val footer: MenuFooter?,
    @JvmField val titleOpen: String?,
    @JvmField val titleClose: String?
)
