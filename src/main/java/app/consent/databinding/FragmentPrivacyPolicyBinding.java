/*
 * Abstract binding for the privacy-policy fragment layout. It exposes the layout's images, text
 * views and two dividers as final fields, and holds the fragment view model that a subclass
 * applies through setViewModel.
 */
package app.consent.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM;

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {

    public final AimTextView acceptText;
    public final View bottomDivider;
    public final AimTextView bodyText;
    public final AimTextView declineText;
    public final AIMImageView headerImage;
    public final ImageView logoImage;
    public final AimTextView policyText;
    public final AimTextView titleText;
    public final View topDivider;

    protected PrivacyPolicyFragmentVM mViewModel;

    /**
     * Views arrive in a different order than the fields are declared, with the logo first and the
     * dividers last. Callers must pass them in this parameter order. Since the five text views
     * share one type, a swapped argument still compiles but lands in the wrong field.
     */
    protected FragmentPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView logoImage,
        AIMImageView headerImage,
        AimTextView titleText,
        AimTextView bodyText,
        AimTextView policyText,
        AimTextView acceptText,
        AimTextView declineText,
        View topDivider,
        View bottomDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.policyText = policyText;
        this.acceptText = acceptText;
        this.declineText = declineText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    public abstract void setViewModel(PrivacyPolicyFragmentVM viewModel);

}
