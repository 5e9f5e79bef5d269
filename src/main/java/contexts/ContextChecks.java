/*
 * Reads the app's own manifest metadata on every call. It returns true only when the metadata
 * bundle exists and holds the key set to true.
 */
package contexts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Hilt's fragment getContext() fix: on unless the app's manifest metadata turns it off. */
public final class ContextChecks {
    private ContextChecks() {
    }

    public static boolean isGetContextFixDisabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null
                    && info.metaData.getBoolean("dagger.hilt.android.internal.disableFragmentGetContextFix", false);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, the method falls back to false, the
            // same as when the key is absent.
            return false;
        }
    }
}
