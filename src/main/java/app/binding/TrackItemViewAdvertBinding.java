package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

/** track_item_view_advert: the in-list MPU slot. */
public class TrackItemViewAdvertBinding extends EmptyRowBinding<TrackItemVM> {

    public TrackItemViewAdvertBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
