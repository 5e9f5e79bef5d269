/*
 * Provider that assembles a Client from seven dependencies, each supplied by its own Provider, and
 * hands them to ClientModule.provideClient. The constructor and create only store the module and
 * the providers, so nothing is resolved until get runs. get resolves every provider on each call
 * and passes the values to the static provideClient, which can also be called directly with values
 * already in hand.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientFactory implements Provider<Client> {
  private final ClientModule builderModule;

  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<Options> optionsProvider;

  private final Provider<PreferencesStore> tokenProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<SessionToken> sessionProvider;

  private final Provider<Config> configProvider;

  private final Provider<runtime.ExecutionContext> contextProvider;

  public ClientFactory(ClientModule builderModule,
      Provider<DisclosuresLoader> sourceProvider, Provider<Options> optionsProvider,
      Provider<PreferencesStore> tokenProvider, Provider<Cache> cacheProvider,
      Provider<SessionToken> sessionProvider, Provider<Config> configProvider,
      Provider<runtime.ExecutionContext> contextProvider) {
    this.builderModule = builderModule;
    this.sourceProvider = sourceProvider;
    this.optionsProvider = optionsProvider;
    this.tokenProvider = tokenProvider;
    this.cacheProvider = cacheProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Client get() {
    // Java evaluates arguments left to right, so the providers are resolved in parameter order; if
    // one throws, the later providers are never called and no Client is built.
    return provideClient(builderModule, sourceProvider.get(), optionsProvider.get(), tokenProvider.get(), cacheProvider.get(), sessionProvider.get(), configProvider.get(), contextProvider.get());
  }

  public static ClientFactory create(ClientModule builderModule,
      Provider<DisclosuresLoader> sourceProvider, Provider<Options> optionsProvider,
      Provider<PreferencesStore> tokenProvider, Provider<Cache> cacheProvider,
      Provider<SessionToken> sessionProvider, Provider<Config> configProvider,
      Provider<runtime.ExecutionContext> contextProvider) {
    return new ClientFactory(builderModule, sourceProvider, optionsProvider, tokenProvider, cacheProvider, sessionProvider, configProvider, contextProvider);
  }

  public static Client provideClient(ClientModule builderModule,
      DisclosuresLoader source, Options options, PreferencesStore token,
      Cache cache, SessionToken session, Config config,
      runtime.ExecutionContext context) {
    // checkNotNull throws NullPointerException when the module returns null, so a caller never
    // receives a null Client.
    return Preconditions.checkNotNull(builderModule.provideClient(source, options, token, cache, session, config, context));
  }
}
