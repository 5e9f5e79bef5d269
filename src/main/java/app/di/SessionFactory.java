/*
 * Provider that constructs a Session from a DisclosuresLoader, a SessionToken and a Clock. It
 * resolves each one from its provider on every get and builds the Session through the static
 * provideSession.
 */
package app.di;

import javax.inject.Provider;

public final class SessionFactory implements Provider<Session> {
  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<SessionToken> tokenProvider;

  private final Provider<Clock> clockProvider;

  public SessionFactory(Provider<DisclosuresLoader> sourceProvider,
      Provider<SessionToken> tokenProvider, Provider<Clock> clockProvider) {
    this.sourceProvider = sourceProvider;
    this.tokenProvider = tokenProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Session get() {
    return provideSession(sourceProvider.get(), tokenProvider.get(), clockProvider.get());
  }

  public static Session provideSession(DisclosuresLoader source,
      SessionToken token, Clock clock) {
    // A new Session is built on each call; this factory does no caching and no null check.
    return new Session(source, token, clock);
  }

  public static SessionFactory create(Provider<DisclosuresLoader> sourceProvider,
      Provider<SessionToken> tokenProvider, Provider<Clock> clockProvider) {
    return new SessionFactory(sourceProvider, tokenProvider, clockProvider);
  }
}
