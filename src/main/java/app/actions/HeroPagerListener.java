/*
 * Joins HeroActionListener with ViewCallback into one interface for hero pager callbacks.
 */
package app.actions;

import up.HeroActionListener;
import mvvm.ViewCallback;

public interface HeroPagerListener extends HeroActionListener, ViewCallback {
}
