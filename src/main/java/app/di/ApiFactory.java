/*
 * Provider that builds an Api by delegating to ApiModule.provideApi, with the static provideApi
 * rejecting a null module result through Preconditions.checkNotNull.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiFactory implements Provider<Api> {
  private final ApiModule module;

  public ApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Api get() {
    // Nothing is cached here, so every get goes back to the module.
    return provideApi(module);
  }

  public static ApiFactory create(ApiModule module) {
    return new ApiFactory(module);
  }

  public static Api provideApi(ApiModule module) {
    return Preconditions.checkNotNull(module.provideApi());
  }
}
