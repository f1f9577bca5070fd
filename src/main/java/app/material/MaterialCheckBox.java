/*
 * Check box whose button tint comes either from an explicit buttonTint attribute or, when a flag
 * is set, from a tint list built from theme colors. The constructor wraps the context in a theme
 * overlay, applies any explicit tint and stores the flag. onAttachedToWindow applies the theme
 * tint only if no tint is set yet, and the built list is cached for later use.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import colors.ThemeColors;
import com.google.android.material.internal.ThemeEnforcement;
import material.Attrs;
import material.Styleables;
import material.Styles;
import styling.StyledResources;
import theming.ThemeOverlayWrapper;

/** A check box that can tint its button with colors taken from the current theme. */
public class MaterialCheckBox extends AppCompatCheckBox {
  private static final int defStyleRes = Styles.defaultCheckBox;

  /**
   * Rows line up with the colors array built below. A negative ID means the state must be absent,
   * and the first matching row wins, so the order matters.
   */
  private static final int[][] stateList = {
    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
  };

  private ColorStateList materialTintList;
  private boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, Attrs.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(ThemeOverlayWrapper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
    // Reads from getContext(), the overlay-wrapped context, so overlay values apply when
    // attributes are resolved.
    Context context_ = getContext();
    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            context_,
            attrs,
            Styleables.checkBox,
            defStyleAttr,
            defStyleRes);
    if (attributes.hasValue(Styleables.checkBoxButtonTint)) {
      CompoundButtonCompat.setButtonTintList(
        this,
        StyledResources.getColorStateList(context_, attributes, Styleables.checkBoxButtonTint)
      );
    }

    useMaterialThemeColors = attributes.getBoolean(Styleables.checkBoxUseMaterialThemeColors, false);
    attributes.recycle();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // An explicit tint leaves getButtonTintList non-null, so it takes precedence over the theme
    // colors.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off clears any tint, including one set from XML.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built on first use and then kept, so later theme changes do not reach this instance.
    if (materialTintList == null) {
      int colorControlActivated =
          ThemeColors.getColor(this, Attrs.colorControlActivated);
      int colorOnSurface = ThemeColors.getColor(this, Attrs.colorOnSurface);
      int colorSurface = ThemeColors.getColor(this, Attrs.colorSurface);

      // Each state's color is layered over the surface color with the given alpha
      float uncheckedAlpha = 0.54F;
      float disabledAlpha = 0.38F;
      // Enabled and checked uses the activated color at full strength, enabled and unchecked uses
      // on-surface at 0.54, and both disabled states use on-surface at 0.38.
      int[] colors =
          new int[] {
            ThemeColors.layer(colorSurface, colorControlActivated, 1.0F),
            ThemeColors.layer(colorSurface, colorOnSurface, uncheckedAlpha),
            ThemeColors.layer(colorSurface, colorOnSurface, disabledAlpha),
            ThemeColors.layer(colorSurface, colorOnSurface, disabledAlpha),
          };

      materialTintList = new ColorStateList(stateList, colors);
    }
    return materialTintList;
  }

}
