package app.colors

import android.content.res.ColorStateList

object ColorUtils {
    /** [color] for an enabled view, the same colour at 38% opacity for a disabled one. */
    @JvmStatic
    fun stateListOf(color: Int): ColorStateList {
        val disabled = (color and 0x00FFFFFF) or (((color ushr 24) * 38 / 100) shl 24)
        return ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(disabled, color),
        )
    }
}
