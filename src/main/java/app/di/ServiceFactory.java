/*
 * Provider that constructs a Service from seven dependencies: a DisclosuresLoader, a
 * PreferencesStore, a Config, a Store, a ServiceClient, a ContextHelper and a Timer. The
 * constructor and create only keep the providers. get resolves all seven in that order and passes
 * them to the static provideService, which calls the Service constructor directly, so no module or
 * null check is involved. Each get returns a new Service.
 */
package app.di;

import javax.inject.Provider;

public final class ServiceFactory implements Provider<Service> {
  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<PreferencesStore> tokenProvider;

  private final Provider<Config> configProvider;

  private final Provider<Store> storeProvider;

  private final Provider<ServiceClient> clientProvider;

  private final Provider<ContextHelper> parserProvider;

  private final Provider<Timer> timerProvider;

  public ServiceFactory(Provider<DisclosuresLoader> sourceProvider,
      Provider<PreferencesStore> tokenProvider, Provider<Config> configProvider,
      Provider<Store> storeProvider, Provider<ServiceClient> clientProvider,
      Provider<ContextHelper> parserProvider, Provider<Timer> timerProvider) {
    this.sourceProvider = sourceProvider;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
    this.parserProvider = parserProvider;
    this.timerProvider = timerProvider;
  }

  @Override
  public Service get() {
    // A provider that throws ends the chain, leaving the later providers unresolved and no Service
    // built.
    return provideService(sourceProvider.get(), tokenProvider.get(), configProvider.get(), storeProvider.get(), clientProvider.get(), parserProvider.get(), timerProvider.get());
  }

  public static Service provideService(DisclosuresLoader source,
      PreferencesStore token, Config config, Store store, ServiceClient client,
      ContextHelper parser, Timer timer) {
    // Arguments follow the Service constructor's parameter order; all seven types differ, so a
    // misordering fails to compile.
    return new Service(source, token, config, store, client, parser, timer);
  }

  public static ServiceFactory create(Provider<DisclosuresLoader> sourceProvider,
      Provider<PreferencesStore> tokenProvider, Provider<Config> configProvider,
      Provider<Store> storeProvider, Provider<ServiceClient> clientProvider,
      Provider<ContextHelper> parserProvider, Provider<Timer> timerProvider) {
    return new ServiceFactory(sourceProvider, tokenProvider, configProvider, storeProvider, clientProvider, parserProvider, timerProvider);
  }
}
