package app.site

/**
 * The URLs of the site in use: [siteUrl], where the API requests go (preference "KurogoURL", else
 * the manifest's), and [launchUrl], the page to open first (preference "launch_url", else the site
 * URL).
 */
data class SiteUrls(val siteUrl: String, val launchUrl: String)
