/*
 * Joins ScrollCallback with ViewCallback into one interface, adding no methods.
 */
package app.actions;

import mvvm.ViewCallback;
import scrolling.ScrollCallback;

public interface ItemScrollListener extends ScrollCallback, ViewCallback {
}
