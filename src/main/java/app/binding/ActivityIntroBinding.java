/*
 * Binds the intro screen: a progress spinner driven by the view model's loading flag, and a label
 * showing its version name. The id table maps the two views to slots 1 and 2, which bind reads
 * back with view(n).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.R;

import adapters.TextBindingAdapter;
import intro.IntroActivityVM;

/**
 * layout/activity_intro: the start screen. The spinner shows while the view model loads the config
 * (IntroActivityVM.getLoading(), LiveData slot 0); the version label shows IntroActivityVM.getVersionName().
 */
public class ActivityIntroBinding extends ViewModelBinding<IntroActivityVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.introProgress, 1);
        sViewsWithIds.put(R.id.introVersion, 2);
    }

    public ActivityIntroBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The counts match the slots used below: views 0 to 2 and the single live slot 0.
        super(component, root, 3, 1, sViewsWithIds);
    }

    @Override
    protected void bind(@Nullable IntroActivityVM vm) {
        Boolean loading = live(0, vm == null ? null : vm.getLoading());
        // A null loading value, as when there is no view model yet, counts as loading, so the
        // spinner shows until the flag is false; INVISIBLE keeps its space in the layout.
        this.<ProgressBar>view(1).setVisibility(!Boolean.FALSE.equals(loading) ? View.VISIBLE : View.INVISIBLE);
        TextBindingAdapter.setText(this.<TextView>view(2), vm == null ? null : vm.getVersionName());
    }
}
