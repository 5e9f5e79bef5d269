/*
 * Joins ItemDataCallback with ViewCallback into one interface, adding no methods.
 */
package app.actions;

import itemdata.ItemDataCallback;
import mvvm.ViewCallback;

public interface ItemDataListener extends ItemDataCallback, ViewCallback {
}
