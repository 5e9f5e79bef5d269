/*
 * Hilt base for IntroActivity: it creates the activity component lazily, injects IntroActivity
 * once as soon as the context is available, and routes default view models through
 * ViewModelFactories. The constructor registers the injection listener. generatedComponent reads
 * the component through getComponentManager, and inject casts that component to IntroActivity's
 * generated injector.
 */
package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.renvolia.templateapp.view.activity.intro.IntroActivity;
import com.renvolia.templateapp.view.activity.intro.IntroActivity_GeneratedInjector;
import core.CoreActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import viewmodel.ViewModelFactories;

/** Hilt's base of IntroActivity: its component, its injection once the context is available, its view-model factory. */
public abstract class AIMActivity extends CoreActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked creation in getComponentManager publishes a fully built manager
   * to every thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a second context-available callback doesn't inject again.
   */
  private boolean injected = false;

  protected AIMActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists; the inner check stops two racing
    // threads from each creating one.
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
    // The privacy policy screen shares this base; only the launcher has this injector.
    if (!injected && this instanceof IntroActivity) {
      injected = true;
      ((IntroActivity_GeneratedInjector) generatedComponent()).injectActivity(UnsafeCasts.<IntroActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to ViewModelFactories together with this activity.
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }
}
