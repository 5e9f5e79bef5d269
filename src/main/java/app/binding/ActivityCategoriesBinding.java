/*
 * Paints the categories screen's root with the style's primary background colour, parsed by
 * toColorInt. It does nothing when either the view model or that colour string is missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM;
import app.util.StringExtensionsKt;

/**
 * layout/activity_categories: the notification categories screen: the style's background behind the categories fragment's container.
 */
public class ActivityCategoriesBinding extends ViewModelBinding<CategoriesActivityVM> {

    public ActivityCategoriesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1);
    }

    @Override
    protected void bind(@Nullable CategoriesActivityVM vm) {
        // Unbinding with a null view model keeps the colour from the last bind.
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
