/*
 * Provider that constructs a Repository from a DisclosuresLoader, a Clock and an EventHandler,
 * resolved from their providers on each get. Here the static create builds the Repository itself,
 * while createFactory builds the factory.
 */
package app.di;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider<Repository> {
  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<Clock> tokenProvider;

  private final Provider<EventHandler> storeProvider;

  public RepositoryFactory(Provider<DisclosuresLoader> sourceProvider,
      Provider<Clock> tokenProvider, Provider<EventHandler> storeProvider) {
    this.sourceProvider = sourceProvider;
    this.tokenProvider = tokenProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Repository get() {
    return create(sourceProvider.get(), tokenProvider.get(), storeProvider.get());
  }

  /**
   * No null check is needed, since the result comes straight from a constructor; each call yields
   * a new Repository.
   */
  public static Repository create(DisclosuresLoader source, Clock token,
      EventHandler store) {
    return new Repository(source, token, store);
  }

  public static RepositoryFactory createFactory(Provider<DisclosuresLoader> sourceProvider,
      Provider<Clock> tokenProvider, Provider<EventHandler> storeProvider) {
    return new RepositoryFactory(sourceProvider, tokenProvider, storeProvider);
  }
}
