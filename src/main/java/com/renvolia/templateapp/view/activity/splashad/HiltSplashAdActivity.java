/*
 * Hooks the splash ad activity, a BaseAdActivity, into a Hilt activity component. A
 * context-available listener registered in the constructor calls inject(), which gets the
 * component from a lazily built ActivityComponentManager and hands the activity to
 * SplashAdActivity_GeneratedInjector. ViewModel creation goes through ViewModelFactories.
 */
package com.renvolia.templateapp.view.activity.splashad;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ads.BaseAdActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodel.ViewModelFactories;

public abstract class HiltSplashAdActivity extends BaseAdActivity implements GeneratedComponentManager<Object> {
  /**
   * Built at most once by getComponentManager(). It is volatile so that the unlocked null check
   * sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector call, so any later inject() call does nothing, even one that follows a
   * failed injection.
   */
  private boolean injected = false;

  HiltSplashAdActivity() {
    registerContextListener();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // Checks for null again under the lock, so two threads that both saw null do not both create
      // a manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SplashAdActivity_GeneratedInjector) this.generatedComponent()).injectActivity(((SplashAdActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }
}
