package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** alarm_day_check_list_row: no adapter inflates it yet, so it binds nothing. */
public class AlarmDayCheckListRowBinding extends EmptyRowBinding<Object> {

    public AlarmDayCheckListRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
