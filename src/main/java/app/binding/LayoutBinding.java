/*
 * Implements what ViewDataBinding expects from a generated binding: it maps tagged views into an
 * array at construction, keeps a dirty flag, and runs one bind pass per rebind. Variable changes,
 * lifecycle-owner changes and observed LiveData changes all end in executeBindings, which clears
 * the flags and calls bind. Subclasses read views by slot, observe LiveData by slot, and write
 * through the static helpers; changed lets them skip costly set-up when inputs repeat.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.Arrays;

/**
 * Base of the hand-written bindings: what the data-binding compiler generates for a layout, less its
 * variables ({@link VmBinding} adds {@code vm}). Views carry the tags binding_1..binding_n, or are found
 * by id through a view id map, and are read back with {@link #view(int)}; every LiveData read through
 * {@link #live(int, LiveData)} rebinds the layout when it changes.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    /**
     * Views found by mapBindings, indexed by slot; callers must stay below the viewCount given to
     * the constructor.
     */
    private final Object[] views;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int dirty;
    private boolean all;
    /**
     * Inputs from the last changed call that answered true. It is null at first, so the first call
     * always answers true.
     */
    private Object[] bound;

    protected LayoutBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount) {
        this(component, root, viewCount, liveDataCount, null);
    }

    protected LayoutBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount,
            @Nullable SparseIntArray viewsWithIds) {
        super(component, root, liveDataCount);
        views = mapBindings(component, root, viewCount, null, viewsWithIds);
        setRootTag(root);
        // Schedules the first pass, so a new binding binds once even before any variable is set.
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T view(int slot) {
        return (T) views[slot];
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The LiveData observation depends on the owner, so a new owner forces a full rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Sets bit 2 and returns true, which tells ViewDataBinding to request a rebind.
            dirty |= 2;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flags are read and cleared under the lock, and bind runs outside it, so changes
            // arriving during bind set bits for the next pass. For example, dirty 3 gives all
            // true, while dirty 2 gives false.
            all = (dirty & 1) != 0;
            dirty = 0;
        }
        bind();
    }

    /** Writes the views; a layout without bound values writes none. */
    protected void bind() {
    }

    /** Whether this pass follows a variable or lifecycle owner change, not only a change of an observed LiveData. */
    protected final boolean allChanged() {
        return all;
    }

    /** Whether the inputs differ from those of the last call that answered true (for set-up-once adapters). */
    protected final boolean changed(Object... inputs) {
        // Arrays.equals compares elements with equals, so equal but distinct inputs count as
        // unchanged. A false answer leaves bound untouched.
        if (Arrays.equals(inputs, bound)) return false;
        bound = inputs;
        return true;
    }

    /** Observes the LiveData in slot localId (replacing what the slot held) and returns its value. */
    @Nullable
    protected final <T> T live(int localId, @Nullable LiveData<T> data) {
        // Registers data in the slot before reading it, so a later change reaches onFieldChange. A
        // null data yields null.
        updateLiveDataRegistration(localId, data);
        return data == null ? null : data.getValue();
    }

    protected static void text(TextView view, @Nullable CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view with GONE, so it takes no space.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    protected static void shown(View view, @Nullable Boolean shown) {
        // Only Boolean.TRUE shows the view; null and false both give GONE.
        view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE);
    }

    protected static void click(View view, @Nullable Runnable action) {
        // A null action removes the listener.
        view.setOnClickListener(action == null ? null : v -> action.run());
    }

    /**
     * The now-playing block the hero slides share, on LiveData slots 0-5: image (url, else fallback
     * url, else drawable), label, title and subtitle (each hidden while empty).
     */
    protected final void nowPlaying(ImageView image, TextView label, TextView title, TextView subtitle,
            LiveData<String> url, LiveData<String> fallbackUrl, LiveData<Integer> res,
            LiveData<String> labelText, LiveData<String> titleText, LiveData<String> subtitleText) {
        // The slots are fixed at 0 to 5, so a caller must reserve at least six LiveData slots and
        // not reuse them for other data.
        image(image, live(0, url), live(1, fallbackUrl), live(2, res));
        text(label, live(3, labelText));
        text(title, live(4, titleText));
        text(subtitle, live(5, subtitleText));
    }

    /** Loads url into the view; a missing url clears it. */
    protected static void image(ImageView view, @Nullable String url) {
        if (url == null || url.isEmpty()) {
            // Clearing cancels any pending load, so a late result cannot fill a view that should
            // stay empty.
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
        } else {
            Glide.with(view).load(url).into(view);
        }
    }

    /** Loads url, else fallbackUrl, else the drawable res (0: none) into the image view. */
    protected static void image(ImageView view, @Nullable String url, @Nullable String fallbackUrl, @Nullable Integer res) {
        RequestManager glide = Glide.with(view);
        RequestBuilder<Drawable> fallback = glide.load(fallbackUrl);
        // When res is null or 0, no error drawable is added; otherwise res shows if the fallback
        // load also fails.
        if (res != null && res != 0) fallback = fallback.error(res);
        // Loads are tried in order: url first, then on failure the fallback request, and then res.
        glide.load(url).error(fallback).into(view);
    }
}
