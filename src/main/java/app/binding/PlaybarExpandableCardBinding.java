/*
 * Keeps a card in step with the play bar's selected item by observing that LiveData, rather than
 * waiting for a new view model. executeBindings registers the selected-item stream, fills the
 * title and subtitle, and sets the expanded state from whether an item is present. Each change of
 * the stream comes back through onFieldChange, marks the binding dirty and leads to another pass.
 * A tap reads the selection at that moment, so it acts on what is selected now, not on what was
 * last bound.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.view.view.PlayBarExpandedCard;
import com.renvolia.templateapp.viewmodel.adapter.playbar.PlayBarItemVM;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;

import adapters.TextBindingAdapter;
import app.actions.PlayBarExpandedCardKt;
import generated.BR;

/**
 * layout/playbar_expandable_card: the carousel's selected item (PhoneAndTabletPlayBarVM.selectedItem,
 * LiveData slot 0). The card expands while an item is selected and shows its title and subtitle; a tap
 * shows the item's actions.
 */
public class PlaybarExpandableCardBinding extends ExpandableCardBinding implements View.OnClickListener {

    /**
     * Guarded by this object's monitor and shared by the setter, field changes and
     * executeBindings.
     */
    private boolean dirty;

    public PlaybarExpandableCardBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private PlaybarExpandableCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The three mapped views go to the base class in the order card, title, subtitle. A local
        // field count of 1 gives the selected-item stream its single observer slot.
        super(component, root, 1, (PlayBarExpandedCard) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        card.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        card.setOnClickListener(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable PhoneAndTabletPlayBarVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both variable ids set the same view model; any other id is refused with false.
        if (variableId != BR.viewModel && variableId != BR.playBarViewModel) return false;
        setViewModel((PhoneAndTabletPlayBarVM) variable);
        return true;
    }

    @Override
    public void onClick(View view) {
        PhoneAndTabletPlayBarVM vm = mViewModel;
        PlayBarItemVM item = vm == null ? null : vm.getSelectedItem().getValue();
        // A null view model yields a null item, so vm is never dereferenced here while it is null.
        if (item != null) vm.showItemActions(item);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the framework that any change of the observed selection needs a
        // rebind.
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
        PhoneAndTabletPlayBarVM vm = mViewModel;
        // Re-registered on every pass: a new or null view model swaps or drops the observer, so
        // changes to the old selection stream stop arriving.
        updateLiveDataRegistration(0, vm == null ? null : vm.getSelectedItem());
        PlayBarItemVM item = vm == null ? null : vm.getSelectedItem().getValue();
        TextBindingAdapter.setText(title, item == null ? null : item.getTitle());
        TextBindingAdapter.setText(subtitle, item == null ? null : item.getSubtitle());
        // For example, when the selection goes from an item to null, the pass sets both texts to
        // null and passes false here.
        PlayBarExpandedCardKt.applyExpandedState(card, item != null);
    }
}
