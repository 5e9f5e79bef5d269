/*
 * Public constructor only: passes the component and root to ThemeThreeBinding for the theme-three
 * schedule item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_schedule_item_view_theme_three. */
public class HomeVeltaRioScheduleItemViewThemeThreeBinding extends ThemeThreeBinding {

    public HomeVeltaRioScheduleItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
