/*
 * Draws a circular image that fills from the bottom up as progress rises from 0 to 100.
 * setInitialImage composes a drawable into a view-sized bitmap and passes it to setImageBitmap.
 * setFinalImage composes a second drawable into a shader kept in imagePaint. onDraw does not call
 * super: it draws a track arc over the unfilled part, then a segment and the shaded final image
 * over the filled part. Compose steps size bitmaps to the view, so they need non-zero width and
 * height.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import drawable.drawableToBitmap
import widget.CircleImageView

class AIMProgressCircleImageView(
    context: Context,
    attrs: AttributeSet?
) : CircleImageView(context, attrs) {

    private val bounds = RectF()
    private val progressFillPaint = Paint()
    private val imagePaint = Paint()
    private val clipBounds = Rect()
    /**
     * Percent value; each change triggers a redraw.
     */
    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }

    private fun rotate180(bitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply { postRotate(180F) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Example: a 100x50 bitmap in a 200x200 view is drawn at (50, 75) on a transparent 200x200
     * bitmap. With withBackground, that layer is drawn over a copy filled with color. A recycled
     * source returns a blank view-sized bitmap.
     */
    private fun composeWithBackground(bitmap: Bitmap, color: Int, withBackground: Boolean): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val dest = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)

        if (bitmap.isRecycled) return dest

        val cx = getWidth() / 2
        val cy = getHeight() / 2

        val bmp = Bitmap.createBitmap(getWidth(), getHeight(), bitmap.config ?: Bitmap.Config.ARGB_8888)

        val comboImage = Canvas(bmp)

        comboImage.drawColor(0)
        comboImage.drawBitmap(bitmap, (cx - width / 2).toFloat(), (cy - height / 2).toFloat(), null)

        if (withBackground) {
            val colorCanvas = Canvas(dest)
            colorCanvas.drawColor(color)

            val bm = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config ?: Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bm)
            canvas.drawBitmap(dest, Matrix(), null)
            canvas.drawBitmap(bmp, 0f, 0f, null)

            return bm
        }
        return bmp
    }

    fun setFinalImage(finalImage: Drawable, backgroundColor: Int?) {
        finalImage.drawableToBitmap()?.let {
            val bitmap =
                composeWithBackground(it, backgroundColor ?: Color.WHITE, backgroundColor != null)
            // The image is pre-rotated 180 degrees because onDraw rotates the canvas 180 degrees
            // before painting with this shader, so the two turns cancel.
            val shader = BitmapShader(rotate180(bitmap), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            imagePaint.apply {
                isAntiAlias = true
                setShader(shader)
            }
            invalidate()
        }
    }

    fun setInitialImage(initialImage: Drawable, backgroundColor: Int?) {
        initialImage.drawableToBitmap()?.let {
            setImageBitmap(
                composeWithBackground(
                    it,
                    backgroundColor ?: Color.WHITE,
                    backgroundColor != null
                )
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (bitmap == null) {
            return
        }

        if (borderWidth != 0) {
            canvas.drawCircle(width / 2F, height / 2F, borderRadius, borderPaint)
        }

        canvas.getClipBounds(clipBounds)
        bounds.set(clipBounds)
        canvas.save()
        val drawProgress = progress / 100F
        // For a 200x200 view at progress 50: drawY is 100 and acos(0) is 90 degrees, so the track
        // sweeps 180 degrees from 180 and the fill covers the lower half. Progress 0 gives 0
        // degrees (full track), and progress 100 gives 180 (full fill). Arguments outside -1..1
        // make Math.acos return NaN.
        val drawY = height * drawProgress
        // Half-angle of the circle segment covered up to the progress height
        var toDegrees = (180 * Math.acos((((width / 2F) - drawY) / (width / 2F)).toDouble()) / Math.PI).toFloat()
        canvas.drawArc(bounds, 90 + toDegrees, 360 - (toDegrees * 2), false, progressTrackPaint)
        canvas.restore()

        canvas.save()
        canvas.rotate(180F, (width / 2).toFloat(), (height / 2).toFloat())
        // In the rotated canvas, 270 degrees points to the bottom of the screen. With useCenter
        // false and the paint's default fill style, this draws the bottom segment that the track
        // leaves out.
        canvas.drawArc(
            bounds,
            270 - toDegrees,
            toDegrees * 2,
            false,
            progressFillPaint
        )
        canvas.restore()

        canvas.save()
        canvas.rotate(180F, (width / 2).toFloat(), (height / 2).toFloat())
        // After rotation, the rect from the top down to drawY lands as a band of height drawY at
        // the bottom.
        canvas.drawRect(0F, 0F, width.toFloat(), drawY, imagePaint)
        canvas.restore()

        if (fillWidth != 0) {
            canvas.drawCircle(width / 2F, height / 2F, fillRadius, fillPaint)
        }
    }

    fun setProgressFillColor(color: Int) {
        progressFillPaint.color = color
        invalidate()
    }
}
