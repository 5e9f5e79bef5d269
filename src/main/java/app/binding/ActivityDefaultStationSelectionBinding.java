/*
 * Binds the default station picker: a spinner view shown from the view model's loading LiveData,
 * and the root background from the style's primary background colour.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM;

import app.util.StringExtensionsKt;

/**
 * layout/activity_default_station_selection: the default station picker: the style's background behind the picker fragment's container, and a spinner
 * while the view model loads (loading, LiveData slot 0).
 */
public class ActivityDefaultStationSelectionBinding extends ViewModelBinding<DefaultStationSelectionActivityVM> {

    public ActivityDefaultStationSelectionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 1, null);
    }

    @Override
    protected void bind(@Nullable DefaultStationSelectionActivityVM vm) {
        // The spinner binding runs before the null check, so it is refreshed even when the view
        // model is removed; the background is not.
        shown(view(1), live(0, vm == null ? null : vm.getLoading()));
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
