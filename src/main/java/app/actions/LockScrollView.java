/*
 * A view that locks the horizontal position of touches so that only vertical motion reaches its
 * own handling. It registers itself as its own touch listener in the constructor. On each gesture
 * it records the x of the down event, then rewrites every later move, up and cancel event to that
 * x before passing it on. Events with more than one pointer are consumed.
 */
package app.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import widgets.OffsetTarget;

public class LockScrollView extends OffsetTarget implements View.OnTouchListener {

    /**
     * X coordinate of the latest ACTION_DOWN, reused for every later event of that gesture.
     */
    private float downX;

    public LockScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchHandling();
    }

    private void setupTouchHandling() {
        // A touch listener runs before the view's onTouchEvent, so events can be rewritten before
        // the view sees them.
        this.setOnTouchListener(this);
        this.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouch(View v,  MotionEvent motionEvent) {
        // Returning true consumes multi-pointer events, so the view never handles pinches or
        // second fingers.
        if (motionEvent.getPointerCount() > 1) {
            //Multi touch detected
            return true;
        }

        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // save the X position
                downX = motionEvent.getX();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE: {
                // Keeps y and moves x back to the down position: a down at x=120, then a move to
                // (180, 300), is delivered as (120, 300).
                motionEvent.setLocation(downX, motionEvent.getY());
                break;
            }
        }

        // False lets the view's own touch handling process the event, now rewritten.
        return false;
    }
}
