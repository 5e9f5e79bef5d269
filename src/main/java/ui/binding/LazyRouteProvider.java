package ui.binding;

import function.ThunkFunction;
import routing.Route;

/**
 * Builds the Route only when invoke is called, and each invoke calls create again with the same
 * index.
 */
public final class LazyRouteProvider implements ThunkFunction {

  final Factory factory;

  final int index;

  public interface Factory {
    Route create(int p0);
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
