/*
 * Provider that builds a PreferencesStore by passing SharedPreferences, an EventHandler, a
 * DisclosuresLoader, a TimeProvider and a Clock to PreferencesModule.providePreferences. The
 * constructor and create only keep the module and the providers. Each get resolves the five
 * providers in that order and delegates to the static providePreferences, which rejects a null
 * module result with checkNotNull.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Provider<PreferencesStore> {
  private final PreferencesModule module;

  private final Provider<SharedPreferences> contextProvider;

  private final Provider<EventHandler> storeProvider;

  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<TimeProvider> clockProvider;

  private final Provider<Clock> configProvider;

  public PreferencesFactory(PreferencesModule module,
      Provider<SharedPreferences> contextProvider,
      Provider<EventHandler> storeProvider, Provider<DisclosuresLoader> sourceProvider,
      Provider<TimeProvider> clockProvider, Provider<Clock> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.sourceProvider = sourceProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PreferencesStore get() {
    // The SharedPreferences provider is resolved first, so an exception there stops the
    // EventHandler and every later provider from being resolved.
    return providePreferences(module, contextProvider.get(), storeProvider.get(), sourceProvider.get(), clockProvider.get(), configProvider.get());
  }

  public static PreferencesFactory create(PreferencesModule module,
      Provider<SharedPreferences> contextProvider,
      Provider<EventHandler> storeProvider, Provider<DisclosuresLoader> sourceProvider,
      Provider<TimeProvider> clockProvider, Provider<Clock> configProvider) {
    return new PreferencesFactory(module, contextProvider, storeProvider, sourceProvider, clockProvider, configProvider);
  }

  public static PreferencesStore providePreferences(PreferencesModule module,
      SharedPreferences context, EventHandler store, DisclosuresLoader source,
      TimeProvider clock, Clock config) {
    // Arguments reach the module in the same order they are received; a null return throws
    // NullPointerException instead of being handed on.
    return Preconditions.checkNotNull(module.providePreferences(context, store, source, clock, config));
  }
}
