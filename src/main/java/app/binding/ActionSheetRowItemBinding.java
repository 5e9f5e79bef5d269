package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import consent.ConsentItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import generated.BR;

/**
 * layout/action_sheet_row_item: one row of an action sheet (consent.ConsentItem): its icon and label; a tap runs its action.
 */
public class ActionSheetRowItemBinding extends ViewDataBinding implements View.OnClickListener {

    @NonNull public final ImageView icon;
    @NonNull public final TextView label;
    @Nullable protected ConsentItem mVm;
    private boolean dirty;

    public ActionSheetRowItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private ActionSheetRowItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        icon = (ImageView) bindings[1];
        label = (TextView) bindings[2];
        getRoot().setOnClickListener(this);
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable ConsentItem vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public ConsentItem getVm() {
        return mVm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.vm) return false;
        setVm((ConsentItem) variable);
        return true;
    }

    @Override
    public void onClick(View view) {
        ConsentItem vm = mVm;
        if (vm != null) vm.getAction().invoke();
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
        ConsentItem vm = mVm;
        if (vm == null) {
            icon.setImageDrawable(null);
        } else {
            icon.setImageResource(vm.getDrawableRes());
        }
        TextBindingAdapter.setText(label, vm == null ? null : vm.getLabel());
    }
}
