/*
 * Provider that builds a Report through ContextModule.provideReport from an Android Context, a
 * ContextCache, Options and a runtime.ExecutionContext, each resolved from its provider on every
 * get. The constructor and create only store the module and the providers. The static
 * provideReport runs the same build with values already resolved and rejects a null module result
 * via checkNotNull.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportFactory implements Provider<Report> {
  private final ContextModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ContextCache> dataProvider;

  private final Provider<Options> optionsProvider;

  private final Provider<runtime.ExecutionContext> configProvider;

  public ReportFactory(ContextModule module, Provider<Context> contextProvider,
      Provider<ContextCache> dataProvider, Provider<Options> optionsProvider,
      Provider<runtime.ExecutionContext> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Report get() {
    // All four values are resolved, left to right, before provideReport runs; an exception from
    // any provider leaves the module uncalled.
    return provideReport(module, contextProvider.get(), dataProvider.get(), optionsProvider.get(), configProvider.get());
  }

  public static ReportFactory create(ContextModule module, Provider<Context> contextProvider,
      Provider<ContextCache> dataProvider, Provider<Options> optionsProvider,
      Provider<runtime.ExecutionContext> configProvider) {
    return new ReportFactory(module, contextProvider, dataProvider, optionsProvider, configProvider);
  }

  public static Report provideReport(ContextModule module, Context context,
      ContextCache data, Options options, runtime.ExecutionContext config) {
    return Preconditions.checkNotNull(module.provideReport(context, data, options, config));
  }
}
