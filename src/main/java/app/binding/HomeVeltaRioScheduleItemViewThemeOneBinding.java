/*
 * Public constructor only: passes the component and root to ThemeOneBinding for the theme-one
 * schedule item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_schedule_item_view_theme_one. */
public class HomeVeltaRioScheduleItemViewThemeOneBinding extends ThemeOneBinding {

    public HomeVeltaRioScheduleItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
