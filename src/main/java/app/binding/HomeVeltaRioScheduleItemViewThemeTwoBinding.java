/*
 * Public constructor only: passes the component and root to ThemeTwoBinding for the theme-two
 * schedule item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_schedule_item_view_theme_two. */
public class HomeVeltaRioScheduleItemViewThemeTwoBinding extends ThemeTwoBinding {

    public HomeVeltaRioScheduleItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
