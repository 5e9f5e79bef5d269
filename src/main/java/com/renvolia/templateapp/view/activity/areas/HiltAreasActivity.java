/*
 * Base of AreasActivity that owns its dependency component and fills its members. The constructor
 * registers a context listener that calls inject once; inject asks getComponentManager for the
 * component, which is built lazily under a lock, and passes this activity to its injector. View
 * models made with the default factory go through ViewModelFactories.
 */
package com.renvolia.templateapp.view.activity.areas;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import viewmodel.ViewModelFactories;

/** Hilt's base of AreasActivity: its component, its injection once the context is available, its view-model factory. */
public abstract class HiltAreasActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile, so a manager made on one thread is seen fully built by others in the double check
   * below.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Stops a second injection if the listener runs again.
   */
  private boolean injected = false;

  HiltAreasActivity() {
    // The listener fires inside ComponentActivity.onCreate, so members are filled before a
    // subclass's own code after super.onCreate.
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
      ((AreasActivity_GeneratedInjector) generatedComponent()).injectActivity(UnsafeCasts.<AreasActivity>unsafeCast(this));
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
