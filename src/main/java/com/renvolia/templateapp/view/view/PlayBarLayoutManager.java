package com.renvolia.templateapp.view.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.ranges.RangesKt;

/**
 * LayoutManager for a horizontal carousel that shrinks items based on their
 * distance from the horizontal centre.
 */
public final class PlayBarLayoutManager extends LinearLayoutManager {

    public PlayBarLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private final float shrinkAmount = 0.15f;
    private final float scaleRadiusFactor = 0.9f;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after the base layout so it uses the final child positions.
        super.onLayoutChildren(recycler, state);
        if (getOrientation() == HORIZONTAL) {
            // With getWidth() at 1000, vc is 500 and scaleRadius 450; a child centred at 725 is 225 away
            // and gets scale 0.925, while any child 450 or more away stays at 0.85.
            float vc = getWidth() / 2f;
            float scaleRadius = vc * scaleRadiusFactor;
            float minScale = 1f - shrinkAmount;
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                if (child == null) continue;
                float cc = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                float dist = Math.abs(vc - cc);
                float input = RangesKt.coerceAtMost(scaleRadius, dist);
                // Linear from 1 at the centre down to minScale at scaleRadius
                float scale = (minScale - 1f) * input / scaleRadius + 1f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            // Scroll first, then rescale, so scales match the moved positions; the scrolled amount
            // is returned unchanged.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float vc = getWidth() / 2f;
            float scaleRadius = vc * scaleRadiusFactor;
            float minScale = 1f - shrinkAmount;
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                if (child == null) continue;
                float cc = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                float dist = Math.abs(vc - cc);
                float input = RangesKt.coerceAtMost(scaleRadius, dist);
                float scale = (minScale - 1f) * input / scaleRadius + 1f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        }
        // When the orientation is not horizontal nothing is scrolled or scaled.
        return 0;
    }
}
