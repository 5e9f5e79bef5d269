/*
 * Gives the alarm day rows a binding with no bound data, so the fragment fills each row's views
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** alarm_day_check_list_row: a day of the week to tick; AlarmSettingsFragment sets its label and state, so it binds nothing. */
public class AlarmDayCheckListRowBinding extends EmptyRowBinding<Object> {

    public AlarmDayCheckListRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
