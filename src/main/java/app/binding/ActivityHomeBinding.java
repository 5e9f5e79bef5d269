/*
 * Hand-built data binding for the home screen. The constructor maps the layout's views and two
 * included bindings, clears their tags and marks everything dirty. setViewModel, setLifecycleOwner
 * and invalidateAll all set the same dirty flag and request a rebind. executeBindings then pushes
 * the view model's style, logo, toolbar, drawer and play bar into the views, and always lets the
 * two included bindings run their own pending work. The drawer toggle and the play bar binding are
 * each created at most once per instance.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.renvolia.framework.mvvvm.view.AIMExpandablePlayBar;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.HomeDrawerLayout;
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;

import app.actions.StationSwitcherBinderKt;
import app.util.StringExtensionsKt;
import generated.BR;
import images.ImageBindingAdapter;

/**
 * layout/activity_home: the drawer (phone only), the toolbar with the station logo and the common actions,
 * the fragment container, the drawer content and the play bar (the expandable container, filled with layout
 * playbar). Everything comes from HomeActivityVM: getStyle(), getStrings(), getPrimaryColor(), getLogoUrl(),
 * getToolbarVM(), getDrawerVM(), getPlayBarVM(), getStationSwitcherListener().
 */
public class ActivityHomeBinding extends ViewDataBinding {

    /**
     * Eleven binding slots: views 0 to 8, plus the two included bindings at 9 and 10, whose
     * layouts sit inside views 2 and 7.
     */
    protected static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

    static {
        sIncludes.setIncludes(2, new String[]{"toolbar_common_actions"}, new int[]{9},
                new int[]{R.layout.toolbar_common_actions});
        sIncludes.setIncludes(7, new String[]{"home_drawer_layout_content"}, new int[]{10},
                new int[]{R.layout.home_drawer_layout_content});
    }

    /** Null in the tablet layout, whose menu stays open beside the content. */
    @Nullable public final HomeDrawerLayout drawerLayout;
    @NonNull public final Toolbar toolbar;
    @NonNull public final AIMImageView logo;
    @NonNull public final AIMExpandablePlayBar playBar;
    @NonNull public final NavigationView navigationView;
    @NonNull public final FrameLayout content;
    @NonNull public final ToolbarCommonActionsBinding toolbarActions;
    @NonNull public final HomeDrawerLayoutContentBinding drawerContent;
    @Nullable protected HomeActivityVM mViewModel;
    private boolean dirty;
    private boolean toggleSet;
    @Nullable private PlaybarBinding playbarBinding;

    public ActivityHomeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 11, sIncludes, null));
    }

    protected ActivityHomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // An instanceof check rather than a cast, so any other object in slot 0 gives null instead
        // of a ClassCastException.
        drawerLayout = bindings[0] instanceof HomeDrawerLayout ? (HomeDrawerLayout) bindings[0] : null;
        toolbar = (Toolbar) bindings[1];
        logo = (AIMImageView) bindings[3];
        playBar = (AIMExpandablePlayBar) bindings[4];
        navigationView = (NavigationView) bindings[7];
        content = (FrameLayout) bindings[8];
        toolbarActions = (ToolbarCommonActionsBinding) bindings[9];
        drawerContent = (HomeDrawerLayoutContentBinding) bindings[10];
        // Slots 9 and 10 hold bindings, not views, so the loop stops at 8 to keep the View cast
        // valid; null slots are skipped.
        for (int i = 0; i < 9; i++) {
            if (bindings[i] != null) ((View) bindings[i]).setTag(null);
        }
        setContainedBinding(toolbarActions);
        setContainedBinding(drawerContent);
        // Stores this binding on the root view so data binding can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable HomeActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public HomeActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so their LiveData observation follows this
        // screen.
        toolbarActions.setLifecycleOwner(lifecycleOwner);
        drawerContent.setLifecycleOwner(lifecycleOwner);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted; any other id returns false to tell the caller
        // it was not set.
        if (variableId != BR.viewModel) return false;
        setViewModel((HomeActivityVM) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so a field change never triggers a rebind through
        // this path.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The dirty flag is read and written only under this lock, here, in hasPendingBindings and
        // in executeBindings.
        synchronized (this) {
            dirty = true;
        }
        toolbarActions.invalidateAll();
        drawerContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) return true;
        }
        // Pending work in either include also counts, so a pass is still owed when this binding
        // has nothing pending itself.
        return toolbarActions.hasPendingBindings() || drawerContent.hasPendingBindings();
    }

    /**
     * A pass that a variable or the lifecycle owner asked for binds everything; one that an included
     * binding's own data asked for only rebinds the includes.
     */
    @Override
    protected void executeBindings() {
        boolean changed;
        synchronized (this) {
            // The flag is copied and cleared under the lock, so an invalidation arriving during
            // the pass sets it again for the next pass.
            changed = dirty;
            dirty = false;
        }
        HomeActivityVM vm = mViewModel;
        LifecycleOwner owner = getLifecycleOwner();
        if (changed && vm != null) {
            Styles.Style style = vm.getStyle();
            // One colour string feeds both the content and the toolbar; a null colour leaves both
            // as they were.
            if (style.getPrimaryBackgroundColor() != null) {
                int background = StringExtensionsKt.toColorInt(style.getPrimaryBackgroundColor());
                content.setBackgroundColor(background);
                toolbar.setBackgroundColor(background);
            }
            ImageBindingAdapter.loadImage(logo, vm.getLogoUrl(), null);
            toolbarActions.setViewModel(vm.getToolbarVM());
            toolbarActions.setIconColor(style.getMenuIconColor());
            DrawerVM drawerVM = vm.getDrawerVM();
            drawerContent.setViewModel(drawerVM);
            if (drawerLayout != null) {
                // toggleSet limits the drawer toggle set-up to the first full pass, while the
                // station switcher is rebound on every pass.
                if (!toggleSet) {
                    toggleSet = true;
                    StationSwitcherBinderKt.setupDrawerToggle(drawerLayout, toolbar, true);
                }
                StationSwitcherBinderKt.bindStationSwitcher(drawerLayout, drawerVM, owner,
                        vm.getStationSwitcherListener(), drawerVM.getShowStations());
            }
            PhoneAndTabletPlayBarVM playBarVM = vm.getPlayBarVM();
            playBar.setListener(playBarVM.getPlayBarListener());
            // setUp is tried again on later passes while it returns null; once it succeeds, the
            // same binding is reused.
            if (playbarBinding == null) playbarBinding = PlaybarBinding.setUp(playBar);
            if (playbarBinding != null) {
                playbarBinding.bind(playBarVM, vm.getStrings(), vm.getToolbarVM(), vm.getPrimaryColor(), owner);
            }
        }
        // These run on every pass, even when nothing here changed, so updates from the includes'
        // own data still reach their views.
        executeBindingsOn(toolbarActions);
        executeBindingsOn(drawerContent);
    }
}
