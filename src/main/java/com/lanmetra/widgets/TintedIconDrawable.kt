/*
 * Drawable for top bar icons. It draws a filled circle in the background colour, the icon tinted
 * in the foreground colour over it, and, for a count above zero, a red badge with white digits at
 * the top right. Each setter changes one colour or the count and then redraws. The intrinsic size
 * comes from the icon.
 */
package com.lanmetra.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.lanmetra.thechurchapp.TheChurchApp
import kotlin.math.min

/**
 * An icon tinted in the foreground colour over a circle of the background colour, with a badge
 * that shows a count above zero.
 */
class TintedIconDrawable(@DrawableRes id: Int) : Drawable() {
    /**
     * Throws if the resource cannot be loaded; mutate gives this drawable its own state, so
     * tinting it does not change other drawables from the same resource.
     */
    private val icon: Drawable = AppCompatResources.getDrawable(TheChurchApp.getAppContext(), id)!!.mutate()
    /**
     * Transparent until a background tint is set, so at first only the icon shows.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val badgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private var badgeCount = 0

    fun setForegroundTintColor(@ColorInt color: Int) {
        icon.setTint(color)
        invalidateSelf()
    }

    fun setBackgroundTintColor(@ColorInt color: Int) {
        backgroundPaint.color = color
        invalidateSelf()
    }

    fun setBadgeCount(count: Int) {
        badgeCount = count
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The circle and badge scale with the shorter side: for 96×72 bounds, size is 72 and the
        // circle's radius is 36.
        val size = min(bounds.width(), bounds.height()).toFloat()
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2, backgroundPaint)
        icon.bounds = bounds
        icon.draw(canvas)
        if (badgeCount > 0) {
            // For size 72, the badge radius is 18 and its centre sits 18 in from the right and top
            // edges, so the badge touches both.
            val radius = size / 4
            val x = bounds.right - radius
            val y = bounds.top + radius
            canvas.drawCircle(x, y, radius, badgePaint)
            // The text is 1.4 times the badge radius: 25.2 for a radius of 18.
            badgeTextPaint.textSize = radius * 1.4f
            // Drawing the baseline a third of the text size below the centre (8.4 for 25.2)
            // roughly centres the digits vertically on the badge.
            canvas.drawText(badgeCount.toString(), x, y + badgeTextPaint.textSize / 3, badgeTextPaint)
        }
    }

    override fun getIntrinsicWidth(): Int = icon.intrinsicWidth

    override fun getIntrinsicHeight(): Int = icon.intrinsicHeight

    /**
     * Alpha and colour filter reach only the icon; the circle and the badge keep their own paints.
     */
    override fun setAlpha(alpha: Int) {
        icon.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
