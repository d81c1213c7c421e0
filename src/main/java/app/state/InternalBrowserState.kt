package app.state

/**
 * The theme of the in-app browser bar: its background, its colour scheme ("dark" or "light") and
 * the tint of each of its four buttons (back, forward, open external, refresh).
 */
class InternalBrowserState @JvmOverloads constructor(
    @JvmField val backgroundColor: Int = 0xFFF5F5F5.toInt(),
    @JvmField val colorScheme: String? = "light",
    @JvmField val firstIconColor: Int = 0xFF424242.toInt(),
    @JvmField val secondIconColor: Int = 0xFF424242.toInt(),
    @JvmField val thirdIconColor: Int = 0xFF424242.toInt(),
    @JvmField val fourthIconColor: Int = 0xFF424242.toInt(),
)
