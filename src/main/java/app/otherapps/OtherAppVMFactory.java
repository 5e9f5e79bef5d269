/*
 * Returns a new OtherAppVM on each call; strings and style are set through OtherAppSetters.
 */
package app.otherapps;

import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;

import di.InstanceFactory;

public final class OtherAppVMFactory implements InstanceFactory {
    public static OtherAppVM create() {
        return new OtherAppVM();
    }
}
