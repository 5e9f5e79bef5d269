package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvolia.framework.mvvvm.view.AIMImageView;

/**
 * layout/fragment_action_bottom_sheet: the action sheet's header (the item's image, title and subtitle) above
 * the list of its actions (action_sheet_row_item rows). The sheet fills them; it has no variables.
 */
public class FragmentActionBottomSheetBinding extends ViewDataBinding {

    @NonNull public final AIMImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final RecyclerView actions;

    public FragmentActionBottomSheetBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private FragmentActionBottomSheetBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        image = (AIMImageView) bindings[1];
        title = (TextView) bindings[2];
        subtitle = (TextView) bindings[3];
        actions = (RecyclerView) bindings[4];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
