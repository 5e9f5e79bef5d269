/*
 * Holds the fully qualified name of the on-demand channel item view model, used as its key.
 */
package app.veltario;

public final class VeltaRioODChannelItemClassName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM";
    }
}
