package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;

import generated.BR;

/**
 * Base of the list row and grid cell bindings: what the data-binding compiler generates for a
 * layout with the one variable {@code vm} of type V. Bound views carry the tags
 * binding_1..binding_n and are read back with {@link #view(int)}; a LiveData read through
 * {@link #live(int, LiveData)} rebinds the row when it changes (while a lifecycle owner is set).
 */
public abstract class RowBinding<V> extends ViewDataBinding {

    private final Object[] views;
    private boolean dirty;
    @Nullable
    protected V mVm;

    protected RowBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount) {
        super(component, root, liveDataCount);
        views = mapBindings(component, root, viewCount, null, null);
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T view(int slot) {
        return (T) views[slot];
    }

    public void setVm(@Nullable V vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public V getVm() {
        return mVm;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.vm) return false;
        setVm((V) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    protected final void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        if (mVm != null) bind(mVm);
    }

    /** Writes the views from the variable; not called while it is null. */
    protected abstract void bind(V vm);

    /** Observes the LiveData in slot localId (replacing what the slot held) and returns its value. */
    @Nullable
    protected final <T> T live(int localId, @Nullable LiveData<T> data) {
        updateLiveDataRegistration(localId, data);
        return data == null ? null : data.getValue();
    }

    protected static void text(TextView view, @Nullable CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    protected static void shown(View view, @Nullable Boolean shown) {
        view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE);
    }

    protected static void click(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }

    /** Loads url into the view; a missing url clears it. */
    protected static void image(ImageView view, @Nullable String url) {
        if (url == null || url.isEmpty()) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
        } else {
            Glide.with(view).load(url).into(view);
        }
    }
}
