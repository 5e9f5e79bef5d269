/*
 * Provider that constructs a Database directly from five dependencies, each resolved from its own
 * Provider when get is called. No module is involved and there is no null check, since the result
 * comes straight from a constructor. The constructor and create only store the providers, so no
 * dependency is resolved until get runs.
 */
package app.di;

import javax.inject.Provider;

public final class DatabaseFactory implements Provider<Database> {
  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<PreferencesStore> tokenProvider;

  private final Provider<ContextHelper> parserProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ServiceClient> configProvider;

  public DatabaseFactory(Provider<DisclosuresLoader> sourceProvider,
      Provider<PreferencesStore> tokenProvider, Provider<ContextHelper> parserProvider,
      Provider<Clock> clockProvider, Provider<ServiceClient> configProvider) {
    this.sourceProvider = sourceProvider;
    this.tokenProvider = tokenProvider;
    this.parserProvider = parserProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Database get() {
    // Each get resolves all five providers and builds a new Database; instances are not cached in
    // this factory.
    return provideDatabase(sourceProvider.get(), tokenProvider.get(), parserProvider.get(), clockProvider.get(), configProvider.get());
  }

  public static Database provideDatabase(DisclosuresLoader source,
      PreferencesStore token, ContextHelper parser, Clock clock,
      ServiceClient config) {
    // Arguments follow the Database constructor's parameter order; all five types differ, so a
    // misordering would fail to compile.
    return new Database(source, token, parser, clock, config);
  }

  public static DatabaseFactory create(Provider<DisclosuresLoader> sourceProvider,
      Provider<PreferencesStore> tokenProvider, Provider<ContextHelper> parserProvider,
      Provider<Clock> clockProvider, Provider<ServiceClient> configProvider) {
    return new DatabaseFactory(sourceProvider, tokenProvider, parserProvider, clockProvider, configProvider);
  }
}
