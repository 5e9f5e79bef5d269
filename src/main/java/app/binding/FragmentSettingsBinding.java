/*
 * Binds the settings screen to a SettingsFragmentVM. Each bind registers fourteen LiveData values
 * at slots 0 to 13. Only when allChanged() is true does it set the privacy and terms labels and
 * wire every switch and row to a view model call. After that, on every bind, it copies the current
 * values into the three switches, the row texts and the row visibilities, so each pass rewrites
 * the whole visible state from the view model.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

/**
 * Binding of layout/fragment_settings.xml. Stream, autoplay and analytics switches and the rows the configuration offers.
 */
public class FragmentSettingsBinding extends VmBinding<SettingsFragmentVM> {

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

    public FragmentSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 12 is one more than the eleven mapped views, and 14 equals the length of observed in
        // bind; a new observed value needs this number raised with it.
        super(component, root, 12, 14, sViewsWithIds);
        hqStreamSwitch = view(1);
        autoPlaySwitch = view(2);
        analyticsSwitch = view(3);
        defaultStationRow = view(4);
        areaRow = view(5);
        topicsRow = view(6);
        cmpRow = view(7);
        privacyRow = view(8);
        termsRow = view(9);
        accountRow = view(10);
        deleteAccountRow = view(11);
    }

    @Override
    protected void bind(@Nullable SettingsFragmentVM vm) {
        if (vm == null) return;
        // Array order fixes each value's slot: getHqStreamOnMobile() is slot 0,
        // getAutoPlayOnStartup() slot 1 and getDeleteAccountVisible() slot 13, so reordering the
        // entries moves their slots.
        final LiveData<?>[] observed = {vm.getHqStreamOnMobile(), vm.getAutoPlayOnStartup(), vm.getAnalyticsOptedIn(),
                vm.getDefaultStationSelectable(), vm.getDefaultStationLabel(), vm.getAreaTitle(), vm.getPushTopicsVisible(),
                vm.getPushTopicsTitle(), vm.getDidomiActive(), vm.getPrivacyVisible(), vm.getTermsVisible(),
                vm.getAccountVisible(), vm.getLoggedIn(), vm.getDeleteAccountVisible()};
        for (int i = 0; i < observed.length; i++) updateLiveDataRegistration(i, observed[i]);
        if (allChanged()) {
            // Privacy and terms labels come from the strings once per full bind, while the other
            // row texts are refreshed below from LiveData on every pass.
            final Languages.Language.Strings strings = vm.getStrings();
            privacyRow.setText(strings.getSettings_menu_option_privacy());
            termsRow.setText(strings.getSettings_menu_option_terms());
            // The switch listeners are set before check() runs below, so on a first full bind with
            // a stored TRUE and an unchecked switch, setChecked(true) calls straight into
            // setHqStreamOnMobile(true) with the value already held.
            hqStreamSwitch.setOnCheckedChangeListener((button, checked) -> vm.setHqStreamOnMobile(checked));
            autoPlaySwitch.setOnCheckedChangeListener((button, checked) -> vm.setAutoPlayOnStartup(checked));
            // The analytics switch shows getAnalyticsOptedIn() and reports changes through
            // setConsentGiven(checked).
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
        // These lines sit after the allChanged() block, so they run on every bind, not only on
        // full ones.
        check(hqStreamSwitch, vm.getHqStreamOnMobile());
        check(autoPlaySwitch, vm.getAutoPlayOnStartup());
        check(analyticsSwitch, vm.getAnalyticsOptedIn());
        defaultStationRow.setText(vm.getDefaultStationLabel().getValue());
        // The Boolean from getValue() goes to shown() unconverted, so a null value reaches it as
        // is.
        shown(defaultStationRow, vm.getDefaultStationSelectable().getValue());
        areaRow.setText(vm.getAreaTitle().getValue());
        // Null and zero-length area titles alike hide the row, because TextUtils.isEmpty is true
        // for both.
        shown(areaRow, !TextUtils.isEmpty(vm.getAreaTitle().getValue()));
        topicsRow.setText(vm.getPushTopicsTitle().getValue());
        shown(topicsRow, vm.getPushTopicsVisible().getValue());
        shown(cmpRow, vm.getDidomiActive().getValue());
        shown(privacyRow, vm.getPrivacyVisible().getValue());
        shown(termsRow, vm.getTermsVisible().getValue());
        // Only TRUE reads as logged in; null or FALSE shows the sign-in label.
        accountRow.setText(Boolean.TRUE.equals(vm.getLoggedIn().getValue()) ? R.string.settings_sign_out : R.string.settings_sign_in);
        shown(accountRow, vm.getAccountVisible().getValue());
        shown(deleteAccountRow, vm.getDeleteAccountVisible().getValue());
    }

    // The switch moves only when the stored value differs from it; its listener then stores that same value.
    private static void check(SwitchCompat view, MutableLiveData<Boolean> value) {
        // Null counts as unchecked: a null value against a checked switch sets it to false, while
        // a FALSE against an unchecked switch changes nothing.
        final boolean checked = Boolean.TRUE.equals(value.getValue());
        if (view.isChecked() != checked) view.setChecked(checked);
    }
}
