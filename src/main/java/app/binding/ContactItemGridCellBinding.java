/*
 * Binds one contact grid cell from a ContactVM: the title text, the image loaded from the model's
 * URL, and a tap handler on the whole cell.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM;

/** contact_item_grid_cell: the contact's icon and title; a tap opens the contact. */
public class ContactItemGridCellBinding extends VmBinding<ContactVM> {

    @NonNull
    public final ImageView image;
    private final TextView title;

    public ContactItemGridCellBinding(DataBindingComponent component, View root) {
        // There are no live slots: the cell reads only plain getters, none of them observed.
        super(component, root, 3, 0);
        image = view(1);
        title = view(2);
    }

    @Override
    protected void bind(ContactVM vm) {
        // With a null model, nothing is rebound.
        if (vm == null) return;
        text(title, vm.getTitle());
        image(image, vm.getImageUrl());
        click(getRoot(), vm::onClick);
    }
}
