/*
 * Shared base of the consent-declined screen's bindings. It holds the three views the layouts
 * expose and the view model, and sends the data-binding variable to the setter that each layout's
 * implementation writes.
 */
package app.consent.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;

import generated.BR;

/** The "consent declined" screen's binding, for its phone and TV layouts. */
public abstract class PrivacyPolicyUninstallFragmentBinding extends ViewDataBinding {

    public final AIMImageView icon;
    public final AimTextView bodyView;
    public final AimTextView titleView;
    /**
     * Written by the implementation's setViewModel and read when its bindings run.
     */
    protected PrivacyPolicyUninstallFragmentVM mViewModel;

    protected PrivacyPolicyUninstallFragmentBinding(Object component, View root, int localFieldCount,
        AIMImageView icon, AimTextView bodyView, AimTextView titleView) {
        super(component, root, localFieldCount);
        this.icon = icon;
        this.bodyView = bodyView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(PrivacyPolicyUninstallFragmentVM viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) return false;
        // A value of another type throws ClassCastException at this cast.
        setViewModel((PrivacyPolicyUninstallFragmentVM) variable);
        return true;
    }
}
