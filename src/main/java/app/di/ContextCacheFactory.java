/*
 * Provider that builds a ContextCache from an Android Context by calling
 * ContextModule.provideCache. The Context is resolved from its provider on every get, and a null
 * module result is rejected by Preconditions.checkNotNull.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextCacheFactory implements Provider<ContextCache> {
  private final ContextModule module;

  private final Provider<Context> contextProvider;

  public ContextCacheFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextCache get() {
    return provideCache(module, contextProvider.get());
  }

  public static ContextCache provideCache(ContextModule module, Context context) {
    // The static form lets a caller build a cache from a Context it already holds, without going
    // through the provider.
    return Preconditions.checkNotNull(module.provideCache(context));
  }

  public static ContextCacheFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextCacheFactory(module, contextProvider);
  }
}
