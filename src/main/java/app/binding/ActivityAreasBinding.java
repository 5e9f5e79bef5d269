/*
 * Sets the area picker's root background from the style's primary background colour string through
 * toColorInt. It leaves the background unchanged when the view model or the colour is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;
import app.util.StringExtensionsKt;

/**
 * layout/activity_areas: the area picker screen: the style's background behind the areas fragment's container.
 */
public class ActivityAreasBinding extends ViewModelBinding<AreasActivityVM> {

    public ActivityAreasBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1);
    }

    @Override
    protected void bind(@Nullable AreasActivityVM vm) {
        // A null view model leaves whatever background an earlier bind set.
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
