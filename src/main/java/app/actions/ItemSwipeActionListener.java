/*
 * Adds no methods: it only inherits ViewCallback, under its own name.
 */
package app.actions;

import mvvm.ViewCallback;

public interface ItemSwipeActionListener extends ViewCallback {
}
