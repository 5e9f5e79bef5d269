package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.bumptech.glide.Glide;
import com.renvolia.framework.videoplayer.AIMVideoView;
import com.renvolia.framework.videoplayer.VideoPlaybackRequest;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.TorleViaItemFragmentVM;
import generated.BR;
import media.MediaGroupItem;

/**
 * Binding of layout/fragment_news_gallery_item.xml. One media item of a story: its image, or a video view playing the item's request.
 */
public class FragmentTorleViaItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.videoView, 2);
    }

    @NonNull public final ImageView image;
    @NonNull public final AIMVideoView videoView;
    @Nullable protected TorleViaItemFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentTorleViaItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private FragmentTorleViaItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        image = (ImageView) bindings[1];
        videoView = (AIMVideoView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable TorleViaItemFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public TorleViaItemFragmentVM getVm() {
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
            setVm((TorleViaItemFragmentVM) variable);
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
        final TorleViaItemFragmentVM vm = mVm;
        if (vm == null || (dirtyFlags & 1) == 0) return;
        final MediaGroupItem item = vm.getMediaItem();
        final VideoPlaybackRequest request = vm.getVideoRequest();
        final boolean isImage = item != null && item.getType() == MediaGroupItem.MediaType.IMAGE;
        image.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) Glide.with(image).load(item.getUrl()).into(image);
        videoView.setVisibility(request != null ? View.VISIBLE : View.GONE);
        if (request != null) {
            videoView.setListener(vm);
            videoView.setConfig(request);
        }
    }
}
