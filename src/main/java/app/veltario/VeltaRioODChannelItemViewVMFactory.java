/*
 * Creates a new VeltaRioODChannelItemViewVM on each call with its no-argument constructor. Its
 * style is set afterwards through VeltaRioODChannelItemSetters.
 */
package app.veltario;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM;

import di.InstanceFactory;

public final class VeltaRioODChannelItemViewVMFactory implements InstanceFactory {
    public static VeltaRioODChannelItemViewVM create() {
        return new VeltaRioODChannelItemViewVM();
    }
}
