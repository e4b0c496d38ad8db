/*
 * Builds a round top-bar button from a FrameLayout that holds one centred child view whose
 * background is the icon. The init block calls setupViews, so subclasses can set their icon there.
 * Every icon and tint setter acts on child 0 and does nothing when there is no child. Setting a
 * click listener also installs a white ripple sized to the button, and clearing the listener
 * removes it.
 */
package com.lanmetra.widgets.topBar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.lanmetra.util.UiUtils
import com.lanmetra.widgets.TintedIconDrawable

open class IconButtonView(context: Context) : FrameLayout(context) {

    /**
     * This is recomputed on each read as a square of the maximum icon size, centred in the frame.
     */
    private val iconLayoutParams: LayoutParams
        get() {
            val size = TopBarItem.maxIconSize
            return LayoutParams(size, size).also {
                it.gravity = Gravity.CENTER
            }
        }

    /**
     * This runs before any subclass property initialisers, so an overriding setupViews cannot rely
     * on the subclass's own fields yet.
     */
    init {
        setupViews()
    }

    open fun setupViews() {
        // These let the icon and ripple draw beyond the frame's bounds and padding.
        clipChildren = false
        clipToPadding = false

        val iconView = View(context)
        iconView.layoutParams = iconLayoutParams
        addView(iconView)
    }

    val iconDrawable: Drawable?
        get() = if (childCount > 0) getChildAt(0).background else null

    fun setIconDrawable(drawable: Drawable) {
        if (childCount > 0) {
            getChildAt(0).background = drawable
        }
    }

    fun setIconDrawableResource(@DrawableRes resId: Int) {
        if (childCount > 0) {
            getChildAt(0).setBackgroundResource(resId)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)

        if (listener != null) {
            val colorStateList = ColorStateList.valueOf(Color.WHITE)
            background = RippleDrawable(
                colorStateList,
                null,
                null
            ).apply {
                // The radius is half the button size, truncated. For example, a 49 px button gives
                // 24.5, which becomes a 24 px ripple.
                radius = (TopBarItem.buttonSize / 2f).toInt()
            }
        } else {
            background = null
        }
    }

    fun setRippleColor(@ColorInt color: Int) {
        if (childCount > 0) {
            (background as? RippleDrawable)?.setColor(ColorStateList.valueOf(color))
        }
    }

    fun setTintBackgroundColor(@ColorInt color: Int) {
        if (childCount > 0) {
            (getChildAt(0).background as? TintedIconDrawable)?.setBackgroundTintColor(color)
        }
    }

    fun setTintForegroundColor(@ColorInt color: Int) {
        if (childCount > 0) {
            val childView = getChildAt(0)
            val childBackground = childView.background
            if (childBackground is TintedIconDrawable) {
                childBackground.setForegroundTintColor(color)
            } else {
                UiUtils.tintView(childView, color)
            }
        }
    }
}
