/*
 * Draws a row of page-indicator dots along the bottom of a RecyclerView. onDraw first paints every
 * dot in the inactive colour. It then finds the current page, from a LinearLayoutManager's first
 * visible item or else from the attached DiscreteScrollView, and draws one active dot shifted by
 * how far that page has scrolled. The Paint is shared and recoloured by each step, so the inactive
 * pass must run first. Sizes come from dp using the system display density.
 */
package app.ui.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val bottomSpacing: Int = 0.dp
    var verticalOffset: Float = 16f.dp
    private val strokeWidth = 4f.dp
    private val dotSize = 4f.dp
    val dotSpacing = 8f.dp
    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    init {
        // With STROKE style, a 4 dp stroke on a 2 dp radius circle covers radius 0 to 4 dp, giving
        // a solid dot about 8 dp across.
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    var scrollView: DiscreteScrollView? = null
    // Number of dots to draw; when null the adapter's item count is used
    var dotCount: Int? = null

    var activeColor = Color.parseColor("#10C25F")
    var inactiveColor = Color.parseColor("#D8D8D8")

    // X coordinate of the first dot
    var startX = 0f

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = bottomSpacing
        // Negative horizontal insets of 18 dp per side; at density 2 that is -36 px on each side.
        outRect.right = -view.resources.displayMetrics.density.times(18f).toInt()
        outRect.left = -view.resources.displayMetrics.density.times(18f).toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // When dotCount is null, an adapter must be attached or this throws.
        val itemCount = dotCount ?: parent.adapter!!.itemCount

        // Division binds first, so a 16 dp offset places the dots 8 dp above the bottom edge.
        val indicatorPosY: Float = parent.height - verticalOffset / 2.0f

        drawInactiveIndicators(canvas, startX, indicatorPosY, itemCount, paint)

        // find active page (which should be highlighted)
        if (parent.layoutManager != null && parent.layoutManager is LinearLayoutManager) {
            val layoutManager = parent.layoutManager as LinearLayoutManager
            val currentPosition = layoutManager.findFirstVisibleItemPosition()
            if (currentPosition == RecyclerView.NO_POSITION) {
                return
            }
            val currentPositionView = layoutManager.findViewByPosition(currentPosition)
            drawActiveIndicator(currentPosition, currentPositionView, canvas, startX, indicatorPosY)
        } else {
            if (scrollView == null || parent.adapter == null) {
                return
            }
            // The DiscreteScrollView's current item is used when the layout manager is not a
            // LinearLayoutManager.
            val currentPosition = scrollView?.currentItem ?: return
            if (currentPosition == RecyclerView.NO_POSITION) {
                return
            }
            val currentPositionView = scrollView?.findViewHolderForAdapterPosition(currentPosition)?.itemView ?: return
            drawActiveIndicator(currentPosition, currentPositionView, canvas, startX, indicatorPosY)
        }
    }

    private fun drawActiveIndicator(position: Int, childView: View?, canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float) {
        if (childView == null) {
            return
        }
        val offset = childView.left
        val extent = childView.width.toFloat()

        // A page scrolled left by 200 px of its 800 px width gives 0.25, which the
        // accelerate-decelerate curve eases to about 0.15.
        val offsetPercent: Float = -1 * offset / extent
        val offsetProgress: Float = interpolator.getInterpolation(offsetPercent)

        paint.color = activeColor

        // width of item indicator including padding
        val itemWidth = dotSize + dotSpacing
        val dotNum = dotCount
        // With dotCount set, positions wrap: position 7 with 5 dots lights dot 2.
        val activePosition = if (dotNum != null) position.rem(dotNum) else position
        val highlightStart: Float = itemWidth * activePosition + indicatorStartX
        if (offsetProgress == 0f) {
            canvas.drawCircle(highlightStart, indicatorPosY, dotSize / 2.0f, paint)
            return
        }

        // Moves the dot toward the next one by progress times one dot pitch; with a 12 dp pitch
        // and progress 0.5, that is 6 dp.
        canvas.drawCircle(dotSpacing * offsetProgress + dotSize * offsetProgress + highlightStart, indicatorPosY, dotSize / 2.0f, paint)
    }

    private fun drawInactiveIndicators(canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int, paint: Paint) {
        paint.color = inactiveColor
        // width of item indicator including padding
        val itemWidth = dotSize + dotSpacing

        var start: Float = indicatorStartX
        val dotNum = dotCount ?: itemCount
        for (i in 0 until dotNum) {
            canvas.drawCircle(start, indicatorPosY, dotSize / 2.0f, paint)
            start += itemWidth
        }
    }

    companion object {
        /**
         * Uses system resources, so the density is read once and ignores any per-context
         * configuration.
         */
        val displayDensity = Resources.getSystem().displayMetrics.density

        /**
         * Truncates toward zero: 3 at density 2.625 gives 7.875, which becomes 7.
         */
        val Int.dp
            get() = (this * displayDensity).toInt()

        val Float.dp
            get() = this * displayDensity
    }
}
