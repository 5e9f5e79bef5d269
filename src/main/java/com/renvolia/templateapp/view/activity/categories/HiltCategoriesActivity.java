/*
 * Base of CategoriesActivity that owns its dependency component and fills its members. A context
 * listener set in the constructor calls inject once; inject gets the component from the lazily
 * built manager and hands this activity to its injector. View models made with the default factory
 * pass through ViewModelFactories.
 */
package com.renvolia.templateapp.view.activity.categories;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import viewmodel.ViewModelFactories;

/** Hilt's base of CategoriesActivity: its component, its injection once the context is available, its view-model factory. */
public abstract class HiltCategoriesActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile, so the double check below never sees a manager that another thread has only half
   * built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Ensures members are filled only once, even if the listener runs again.
   */
  private boolean injected = false;

  HiltCategoriesActivity() {
    // Runs inside ComponentActivity.onCreate, so members are filled before a subclass's code after
    // super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CategoriesActivity_GeneratedInjector) generatedComponent()).injectActivity(UnsafeCasts.<CategoriesActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }
}
