package app.binding;

import android.view.View;
import android.widget.TextView;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.playbar.PlayBarItemVM;

import adapters.TextBindingAdapter;
import images.ImageBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import generated.BR;

/**
 * layout/playbar_carousel_service: the play bar carousel's card for another queue entry (a station or an episode): its image and
 * title and subtitle.
 */
public class PlaybarCarouselServiceBinding extends ViewDataBinding {

    @NonNull public final AIMImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @Nullable protected PlayBarItemVM mVm;
    private boolean dirty;

    public PlaybarCarouselServiceBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private PlaybarCarouselServiceBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        image = (AIMImageView) bindings[1];
        title = (TextView) bindings[2];
        subtitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable PlayBarItemVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public PlayBarItemVM getVm() {
        return mVm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.vm) return false;
        setVm((PlayBarItemVM) variable);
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
        PlayBarItemVM vm = mVm;
        ImageBindingAdapter.loadImage(image, vm == null ? null : vm.getImageUrl(), null);
        TextBindingAdapter.setText(title, vm == null ? null : vm.getTitle());
        TextBindingAdapter.setText(subtitle, vm == null ? null : vm.getSubtitle());
    }
}
