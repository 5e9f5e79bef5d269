/*
 * Joins the collapsible adapter's collapse listener with ViewCallback into one type.
 */
package app.actions;

import collapsing.CollapsibleAdapter;
import mvvm.ViewCallback;

public interface ItemCollapseListener extends CollapsibleAdapter.CollapseListener, ViewCallback {
}
