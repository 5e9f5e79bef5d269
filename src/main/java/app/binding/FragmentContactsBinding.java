/*
 * Exposes the contacts list of its layout as a typed field, looked up by id when the binding is
 * built; there is no bind step, so code holding the binding works on recyclerContacts directly.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.ContactsRecyclerView;

/**
 * Binding of layout/fragment_contacts.xml. The list setContacts fills.
 */
public class FragmentContactsBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The 1 stored for the id is the slot that view(1) in the constructor reads back, so the
        // two numbers must change together.
        sViewsWithIds.put(R.id.recyclerContacts, 1);
    }

    @NonNull public final ContactsRecyclerView recyclerContacts;

    public FragmentContactsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerContacts = view(1);
    }
}
