/*
 * Static setter that stores an Indicator in the imported toggle view's field i.
 */
package app.di;

import io.didomi.sdk.view.mobile.DidomiToggle;

public final class ToggleSetter {
    public static void setIndicator(DidomiToggle instance, Indicator si) {
        instance.i = si;
    }
}
