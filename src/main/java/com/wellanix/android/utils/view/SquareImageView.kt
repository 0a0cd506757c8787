/*
 * An ImageView that forces its height to equal its measured width and draws its image as a rounded
 * rectangle with a 15-pixel corner radius and an optional border. Every image setter turns its
 * input into a bitmap and calls updateShader, which fits that bitmap inside the border with
 * center-crop scaling. Measuring and size changes also rebuild the shader, so the scaling follows
 * the current size. Calls that arrive before init has finished only mark pendingUpdate, and init
 * replays them.
 */
package com.wellanix.android.utils.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.wellanix.android.R

class SquareImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    /**
     * This is null when the drawable has no intrinsic size or could not be rendered, and in that
     * case updateShader leaves the previous shader in place.
     */
    private var sourceBitmap: Bitmap? = null

    private var bitmapShader: BitmapShader? = null

    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0

    /**
     * strokeRect is the view bounds (viewRect) pulled in by borderWidth on each side; the bitmap
     * is fitted to it and the border is drawn along it.
     */
    private val strokeRect = RectF()
    private val viewRect = RectF()

    private val shaderMatrix = Matrix()

    private val imagePaint = Paint()
    private val borderPaint = Paint()

    /**
     * Color 0 is fully transparent, so with no border color set, no visible border is drawn.
     */
    private var borderColor: ColorStateList? = ColorStateList.valueOf(0)
    private var borderWidth: Int = 0
    private var viewLaidOut: Boolean = false
    private var pendingUpdate: Boolean = false

    init {
        scaleType = DEFAULT_SCALE_TYPE

        val a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView, 0, 0)

        borderWidth = a.getDimensionPixelSize(R.styleable.SquareImageView_siv_border_width, 0)
        borderColor = a.getColorStateList(R.styleable.SquareImageView_siv_border_color)

        a.getDimensionPixelSize(R.styleable.SquareImageView_siv_border_padding, 0)

        a.recycle()

        // getColorStateList returns null when the attribute is absent; without this fallback, the
        // !! used when the shader is built would throw.
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(0)
        }

        viewLaidOut = true

        if (pendingUpdate) {
            updateShader()
            pendingUpdate = false
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Other drawables are drawn onto a new ARGB_8888
     * bitmap of their intrinsic size. Drawables without a positive intrinsic size, such as a plain
     * ColorDrawable, return null.
     */
    private fun createBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }

        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            return null
        } else {
            try {
                return if (drawable is BitmapDrawable) {
                    drawable.bitmap
                } else {
                    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap
                }
            } catch (e: OutOfMemoryError) {
                return null
            }

        }
    }

    /**
     * Example: in a 200x200 view with a border of 4, strokeRect is 192x192. A 400x300 bitmap is
     * wider, so it is scaled to the height, 192/300 = 0.64, which gives a width of 256 and dx =
     * -32. The final translation is (-32 + 0.5).toInt() + 4 = -27 on x and 4 on y.
     */
    private fun updateShader() {
        if (!viewLaidOut) {
            pendingUpdate = true
            return
        }

        if (sourceBitmap == null) {
            return
        }

        // CLAMP repeats the edge pixels of the bitmap, so the parts of viewRect outside the fitted
        // area show stretched edges and not a tiled copy.
        val bitmapShader = BitmapShader(sourceBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        this.bitmapShader = bitmapShader

        imagePaint.isAntiAlias = true
        imagePaint.shader = bitmapShader

        // init border paint
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor!!.defaultColor
        borderPaint.strokeWidth = borderWidth.toFloat()

        // init source bitmap dimensions
        this.bitmapHeight = sourceBitmap!!.height
        this.bitmapWidth = sourceBitmap!!.width

        // init view drawing rects
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        val viewRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f)
        strokeRect.set(borderWidth.toFloat(), borderWidth.toFloat(), viewRect.width() - borderWidth, viewRect.height() - borderWidth)
        val bitmapRadius = Math.min(strokeRect.height() / 2.0f, (strokeRect.width()) / 2.0f)

        shaderMatrix.set(null)

        var dx = 0f
        var dy = 0f

        // scaling and translating
        if (bitmapWidth * strokeRect.height() > strokeRect.width() * bitmapHeight) {
            val scale = strokeRect.height() / bitmapHeight.toFloat()
            dx = (strokeRect.width() - bitmapWidth * scale) * 0.5f
            shaderMatrix.setScale(scale, scale)
        } else {
            val scale = strokeRect.width() / bitmapWidth.toFloat()
            dy = (strokeRect.height() - bitmapHeight * scale) * 0.5f
            shaderMatrix.setScale(scale, scale)
        }

        // Adding 0.5 and then truncating rounds the offset to whole pixels, and the border width
        // moves the image inside the stroke.
        shaderMatrix.postTranslate((dx + 0.5f).toInt() + this.borderWidth.toFloat(),
            (dy + 0.5f).toInt() + this.borderWidth.toFloat())

        bitmapShader.setLocalMatrix(shaderMatrix)

        invalidate()
    }

    /**
     * Always reports CENTER_CROP, whatever was set, because the shader's own scaling assumes it.
     */
    override fun getScaleType(): ScaleType {
        return DEFAULT_SCALE_TYPE
    }

    /**
     * The shader paint fills the whole viewRect, and the border stroke is then drawn over it along
     * strokeRect, both with 15-pixel corners.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawable == null) {
            return
        }

        canvas.drawRoundRect(viewRect, 15.0f, 15.0f, imagePaint)
        canvas.drawRoundRect(strokeRect, 15.0f, 15.0f, borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        // The height is replaced with the width, so a view measured at 300x120 becomes 300x300.
        setMeasuredDimension(w, w)

        updateShader()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    /**
     * The border paint's color is updated here, so the new color shows on the next draw;
     * updateShader later reads the same borderColor.
     */
    fun setBorderColor(color: Int) {
        borderColor = ColorStateList.valueOf(color)
        borderPaint.color = borderColor!!.defaultColor
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        sourceBitmap = bm
        updateShader()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // setImageDrawable, setImageResource and setImageBitmap each refresh sourceBitmap and
        // rebuild the shader, so the rounded drawing always follows the image that was set last.
        sourceBitmap = createBitmapFromDrawable(drawable)
        updateShader()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        sourceBitmap = createBitmapFromDrawable(drawable)
        updateShader()
    }

    companion object {
        private val DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP
    }
}
