/*
 * Binds the TV privacy-policy activity layout to the same activity view model as the phone
 * binding, casting its buttons to the TV button type. Clicks go through ClickHandler ids to the
 * model's decline or accept action. The model's strings, style and accent colour drive button
 * text, sizes, colours and backgrounds, and a LiveData flag picks decline or close-app text for
 * the negative button. State changes only raise bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits atomically and refreshes just the affected
 * views, with the first, full pass also attaching the listeners.
 */
package app.consent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.TextColorBindingAdapter;
import com.renvolia.framework.tv.view.view.AIMTVButton;
import com.renvolia.templateapp.consent.viewmodel.activity.privacypolicy.PrivacyPolicyActivityVM;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;

import adapters.ButtonBindingAdapter;
import ui.binding.ClickHandler;
import generated.BR;
import com.renvolia.templateapp.R;
import theme.ContentDescriptionSource;
import adapters.TextBindingAdapter;

public class PrivacyPolicyTvBinding extends ActivityPrivacyPolicyBinding implements ClickHandler.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the only view located by id rather than by tag: the button container, in slot 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonContainer, 4);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Both layouts are touched only to set background colours from the style.
     */
    private final LinearLayout buttonBar;
    // listeners
    private final View.OnClickListener positiveListener;
    /**
     * The id given to each ClickHandler selects the branch in onItemClick: 1 declines, 2 accepts.
     */
    private final View.OnClickListener negativeListener;
    // 0x1: live data changed, 0x2: view model set, 0x4: full rebind,
    // 0x8 / 0x10: negative button shows the decline / close app text
    private long dirtyFlags = -1L;

    public PrivacyPolicyTvBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are mapped: root layout, button bar, negative and positive buttons by tag,
        // then the container by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PrivacyPolicyTvBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[2]
            , (View) bindings[3]
            , (FrameLayout) bindings[4]
        );
        // Binding tags were needed only to find these views, so they are reset to null.
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonBar = (LinearLayout) bindings[1];
        this.buttonBar.setTag(null);
        setRootTag(root);
        // listeners
        positiveListener = new ClickHandler(this, 2);
        // Changing one of these ids without changing onItemClick would send taps to the wrong
        // action.
        negativeListener = new ClickHandler(this, 1);
        // Sets the full-rebind bit, overwriting the -1 start value, and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending as long as any bit is set, even one only choosing the negative text.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than merges. 0x4 matches every mask used in executeBindings, so
            // nothing is skipped.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field: the close-app LiveData registered during
                // binding.
                return onChangeLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveData(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            // Only BR._all counts as a change; other field ids report false and cause no rebind.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read when the tap happens; while it is null both buttons do nothing.
        switch (sourceId) {
            case 1: {
                PrivacyPolicyActivityVM viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDeclineClicked();
                }
                break;
            }
            case 2: {
                PrivacyPolicyActivityVM viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAcceptClicked();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(PrivacyPolicyActivityVM Variable) {
        this.mViewModel = Variable;
        synchronized (this) {
            // Setting a model marks styles and texts for reload, not just the close-app flag.
            dirtyFlags |= 0x2L;
        }
        // Observers of this binding hear about the new viewModel before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and reset in one locked step, so a change arriving mid-update
            // stays set for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PrivacyPolicyActivityVM viewModel = mViewModel;
        boolean showCloseApp = false;
        Languages.Language.Strings strings;
        float buttonFontSizeValue;
        String buttonTextColor;
        String accentColor;
        String acceptText;
        String secondaryBackground;
        String primaryBackground;
        Float buttonFontSize;
        // Work happens for bits 0x1, 0x2 or 0x4. Only 0x2 or 0x4 reload style values; a pass
        // caused by the LiveData alone keeps them null and leaves the styled views untouched.
        if ((dirtyFlags & 0x7L) != 0L) {
            if ((dirtyFlags & 0x6L) != 0L) {
                Styles.Style style;
                ContentDescriptionSource contentDescriptionSource;
                if (viewModel != null) {
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                    contentDescriptionSource = viewModel.getContentDescriptionSource();
                } else {
                    strings = null;
                    style = null;
                    contentDescriptionSource = null;
                }
                acceptText = strings != null ? strings.getPrivacy_consent_accept() : null;
                if (style != null) {
                    secondaryBackground = style.getPrivacySecondaryBackground();
                    primaryBackground = style.getPrivacyPrimaryBackground();
                    buttonFontSize = style.getPrivacyButtonFontSize();
                    buttonTextColor = style.getPrivacyButtonTextColor();
                } else {
                    buttonTextColor = null;
                    secondaryBackground = null;
                    primaryBackground = null;
                    buttonFontSize = null;
                }
                accentColor = contentDescriptionSource != null ? contentDescriptionSource.getAccentColor() : null;
                // A null font size becomes 0f for the accept button's setTextSize, while the
                // decline button gets the Float as is.
                buttonFontSizeValue = ViewDataBinding.safeUnbox(buttonFontSize);
            } else {
                strings = null;
                buttonTextColor = null;
                accentColor = null;
                acceptText = null;
                secondaryBackground = null;
                primaryBackground = null;
                buttonFontSize = null;
                buttonFontSizeValue = 0.0f;
            }
            LiveData showCloseAppData;
            if (viewModel != null) {
                showCloseAppData = viewModel.getShowCloseApp();
            } else {
                showCloseAppData = null;
            }
            // Observing slot 0 moves to the LiveData the current model returns; a null model or
            // null LiveData ends the observation.
            updateLiveDataRegistration(0, showCloseAppData);
            showCloseApp = ViewDataBinding.safeUnbox(showCloseAppData != null ? (Boolean) showCloseAppData.getValue() : null);
            // Adds a bit to the local copy to pick one string. Flags 0x4 with showCloseApp false
            // become 0xC, so only the decline text is fetched.
            if ((dirtyFlags & 0x7L) != 0L) {
                if (showCloseApp) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            buttonTextColor = null;
            accentColor = null;
            strings = null;
            acceptText = null;
            secondaryBackground = null;
            primaryBackground = null;
            buttonFontSize = null;
            buttonFontSizeValue = 0.0f;
        }
        String closeAppText;
        String declineText;
        if ((dirtyFlags & 0x18L) != 0L) {
            if (viewModel != null) {
                // Needed because a pass caused only by 0x1 never loaded strings. For example, 0x1
                // with a true flag becomes 0x11 and the close-app string is read here.
                strings = viewModel.getStrings();
            }
            closeAppText = (0x10L & dirtyFlags) != 0L && strings != null ? strings.getPrivacy_consent_close_app() : null;
            declineText = (0x8L & dirtyFlags) != 0L && strings != null ? strings.getPrivacy_consent_decline() : null;
        } else {
            closeAppText = null;
            declineText = null;
        }
        long textFlags = 0x7L & dirtyFlags;
        // A missing model or LiveData value counts as false, so decline text is the default.
        String negativeText = textFlags != 0L ? showCloseApp ? closeAppText : declineText : null;
        // Listener assignment happens only on full rebinds; later passes leave the listeners in
        // place.
        if ((0x4L & dirtyFlags) != 0L) {
            ((AIMTVButton) this.negativeButton).setOnClickListener(negativeListener);
            ((AIMTVButton) this.positiveButton).setOnClickListener(positiveListener);
        }
        if (textFlags != 0L) {
            TextBindingAdapter.setText((AIMTVButton) this.negativeButton, negativeText);
        }
        // The two colours swap places between the buttons, so decline and accept get opposite text
        // and accent roles.
        if ((0x6L & dirtyFlags) != 0L) {
            ButtonBindingAdapter.setFontSize((AIMTVButton) this.negativeButton, buttonFontSize);
            TextColorBindingAdapter.setAccentColor((AIMTVButton) this.negativeButton, accentColor);
            ButtonBindingAdapter.setButtonColors((AIMTVButton) this.negativeButton, buttonTextColor, accentColor);
            TextBindingAdapter.setText((AIMTVButton) this.positiveButton, acceptText);
            ((AIMTVButton) this.positiveButton).setTextSize(buttonFontSizeValue);
            TextColorBindingAdapter.setAccentColor((AIMTVButton) this.positiveButton, accentColor);
            ButtonBindingAdapter.setButtonColors((AIMTVButton) this.positiveButton, accentColor, buttonTextColor);
            TextColorBindingAdapter.setBackgroundColor(this.rootLayout, primaryBackground);
            TextColorBindingAdapter.setBackgroundColor(this.buttonBar, secondaryBackground);
        }
    }
}
