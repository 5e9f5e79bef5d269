/*
 * Abstract binding for the privacy-policy activity layout, shared by the phone and TV variants. It
 * exposes the negative button, the positive button and the button container, and holds the
 * activity view model that a subclass applies in setViewModel.
 */
package app.consent.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import generated.BR;

import com.renvolia.templateapp.consent.viewmodel.activity.privacypolicy.PrivacyPolicyActivityVM;

public abstract class ActivityPrivacyPolicyBinding extends ViewDataBinding {

    public final View negativeButton;
    public final View positiveButton;
    public final FrameLayout buttonContainer;
    protected PrivacyPolicyActivityVM mViewModel;

    protected ActivityPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View negativeButton, View positiveButton, FrameLayout buttonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.buttonContainer = buttonContainer;
    }

    public abstract void setViewModel(PrivacyPolicyActivityVM viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted. Any other id returns false so the caller knows
        // nothing was set, and a value of another type fails the cast.
        if (variableId != BR.viewModel) return false;
        setViewModel((PrivacyPolicyActivityVM) variable);
        return true;
    }

}
