/*
 * Supplies view and name pairs for transitions to the previous or next item, and is told when a
 * transition finishes.
 */
package app.actions;

import android.view.View;

import androidx.core.util.Pair;

import java.util.List;

public interface TransitionPairsProvider {
    List<Pair<View, String>> getTransitionPairsForPreviousItem();

    List<Pair<View, String>> getTransitionPairsForNextItem();

    void onTransitionFinished();
}
