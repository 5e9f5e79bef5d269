/*
 * Returns the downloads view model's class-name string as its key, with a non-null check from
 * Dagger's Preconditions.
 */
package app.ondemand;

import dagger.internal.Preconditions;
import di.InstanceFactory;

public final class OnDemandDownloadsKeyProvider implements InstanceFactory {
    public static String getKey() {
        return Preconditions.checkNotNull(OnDemandDownloadsClassName.getClassName());
    }
}
