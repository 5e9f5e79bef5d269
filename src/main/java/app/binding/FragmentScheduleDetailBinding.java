package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.actions.CatchupBinderKt;
import com.bumptech.glide.Glide;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_schedule_detail.xml. The episode's image, title and date/time, then the past episodes of its series (setCatchupEpisodes).
 */
public class FragmentScheduleDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.episodeImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.dateTimeText, 3);
        sViewsWithIds.put(R.id.recyclerCatchup, 4);
    }

    @NonNull public final ImageView episodeImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView dateTimeText;
    @NonNull public final CatchupItemRecyclerView recyclerCatchup;
    @Nullable protected ScheduleDetailFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentScheduleDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentScheduleDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        episodeImage = (ImageView) bindings[1];
        titleText = (TextView) bindings[2];
        dateTimeText = (TextView) bindings[3];
        recyclerCatchup = (CatchupItemRecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable ScheduleDetailFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public ScheduleDetailFragmentVM getVm() {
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
            setVm((ScheduleDetailFragmentVM) variable);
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
        final ScheduleDetailFragmentVM vm = mVm;
        if (vm == null || (dirtyFlags & 1) == 0) return;
        final Episode episode = vm.getEpisodeVM().getEpisode();
        titleText.setText(vm.getEpisodeTitle());
        dateTimeText.setText(vm.getDateTime());
        Glide.with(episodeImage).load(episode != null ? episode.getImageUrl() : null).into(episodeImage);
        CatchupBinderKt.setCatchupEpisodes(recyclerCatchup, vm.getCatchupEpisodes(), getLifecycleOwner(), vm.getDisposerListener(), true);
    }
}
