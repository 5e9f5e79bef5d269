/*
 * Draws the bitmap set through setImageBitmap as a centre-cropped circle with up to two stroked
 * rings. setup derives the ring radii and the shader's matrix whenever the bitmap or the view size
 * changes, and onDraw only paints what setup prepared.
 */
package widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.min

/**
 * An image bitmap shown centre-cropped in a circle (progressTrackPaint carries it as a shader), with an
 * optional border ring around it and an optional ring over its edge (fill); both are off while their
 * width is 0.
 */
open class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    protected var bitmap: Bitmap? = null
    protected var borderWidth = 0
    protected var borderRadius = 0f
    protected val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    protected val progressTrackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var fillWidth = 0
    protected var fillRadius = 0f
    protected val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bitmap = bm
        setup()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setup()
    }

    private fun setup() {
        val size = min(width, height)
        borderPaint.strokeWidth = borderWidth.toFloat()
        fillPaint.strokeWidth = fillWidth.toFloat()
        // Centres the border stroke so its outer edge meets the view edge. A 100×80 view with
        // borderWidth 4 gives size 80 and radius 38, so the stroke covers 36 to 40.
        borderRadius = (size - borderWidth) / 2f
        // With the numbers above and fillWidth 6 this gives radius 33, covering 30 to 36, which is
        // the image circle's outer band.
        fillRadius = size / 2f - borderWidth - fillWidth / 2f
        val bm = bitmap ?: return
        // Without a bitmap or a size the radii are still updated, but no shader is built.
        if (size == 0) return
        // The larger ratio makes the bitmap cover the view and crops the rest. A 200×100 bitmap in
        // a 100×80 view scales by 0.8 to 160×80 and shifts left by 30.
        val scale = max(width / bm.width.toFloat(), height / bm.height.toFloat())
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - bm.width * scale) / 2f, (height - bm.height * scale) / 2f)
        }
        progressTrackPaint.shader = BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (bitmap == null) return
        canvas.drawCircle(width / 2f, height / 2f, min(width, height) / 2f - borderWidth, progressTrackPaint)
        if (borderWidth != 0) canvas.drawCircle(width / 2f, height / 2f, borderRadius, borderPaint)
        if (fillWidth != 0) canvas.drawCircle(width / 2f, height / 2f, fillRadius, fillPaint)
    }
}
