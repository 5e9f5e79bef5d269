/*
 * Binds the consent-declined screen's TV layout through hand-kept dirty bits. Setting the view
 * model marks 0x2, invalidateAll marks 0x4, and a change in the observed terms-agreement live data
 * marks 0x1. executeBindings copies and clears the bits. It restyles the icon, title and body only
 * on 0x2 or 0x4, while any bit re-reads the live data and rewrites the body. Two further bits, 0x8
 * and 0x10, are set only on the local copy and choose which body message is fetched. Each pass
 * with a dirty bit renews the live-data registration at slot 0.
 */
package app.consent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.TextColorBindingAdapter;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;

import adapters.BlockLabelBindingAdapter;
import adapters.ColorBindingAdapter;
import theme.ContentDescriptionSource;
import generated.BR;
import adapters.TextBindingAdapter;

public class PrivacyPolicyUninstallFragmentBindingTelevisionImpl extends PrivacyPolicyUninstallFragmentBinding  {

    /**
     * No included layouts and no views found only by id, so all four views are found by their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;

    public PrivacyPolicyUninstallFragmentBindingTelevisionImpl(DataBindingComponent bindingComponent, View root) {
        // Four views: 0 is the root, 1 the icon, 2 the title and 3 the body.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PrivacyPolicyUninstallFragmentBindingTelevisionImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the live data observed at slot 0; bindings[3] goes to bodyView and
        // bindings[2] to titleView.
        super(bindingComponent, root, 1
            , (AIMImageView) bindings[1]
            , (AimTextView) bindings[3]
            , (AimTextView) bindings[2]
            );
        // Clearing the tags that mapBindings matched on leaves the views with no binding tag.
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bodyView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind writes all the views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any dirty bit from 0x1 to 0x4 means a rebind is pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x4 on its own already triggers all the work the
                // other bits would.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the terms-agreement live data registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(MutableLiveData<Boolean> LiveData, int fieldId) {
        // A live-data change arrives as BR._all; it sets 0x1 so the next pass re-reads only the
        // flag and the body, and returning true asks the base for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PrivacyPolicyUninstallFragmentVM ViewModel) {
        // The model is stored before the bit is set, so the pass that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass; executeBindings runs later, not here.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change made during the pass marks a
        // fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShouldDisplayTosConsentAgreementValue = null;
        java.lang.String viewModelStringsGetPrivacyConsentDeclinedTitle = null;
        boolean viewModelShouldDisplayTosConsentAgreement = false;
        java.lang.String viewModelShouldDisplayTosConsentAgreementAndPrivacyConsentDeclinedMessageNoTosPrivacyConsentDeclinedMessage = null;
        java.lang.String viewModelStringsGetPrivacyConsentDeclinedMessageNoTos = null;
        java.lang.String viewModelStringsGetPrivacyConsentDeclinedMessage = null;
        java.lang.Float viewModelStyleGetPrivacyBodyFontSize = null;
        java.lang.String contentDescriptionSourceValue = null;
        PrivacyPolicyUninstallFragmentVM viewModel = mViewModel;
        java.lang.String viewModelStyleGetPrivacyBodyTextColor = null;
        java.lang.String viewModelStyleGetPrivacyHeaderTextColor = null;
        Styles.Style viewModelStyle = null;
        java.lang.Float viewModelStyleGetPrivacyHeaderFontSize = null;
        LiveData<java.lang.Boolean> viewModelShouldDisplayTosConsentAgreementLiveData = null;
        Languages.Language.Strings viewModelStrings = null;
        ContentDescriptionSource viewModelContentDescriptionSource = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Only 0x6, a new view model or invalidateAll, re-reads the style, strings and colour
            // source; a live-data change on its own skips this block.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getStyle()
                    viewModelStyle = viewModel.getStyle();
                    // read viewModel.getContentDescriptionSource()
                    viewModelContentDescriptionSource = viewModel.getContentDescriptionSource();
                    // read viewModel.getStrings()
                    viewModelStrings = viewModel.getStrings();
                }


                // A null style leaves the font sizes and colours null, and they are passed to the
                // adapters as null.
                if (viewModelStyle != null) {
                    // read viewModel.getStyle().getPrivacyBodyFontSize()
                    viewModelStyleGetPrivacyBodyFontSize = viewModelStyle.getPrivacyBodyFontSize();
                    // read viewModel.getStyle().getPrivacyBodyTextColor()
                    viewModelStyleGetPrivacyBodyTextColor = viewModelStyle.getPrivacyBodyTextColor();
                    // read viewModel.getStyle().getPrivacyHeaderTextColor()
                    viewModelStyleGetPrivacyHeaderTextColor = viewModelStyle.getPrivacyHeaderTextColor();
                    // read viewModel.getStyle().getPrivacyHeaderFontSize()
                    viewModelStyleGetPrivacyHeaderFontSize = viewModelStyle.getPrivacyHeaderFontSize();
                }


                // The icon's colour comes from this source's getColor.
                if (viewModelContentDescriptionSource != null) {
                    // read viewModel.getContentDescriptionSource().getValue()
                    contentDescriptionSourceValue = viewModelContentDescriptionSource.getColor();
                }


                if (viewModelStrings != null) {
                    // read viewModel.getStrings().getPrivacy_consent_declined_title()
                    viewModelStringsGetPrivacyConsentDeclinedTitle = viewModelStrings.getPrivacy_consent_declined_title();
                }
            }

                // Read on every pass with any bit set, so a 0x1 change on its own still reaches
                // the new value.
                if (viewModel != null) {
                    // read viewModel.getShouldDisplayTosConsentAgreement()
                    viewModelShouldDisplayTosConsentAgreementLiveData = viewModel.getShouldDisplayTosConsentAgreement();
                }
                // Re-registers slot 0 on the current live data, so replacing the view model moves
                // the observer to the new model's instance; with a null live data nothing is
                // observed.
                updateLiveDataRegistration(0, viewModelShouldDisplayTosConsentAgreementLiveData);


                if (viewModelShouldDisplayTosConsentAgreementLiveData != null) {
                    // read viewModel.getShouldDisplayTosConsentAgreement().getValue()
                    viewModelShouldDisplayTosConsentAgreementValue = viewModelShouldDisplayTosConsentAgreementLiveData.getValue();
                }
                // A null live data or a null value unboxes to false, which picks the message
                // without terms.
                viewModelShouldDisplayTosConsentAgreement = ViewDataBinding.safeUnbox(viewModelShouldDisplayTosConsentAgreementValue);
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x10 selects the message with terms, 0x8 the one without
                if (viewModelShouldDisplayTosConsentAgreement) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // The strings are fetched again because the 0x6 block may have been skipped. For example,
        // a live-data change to true gives bit 0x1, then 0x10 is set; this block reads the full
        // message, and only the body is rewritten.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getStrings()
                    viewModelStrings = viewModel.getStrings();
                }

                // Only the message that the chosen bit asks for is read; the other stays null and
                // goes unused.
                if ((dirtyFlags & 0x8L) != 0 && viewModelStrings != null) {
                    // read viewModel.getStrings().getPrivacy_consent_declined_message_no_tos()
                    viewModelStringsGetPrivacyConsentDeclinedMessageNoTos = viewModelStrings.getPrivacy_consent_declined_message_no_tos();
                }
                if ((dirtyFlags & 0x10L) != 0 && viewModelStrings != null) {
                    // read viewModel.getStrings().getPrivacy_consent_declined_message()
                    viewModelStringsGetPrivacyConsentDeclinedMessage = viewModelStrings.getPrivacy_consent_declined_message();
                }
        }

        // Picks the body text from the flag computed above.
        if ((dirtyFlags & 0x7L) != 0) {

                viewModelShouldDisplayTosConsentAgreementAndPrivacyConsentDeclinedMessageNoTosPrivacyConsentDeclinedMessage = viewModelShouldDisplayTosConsentAgreement ? viewModelStringsGetPrivacyConsentDeclinedMessage : viewModelStringsGetPrivacyConsentDeclinedMessageNoTos;
        }
        // Styling and the title are applied only for a new view model or invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {

                ColorBindingAdapter.setColor(this.icon, contentDescriptionSourceValue);
                TextColorBindingAdapter.setTextColor(this.bodyView, viewModelStyleGetPrivacyBodyTextColor);
                BlockLabelBindingAdapter.setFontSize(this.bodyView, viewModelStyleGetPrivacyBodyFontSize);
                TextColorBindingAdapter.setTextColor(this.titleView, viewModelStyleGetPrivacyHeaderTextColor);
                BlockLabelBindingAdapter.setFontSize(this.titleView, viewModelStyleGetPrivacyHeaderFontSize);
                TextBindingAdapter.setText(this.titleView, viewModelStringsGetPrivacyConsentDeclinedTitle);
        }
        // The body is rewritten on every pass.
        if ((dirtyFlags & 0x7L) != 0) {

                TextBindingAdapter.setText(this.bodyView, viewModelShouldDisplayTosConsentAgreementAndPrivacyConsentDeclinedMessageNoTosPrivacyConsentDeclinedMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
