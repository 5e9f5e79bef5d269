/*
 * Joins the swipe adapter's SwipeListener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import swiping.SwipeAdapter;

public interface ItemSwipeListener extends SwipeAdapter.SwipeListener, ViewCallback {
}
