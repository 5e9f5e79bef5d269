/*
 * Declares what hosts read and set on the toolbar actions: four mapped views held as final fields,
 * and two variables behind abstract setters. A subclass stores each variable in the protected
 * field and schedules a rebind. The getters only return those fields, so they give the last value
 * set, or null until one is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

/**
 * The toolbar's actions (layout toolbar_common_actions) as its hosts use it: the cast button, the toolbar
 * view model and the icon colour. The mapper builds ToolbarCommonActionsBindingImpl.
 */
public abstract class ToolbarCommonActionsBinding extends ViewDataBinding {

    @NonNull public final ImageView backButton;
    @NonNull public final TextView titleText;
    @NonNull public final MediaRouteButton mediaRouterButton;
    @NonNull public final ImageView closeButton;
    @Nullable protected ToolbarViewVM mViewModel;
    @Nullable protected String mIconColor;

    /**
     * The views arrive already mapped; this class casts nothing and only stores them.
     */
    protected ToolbarCommonActionsBinding(DataBindingComponent component, View root, int localFieldCount,
                                          ImageView backButton, TextView titleText,
                                          MediaRouteButton mediaRouterButton, ImageView closeButton) {
        // localFieldCount passes through untouched and sets how many observer slots the base class
        // keeps.
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.mediaRouterButton = mediaRouterButton;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(@Nullable ToolbarViewVM viewModel);

    public abstract void setIconColor(@Nullable String iconColor);

    @Nullable
    public ToolbarViewVM getViewModel() {
        return mViewModel;
    }

    @Nullable
    public String getIconColor() {
        return mIconColor;
    }
}
