/*
 * Base fragment that joins Hilt's fragment component machinery to the fragment lifecycle. On
 * attach it wraps the host context in a component context wrapper and injects itself once, through
 * the generated component cast to FragmentInjector. getContext and the layout inflater both return
 * that wrapper, so code that looks up the component through the context finds it. The
 * FragmentComponentManager is created lazily by double-checked locking. The default ViewModel
 * factory is wrapped by ViewModelFactories.
 */
package ui.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import contexts.ContextChecks;
import viewmodel.ViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class CydeToBase extends Fragment implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    /**
     * Result of ContextChecks; when true, getContext keeps returning the wrapper even after
     * super.getContext() turns null.
     */
    private boolean contextReady;

    private final Object componentLock = new Object();
    /**
     * Volatile so the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Both onAttach overloads call inject, so this flag limits injection to one call per instance.
     */
    private boolean injectionDone = false;

    /**
     * Constructs the fragment.
     */
    CydeToBase(final int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContext() {
        // Only the first call builds the wrapper; later calls keep it even if the host context has
        // changed.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = ContextChecks.isGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injectionDone) {
            // The flag is set before injecting, so a re-entrant call during injection does
            // nothing. The casts throw ClassCastException unless the component implements
            // FragmentInjector and this instance is a CydeTo.
            injectionDone = true;
            ((FragmentInjector) generatedComponent()).injectFragment((CydeTo) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, and with contextReady false, this returns null instead of a wrapper.
        if (super.getContext() != null || contextReady) {
            initContext();
            return componentContext;
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflated view gets a context tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


    /**
     * @return the fragment componentManager
     */
    public final FragmentComponentManager getComponentManager() {
        // Lock-free check first, then a second check under the lock, so createComponentManager
        // runs at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }


    /**
     * Called when the fragment attaches to the activity.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException if a wrapper already exists for a different activity; on
        // the first attach the wrapper is null and the check passes.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        this.initContext();
        // In androidx, super.onAttach(context) calls this overload, so the initContext and inject
        // calls in onAttach(Context) that follow it do nothing.
        this.inject();
    }

    /**
     * Creates the component manager. Can be overridden to return a
     * custom {@code FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        // Runs at most once per instance, under componentLock, from getComponentManager.
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory so ViewModels can be created through Hilt, with
        // that default factory passed along.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
