/*
 * Colours the alarm settings screen's root with the view model's primary background colour,
 * converted from its string form by toColorInt. With no view model or no colour, the root keeps
 * its current background.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM;
import app.util.StringExtensionsKt;

/**
 * layout/activity_alarm_settings: the alarm settings screen: the style's background behind the settings fragment's container.
 */
public class ActivityAlarmSettingsBinding extends ViewModelBinding<AlarmSettingsActivityVM> {

    public ActivityAlarmSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1);
    }

    @Override
    protected void bind(@Nullable AlarmSettingsActivityVM vm) {
        // Nothing is reset for a null view model, so a colour set by an earlier bind stays.
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
