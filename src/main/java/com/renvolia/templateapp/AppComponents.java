package com.renvolia.templateapp;

import android.app.Activity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Factory;

/**
 * The app's Hilt components, written by hand in place of Hilt's generated graph: the Application's
 * singleton component builds one retained component per activity (kept across configuration
 * changes by hilt-android's ActivityRetainedComponentManager), which builds the activity component
 * the Hilt-style activity bases read through ActivityComponentManager.
 */
public final class AppComponents {
  private AppComponents() {
  }

  public static final class Singleton implements GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return Retained::new;
    }
  }

  public static final class Retained implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final ActivityRetainedLifecycle lifecycle =
        (ActivityRetainedLifecycle) ((Factory<?>) ActivityRetainedComponentManager_Lifecycle_Factory.create()).get();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = activity;
          return this;
        }

        @Override
        public ActivityComponent build() {
          return activityComponent(activity);
        }
      };
    }
  }

  /**
   * The activity component is also the activity's X_GeneratedInjector (Hilt's name for the
   * injector of activity X). The activities have no injected members, so injectActivity has
   * nothing to set; their view models are injected by viewmodel.ViewModelFactories.
   */
  static ActivityComponent activityComponent(Activity activity) {
    List<Class<?>> types = new ArrayList<>();
    types.add(ActivityComponent.class);
    types.add(GeneratedComponent.class);
    for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
      try {
        types.add(Class.forName(c.getName() + "_GeneratedInjector"));
      } catch (ClassNotFoundException e) {
        // no injector for this class
      }
    }
    return (ActivityComponent) Proxy.newProxyInstance(AppComponents.class.getClassLoader(),
        types.toArray(new Class<?>[0]), (proxy, method, args) -> {
          switch (method.getName()) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "ActivityComponent of " + activity.getClass().getSimpleName();
            default: return null;
          }
        });
  }
}
