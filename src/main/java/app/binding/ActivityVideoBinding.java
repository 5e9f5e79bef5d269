/*
 * Gives the full-screen video layout a binding that holds only its root, so it can be inflated
 * like the other screens.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout/activity_video: the full-screen video's container on black. It has no variables.
 */
public class ActivityVideoBinding extends LayoutBinding {

    public ActivityVideoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
