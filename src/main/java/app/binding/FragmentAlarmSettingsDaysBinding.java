/*
 * Gives the alarm days layout a binding that holds only its root view and binds nothing, so the
 * fragment works on the views itself.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_alarm_settings_days.xml. The screen's root.
 */
public class FragmentAlarmSettingsDaysBinding extends LayoutBinding {

    public FragmentAlarmSettingsDaysBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
