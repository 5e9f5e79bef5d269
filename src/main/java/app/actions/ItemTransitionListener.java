/*
 * Play bar listener plus ViewCallback that also accepts a QueueItem and a TransitionPairsProvider.
 */
package app.actions;

import mvvm.ViewCallback;
import playbar.PlayBarAdapter;
import app.queue.QueueItem;

public interface ItemTransitionListener extends PlayBarAdapter.PlayBarListener, ViewCallback {
    void setItemListener(QueueItem listener);
    void setTransitionPairs(TransitionPairsProvider transitionPairs);
}
