/*
 * Binds an advert row in the on demand list by telling AdvertRowBinding which advert view model to
 * use.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

/** on_demand_item_view_advert: the in-list MPU slot of the row's advert view model. */
public class OnDemandItemViewAdvertBinding extends AdvertRowBinding<ODListItemVM> {

    public OnDemandItemViewAdvertBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM advert(ODListItemVM vm) {
        // vm is dereferenced here, so it must not be null.
        return vm.getAdvertViewModel();
    }
}
