package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;

import adapters.TextBindingAdapter;
import images.ImageBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.stationchange.StationChangeActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_station_change: the station change screen: the new station's logo (the shared element "station_image") and
 * name on the style's background, and a spinner while the station loads (loadingState, LiveData slot 0).
 */
public class ActivityStationChangeBinding extends ViewDataBinding {

    @NonNull public final AIMImageView image;
    @NonNull public final TextView name;
    @NonNull public final ProgressBar progress;
    @Nullable protected StationChangeActivityVM mViewModel;
    private boolean dirty;

    public ActivityStationChangeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private ActivityStationChangeBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1);
        for (Object view : bindings) ((View) view).setTag(null);
        image = (AIMImageView) bindings[1];
        name = (TextView) bindings[2];
        progress = (ProgressBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable StationChangeActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public StationChangeActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((StationChangeActivityVM) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        StationChangeActivityVM vm = mViewModel;
        updateLiveDataRegistration(0, vm == null ? null : vm.getLoadingState());
        progress.setVisibility(vm != null && Boolean.TRUE.equals(vm.getLoadingState().getValue()) ? View.VISIBLE : View.GONE);
        Startup.Station station = vm == null ? null : vm.getStation();
        ImageBindingAdapter.loadImage(image, station == null ? null : station.getStationSwitcherLogoUrl(),
                station == null ? null : station.getHeaderLogoUrl(), null, null, null, null, null, null);
        TextBindingAdapter.setText(name, station == null ? null : station.getName());
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
