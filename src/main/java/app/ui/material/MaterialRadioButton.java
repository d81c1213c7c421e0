/*
 * A radio button that can tint itself from theme colours. setUseMaterialThemeColors applies or
 * clears a tint list that is built on first use and then cached per button. onAttachedToWindow
 * reapplies that list when the flag is on but no tint is set.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;

/** A {@link RadioButton} that supports Material Design features. */
public final class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Rows pair with the colours in the tint list by index. A negative attribute means the state
   * must be absent, and ColorStateList uses the first row that matches.
   */
  public static final int[][] TINT_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public static final int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The list is built only once, so theme colours that change later are not picked up because
    // the cached list is reused.
    if (materialTintList == null) {
      int[] tintColors = new int[TINT_STATES.length];
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      tintColors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
      // Each colour is overlaid on the surface colour at the given alpha. Checked and enabled uses
      // the activated colour fully opaque, unchecked and enabled uses onSurface at 0.54, and both
      // disabled rows use 0.38.
      tintColors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      tintColors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      tintColors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      materialTintList = new ColorStateList(TINT_STATES, tintColors);
    }
    return materialTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Reapplies the tint only when the flag is set and no button tint is present.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Determines if the {@link MaterialRadioButton} uses the Material Design color system.
   *
   * @param useMaterialThemeColors Flag indicating if the button should adopt the Material Design
   *     colors colorControlActivated, colorOnSurface and colorSurface.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      setButtonTintList(null);
    }
  }
}
