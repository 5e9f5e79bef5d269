package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

/** on_demand_item_view_advert: the in-list MPU slot. */
public class OnDemandItemViewAdvertBinding extends EmptyRowBinding<ODListItemVM> {

    public OnDemandItemViewAdvertBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
