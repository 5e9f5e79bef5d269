/*
 * Only extends ScreenButtonListener; unlike its sibling interfaces here, not ViewCallback.
 */
package app.actions;

import screenbuttons.ScreenButtonListener;

public interface ItemRecycleListener extends ScreenButtonListener {
}
