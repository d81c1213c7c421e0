@file:JvmName("ViewExtensions")

package app.ui

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.widget.ImageButton
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import theme.ToolbarTheme

/**
 * The system-bar insets this view receives, one value per insets pass. The insets are passed on
 * unconsumed, so child views still get them. A pass is requested at once, so a collector gets the
 * current insets without waiting for the next layout; the listener is removed when collection ends.
 */
fun View.insetsFlow(): Flow<Insets> = callbackFlow {
    ViewCompat.setOnApplyWindowInsetsListener(this@insetsFlow) { _, insets ->
        trySend(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
    ViewCompat.requestApplyInsets(this@insetsFlow)
    awaitClose { ViewCompat.setOnApplyWindowInsetsListener(this@insetsFlow, null) }
}

/**
 * Gives a toolbar-style button the touch feedback of its colour scheme: a light ripple on a dark
 * scheme, a dark ripple on a light one. The ripple has no mask, so it is drawn borderless around
 * the icon and the bar's own background shows through.
 */
fun ImageButton.applyThemeStyle(isDarkTheme: Boolean) {
    val rippleColor = if (isDarkTheme) LIGHT_RIPPLE else DARK_RIPPLE
    background = RippleDrawable(ColorStateList.valueOf(rippleColor), null, null)
}

/** True when the theme draws dark icons (a dark icon tint, so a light bar); null without a theme. */
fun isDarkTheme(theme: ToolbarTheme?): Boolean? = theme?.let { ColorUtils.calculateLuminance(it.iconTint) < 0.5 }

/** White at 20% opacity. */
private const val LIGHT_RIPPLE = 0x33FFFFFF

/** Black at 12% opacity. */
private const val DARK_RIPPLE = 0x1F000000
