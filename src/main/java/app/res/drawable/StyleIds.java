/*
 * Holds two fixed integer identifiers, one for a primary and one for a secondary style resource.
 */
package app.res.drawable;

public final class StyleIds {

  public static final int primaryResId = 2131886125;

  public static final int secondaryResId = 2131886473;
}
