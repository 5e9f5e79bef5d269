/*
 * Exposes the channel list of its layout as an ODChannelsRecyclerView field, found by id when the
 * binding is built; with no bind override, all filling happens on recyclerChannels from outside.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.ODChannelsRecyclerView;

/**
 * Binding of layout/fragment_on_demand_channels.xml. The list setOdChannels fills (ondemand.OnDemandFragment).
 */
public class FragmentOnDemandChannelsBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 here must equal the index in view(1) below, since both name the channel list.
        sViewsWithIds.put(R.id.recyclerChannels, 1);
    }

    @NonNull public final ODChannelsRecyclerView recyclerChannels;

    public FragmentOnDemandChannelsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerChannels = view(1);
    }
}
