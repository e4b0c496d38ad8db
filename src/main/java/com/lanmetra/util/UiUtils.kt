package com.lanmetra.util

import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.tabs.TabLayout

object UiUtils {
    /**
     * Fixed tabs that share the width when [fillWidth], else tabs that scroll.
     */
    @JvmStatic
    fun styleTabLayout(tabLayout: TabLayout, fillWidth: Boolean) {
        tabLayout.tabMode = if (fillWidth) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        tabLayout.tabGravity = if (fillWidth) TabLayout.GRAVITY_FILL else TabLayout.GRAVITY_CENTER
    }

    @JvmStatic
    fun tintView(view: View, @ColorInt color: Int) {
        view.background?.mutate()?.setTint(color)
    }
}
