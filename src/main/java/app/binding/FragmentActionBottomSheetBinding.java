/*
 * Holds the action sheet's header views and action list so the sheet's code can fill them
 * directly; this binding binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.renvolia.framework.mvvvm.view.AIMImageView;

/**
 * layout/fragment_action_bottom_sheet: the action sheet's header (the item's image, title and subtitle) above
 * the list of its actions (action_sheet_row_item rows). The sheet fills them; it has no variables.
 */
public class FragmentActionBottomSheetBinding extends LayoutBinding {

    @NonNull public final AIMImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final RecyclerView actions;

    public FragmentActionBottomSheetBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five view slots: the root plus the four fields, read back in order 1 to 4 as image,
        // title, subtitle and actions.
        super(component, root, 5, 0);
        image = view(1);
        title = view(2);
        subtitle = view(3);
        actions = view(4);
    }
}
