/*
 * One static setter that assigns the channel item view model's style field directly, without a
 * null check. Unlike the other setter classes here, it has no strings setter.
 */
package app.veltario;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM;

public final class VeltaRioODChannelItemSetters {

    public static void setStyle(VeltaRioODChannelItemViewVM obj, Styles.Style param) {
        obj.style = param;
    }
}
