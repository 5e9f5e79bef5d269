package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

class AIMHorizontalProgressPanel(ctx: Context, attrs: AttributeSet) :
    RelativeLayout(ctx, attrs) {

    /**
     * Writing the field directly skips the relayout and redraw that setProgress performs.
     */
    @JvmField
    var progress : Int = 0

    fun setProgress(progress: Int) {
        if (progress == this.progress) return
        this.progress = progress
        requestLayout()
        invalidate()
    }

    var rightRectangleBound : Float = 0f

    /**
     * progress is a percentage of the width. Example: width 400 and progress 25 clip drawing at x
     * = 100. A value at or below 0 leaves nothing drawn.
     */
    override fun draw(canvas: Canvas) {
        // Cache the current clip bounds
        val c = canvas.clipBounds
        // Clip the right edge to the current progress as a percentage of the width
        rightRectangleBound = measuredWidth.toFloat() / 100f * progress.toFloat()
        canvas.clipRect(c.left.toFloat(), c.top.toFloat(), rightRectangleBound, c.bottom.toFloat())
        // Do the actual low level java canvas drawing
        super.draw(canvas)
    }
}
