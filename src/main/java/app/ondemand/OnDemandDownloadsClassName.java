/*
 * Holds the fully qualified name of the downloads fragment view model, which
 * OnDemandDownloadsKeyProvider returns as its key.
 */
package app.ondemand;

public final class OnDemandDownloadsClassName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM";
    }
}
