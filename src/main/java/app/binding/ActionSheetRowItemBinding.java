/*
 * Binds one action sheet row to a ConsentItem through VmBinding. The constructor finds the icon
 * and label views and makes the whole row clickable. bind fills or clears them, and a click runs
 * the bound item's action.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import consent.ConsentItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout/action_sheet_row_item: one row of an action sheet (consent.ConsentItem): its icon and label; a tap runs its action.
 */
public class ActionSheetRowItemBinding extends VmBinding<ConsentItem> implements View.OnClickListener {

    @NonNull public final ImageView icon;
    @NonNull public final TextView label;

    public ActionSheetRowItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 3, 0);
        icon = view(1);
        label = view(2);
        getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The bound item is read into a local first; with none bound, the click does nothing.
        ConsentItem vm = mVm;
        if (vm != null) vm.getAction().invoke();
    }

    @Override
    protected void bind(@Nullable ConsentItem vm) {
        // With no item the icon is cleared and the label is given null text.
        if (vm == null) {
            icon.setImageDrawable(null);
        } else {
            icon.setImageResource(vm.getDrawableRes());
        }
        TextBindingAdapter.setText(label, vm == null ? null : vm.getLabel());
    }
}
