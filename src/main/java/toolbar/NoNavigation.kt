package toolbar

/**
 * No navigation button. One shared instance: the menu updater matches it by identity, Java reads
 * it as NONE or INSTANCE, Kotlin as the object.
 */
object NoNavigation : NavigationAction({}) {
    @JvmField
    val NONE: NoNavigation = this
}
