package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_settings.xml. Stream, autoplay and analytics switches and the rows the configuration offers.
 */
public class FragmentSettingsBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hqStreamSwitch, 1);
        sViewsWithIds.put(R.id.autoPlaySwitch, 2);
        sViewsWithIds.put(R.id.analyticsSwitch, 3);
        sViewsWithIds.put(R.id.defaultStationRow, 4);
        sViewsWithIds.put(R.id.areaRow, 5);
        sViewsWithIds.put(R.id.topicsRow, 6);
        sViewsWithIds.put(R.id.cmpRow, 7);
        sViewsWithIds.put(R.id.privacyRow, 8);
        sViewsWithIds.put(R.id.termsRow, 9);
        sViewsWithIds.put(R.id.accountRow, 10);
        sViewsWithIds.put(R.id.deleteAccountRow, 11);
    }

    @NonNull public final SwitchCompat hqStreamSwitch;
    @NonNull public final SwitchCompat autoPlaySwitch;
    @NonNull public final SwitchCompat analyticsSwitch;
    @NonNull public final TextView defaultStationRow;
    @NonNull public final TextView areaRow;
    @NonNull public final TextView topicsRow;
    @NonNull public final TextView cmpRow;
    @NonNull public final TextView privacyRow;
    @NonNull public final TextView termsRow;
    @NonNull public final TextView accountRow;
    @NonNull public final TextView deleteAccountRow;
    @Nullable protected SettingsFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private FragmentSettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 14);
        hqStreamSwitch = (SwitchCompat) bindings[1];
        autoPlaySwitch = (SwitchCompat) bindings[2];
        analyticsSwitch = (SwitchCompat) bindings[3];
        defaultStationRow = (TextView) bindings[4];
        areaRow = (TextView) bindings[5];
        topicsRow = (TextView) bindings[6];
        cmpRow = (TextView) bindings[7];
        privacyRow = (TextView) bindings[8];
        termsRow = (TextView) bindings[9];
        accountRow = (TextView) bindings[10];
        deleteAccountRow = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable SettingsFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public SettingsFragmentVM getVm() {
        return mVm;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.vm) {
            setVm((SettingsFragmentVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        int dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SettingsFragmentVM vm = mVm;
        if (vm == null) return;
        final LiveData<?>[] observed = {vm.getDownloadsEnabled(), vm.getLocationEnabled(), vm.getConsentRequired(),
                vm.getAnalyticsOptIn(), vm.getDefaultStationLabel(), vm.getAreaTitle(), vm.getPushTopicsVisible(),
                vm.getPushTopicsTitle(), vm.getDidomiActive(), vm.getCmpSupported(), vm.getPremiumAccess(),
                vm.getReminderEnabled(), vm.getOptedIn(), vm.getSleepTimerEnabled()};
        for (int i = 0; i < observed.length; i++) updateLiveDataRegistration(i, observed[i]);
        if ((dirtyFlags & 1) != 0) {
            final Languages.Language.Strings strings = vm.getStrings();
            privacyRow.setText(strings.getSettings_menu_option_privacy());
            termsRow.setText(strings.getSettings_menu_option_terms());
            hqStreamSwitch.setOnCheckedChangeListener((button, checked) -> vm.setLocationEnabled(checked));
            autoPlaySwitch.setOnCheckedChangeListener((button, checked) -> vm.setPremiumAccess(checked));
            analyticsSwitch.setOnCheckedChangeListener((button, checked) -> vm.setConsentGiven(checked));
            defaultStationRow.setOnClickListener(v -> vm.openDefaultStationSettings());
            areaRow.setOnClickListener(v -> vm.openAreaSettings());
            topicsRow.setOnClickListener(v -> vm.openCategorySettings());
            cmpRow.setOnClickListener(v -> vm.openCmpPreferences());
            privacyRow.setOnClickListener(v -> vm.openPrivacyPolicy());
            termsRow.setOnClickListener(v -> vm.openTerms());
            accountRow.setOnClickListener(v -> vm.onAccountClicked());
            deleteAccountRow.setOnClickListener(v -> vm.confirmDeleteAccount());
        }
        check(hqStreamSwitch, vm.getDownloadsEnabled());
        check(autoPlaySwitch, vm.getLocationEnabled());
        check(analyticsSwitch, vm.getConsentRequired());
        defaultStationRow.setText(vm.getDefaultStationLabel().getValue());
        show(defaultStationRow, vm.getAnalyticsOptIn().getValue());
        areaRow.setText(vm.getAreaTitle().getValue());
        show(areaRow, !TextUtils.isEmpty(vm.getAreaTitle().getValue()));
        topicsRow.setText(vm.getPushTopicsTitle().getValue());
        show(topicsRow, vm.getPushTopicsVisible().getValue());
        show(cmpRow, vm.getDidomiActive().getValue());
        show(privacyRow, vm.getCmpSupported().getValue());
        show(termsRow, vm.getPremiumAccess().getValue());
        accountRow.setText(Boolean.TRUE.equals(vm.getOptedIn().getValue()) ? R.string.settings_sign_out : R.string.settings_sign_in);
        show(accountRow, vm.getReminderEnabled().getValue());
        show(deleteAccountRow, vm.getSleepTimerEnabled().getValue());
    }

    private static void show(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    // The switch moves only when the stored value differs from it; its listener then stores that same value.
    private static void check(SwitchCompat view, MutableLiveData<Boolean> value) {
        final boolean checked = Boolean.TRUE.equals(value.getValue());
        if (view.isChecked() != checked) view.setChecked(checked);
    }
}
