/*
 * Holds six attribute IDs in one array; final fixes the reference, not the contents.
 */
package app.clock;

public final class ThemeAttrs {
  public static final int[] attrIds =
          new int[] {2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903258};
}
