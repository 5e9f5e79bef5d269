/*
 * Holds one fixed integer identifier for a drawable icon resource.
 */
package app.res.drawable;

public final class DrawableIds {

  public static final int iconResId = 2131231520;
}
