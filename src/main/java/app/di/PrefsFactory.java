/*
 * Provider that obtains SharedPreferences from PrefsModule.provideSharedPreferences with no other
 * dependencies; get delegates to the static providePrefs, which throws on a null result.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsFactory implements Provider<SharedPreferences> {
  private final PrefsModule module;

  public PrefsFactory(PrefsModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here, so each get asks the module again.
    return providePrefs(module);
  }

  public static PrefsFactory create(PrefsModule module) {
    return new PrefsFactory(module);
  }

  public static SharedPreferences providePrefs(PrefsModule module) {
    return Preconditions.checkNotNull(module.provideSharedPreferences());
  }
}
