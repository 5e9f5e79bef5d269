/*
 * Builds a new OnDemandDownloadsFragmentVM with its no-argument constructor on every call. Its
 * strings and style are assigned separately, through OnDemandDownloadsSetters.
 */
package app.ondemand;

import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;

import di.InstanceFactory;

public final class OnDemandDownloadsFragmentVMFactory implements InstanceFactory {
    public static OnDemandDownloadsFragmentVM create() {
        return new OnDemandDownloadsFragmentVM();
    }
}
