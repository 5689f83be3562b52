package app.theme;

public abstract class ThemeAttrs {
  // Theme attribute resource ids.
  public static final int[] THEME_ATTRS =
      new int[] {
          2130968785, 2130969351, 2130969906,
      };
}
