/*
 * Holds one fixed integer identifier that refers to a title resource.
 */
package app.res.layout;

public final class LayoutIds {

  public static final int titleResId = 2131623982;
}
