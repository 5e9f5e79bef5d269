/*
 * Abstract binding for the expanded play bar's card. The subclass finds the card, title and
 * subtitle views, passes them in and implements setViewModel, while this class exposes those views
 * and the current view model.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.view.view.PlayBarExpandedCard;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;

/**
 * The expanded play bar's item card (layout playbar_expandable_card) as the play bar uses it. The mapper
 * builds PlaybarExpandableCardBinding.
 */
public abstract class ExpandableCardBinding extends ViewDataBinding {

    @NonNull public final PlayBarExpandedCard card;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @Nullable protected PhoneAndTabletPlayBarVM mViewModel;

    protected ExpandableCardBinding(DataBindingComponent component, View root, int localFieldCount,
                                    PlayBarExpandedCard card, TextView title, TextView subtitle) {
        super(component, root, localFieldCount);
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * getViewModel returns mViewModel, which starts null, so it returns a model only after a
     * subclass's setter has stored one.
     */
    public abstract void setViewModel(@Nullable PhoneAndTabletPlayBarVM viewModel);

    @Nullable
    public PhoneAndTabletPlayBarVM getViewModel() {
        return mViewModel;
    }
}
