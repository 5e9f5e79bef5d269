/*
 * Binds a track list's advert row: the shared advert-row base does the view work and asks this
 * class only which advert view model the row carries.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

/** track_item_view_advert: the in-list MPU slot of the row's advert view model. */
public class TrackItemViewAdvertBinding extends AdvertRowBinding<TrackItemVM> {

    public TrackItemViewAdvertBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM advert(TrackItemVM vm) {
        return vm.getAdvertVM();
    }
}
