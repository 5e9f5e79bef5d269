/*
 * Provider that obtains an EventHandler from HandlerModule.provideHandler, feeding it a
 * DisclosuresLoader, a Clock and a Connector resolved from their providers on every get. The
 * static provideHandler runs the same build with values already resolved, and checkNotNull turns a
 * null module result into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Provider<EventHandler> {
  private final HandlerModule module;

  private final Provider<DisclosuresLoader> sourceProvider;

  private final Provider<Clock> storeProvider;

  private final Provider<Connector> clientProvider;

  public HandlerFactory(HandlerModule module,
      Provider<DisclosuresLoader> sourceProvider, Provider<Clock> storeProvider,
      Provider<Connector> clientProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public EventHandler get() {
    // Arguments are evaluated left to right, so the DisclosuresLoader is obtained before the Clock
    // and the Connector.
    return provideHandler(module, sourceProvider.get(), storeProvider.get(), clientProvider.get());
  }

  public static HandlerFactory create(HandlerModule module,
      Provider<DisclosuresLoader> sourceProvider, Provider<Clock> storeProvider,
      Provider<Connector> clientProvider) {
    return new HandlerFactory(module, sourceProvider, storeProvider, clientProvider);
  }

  public static EventHandler provideHandler(HandlerModule module,
      DisclosuresLoader source, Clock store, Connector client) {
    return Preconditions.checkNotNull(module.provideHandler(source, store, client));
  }
}
