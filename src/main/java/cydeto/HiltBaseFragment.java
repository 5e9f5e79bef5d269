/*
 * A base fragment that creates its dependency-injection component lazily and injects it once, on
 * the first attach. It serves a context wrapper tied to this fragment, both from getContext and
 * through a cloned layout inflater. View model factories are wrapped so that Hilt can supply them.
 */
package cydeto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import contexts.ContextChecks;
import viewmodel.ViewModelFactories;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();

    /**
     * The cached component manager.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * A context wrapper for injection.
     */
    private ContextWrapper contextWrapper;

    private boolean injected = false;
    private boolean contextInitialized;

    /**
     * Package-private, so only subclasses in this package can pass the layout resource to inflate.
     */
    HiltBaseFragment(int layoutResID) {
        super(layoutResID);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper lets views inflated for this fragment resolve the
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager(){
        // Double-checked locking: the volatile field makes the second null test, done under
        // componentLock, see any manager already published by another thread, so one is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public  void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment re-attached to a different activity would keep a wrapper bound to
        // the old one, so the check fails unless no wrapper exists yet or it belongs to this
        // activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        // The wrapper is built only once; later calls keep the first one.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stored so getContext can decide whether to return null before attach.
            contextInitialized = ContextChecks.isGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so both onAttach overloads running on one attach
            // inject only once.
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((FragmentComponent) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach the fragment has no base context, and when contextInitialized is false
        // this returns null instead of building a wrapper.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the superclass is passed in for the Hilt factory to wrap.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
