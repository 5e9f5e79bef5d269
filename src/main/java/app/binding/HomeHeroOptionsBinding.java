/*
 * Holds the ten views of the hero's horizontal options row as public fields for outside code to
 * handle. Its own binding writes only one thing: the like button's selected state, read from the
 * view model's like LiveData. The view model arrives through setViewModel or through setVariable
 * with BR.viewModel, and either way reaches setVm, which triggers the bind pass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

import generated.BR;

/**
 * The hero's row of action buttons (home_hero_options_horizontal), as HomeHeroOptionsHorizontal
 * uses it: it tags and shows the buttons itself; the binding shows the like state.
 */
public abstract class HomeHeroOptionsBinding extends VmBinding<HomeHeroOptionsVM> {

    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView likeButton;
    @NonNull
    public final ImageView recordMessageButton;
    @NonNull
    public final ImageView callUsButton;
    @NonNull
    public final ImageView emailUsButton;
    @NonNull
    public final ImageView textUsButton;
    @NonNull
    public final ImageView whatsAppButton;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final ImageView moreInfoButton;
    @NonNull
    public final View moreInfoSecondaryView;

    protected HomeHeroOptionsBinding(DataBindingComponent component, View root) {
        // Eleven view slots hold the ten views in slots 1 to 10. The single LiveData slot, 0, is
        // used by the like state in bind.
        super(component, root, 11, 1);
        shareButton = view(1);
        likeButton = view(2);
        recordMessageButton = view(3);
        callUsButton = view(4);
        emailUsButton = view(5);
        textUsButton = view(6);
        whatsAppButton = view(7);
        moreButton = view(8);
        moreInfoButton = view(9);
        moreInfoSecondaryView = view(10);
    }

    public void setViewModel(@Nullable HomeHeroOptionsVM viewModel) {
        setVm(viewModel);
    }

    @Nullable
    public HomeHeroOptionsVM getViewModel() {
        return getVm();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false without reaching the superclass. A value that is not a
        // HomeHeroOptionsVM throws ClassCastException at the cast.
        if (variableId != BR.viewModel) return false;
        setViewModel((HomeHeroOptionsVM) variable);
        return true;
    }

    @Override
    protected void bind(@Nullable HomeHeroOptionsVM vm) {
        // Selected only when the like LiveData holds Boolean.TRUE; false, a null value or a null
        // view model all unselect it. With a null view model live is never called, so slot 0's
        // registration is left as it was.
        likeButton.setSelected(vm != null && Boolean.TRUE.equals(live(0, vm.getLikeState())));
    }
}
