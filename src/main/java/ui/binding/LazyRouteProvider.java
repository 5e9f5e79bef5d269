/*
 * A deferred factory call. Each invoke() asks the factory for the route at the stored index and
 * does not cache the result, so the route is built only when it is requested.
 */
package ui.binding;

import kotlin.jvm.functions.Function0;
import routing.Route;

public final class LazyRouteProvider implements Function0<Route> {

  final Factory factory;

  final int index;

  public interface Factory {
    Route create(int index);
  }

  public LazyRouteProvider(Factory factory, int index) {
    this.factory = factory;
    this.index = index;
  }

  @Override
  public Route invoke() {
    return factory.create(index);
  }
}
