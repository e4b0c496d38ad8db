/*
 * Recolours the top bar once its menu exists: callers chain withFlags and withMenu, then call
 * execute, which tints each item whose action view is an IconButtonView with the navBar palette.
 */
package com.lanmetra.thechurchapp

import android.view.Menu
import com.lanmetra.util.ApplicationInstance
import com.lanmetra.widgets.topBar.IconButtonView

/**
 * Colours the top bar's icon buttons from the "navBar" palette.
 */
class MenuStyler {
    private var menu: Menu? = null

    /**
     * No flag changes how the bar is coloured.
     */
    @Suppress("UNUSED_PARAMETER")
    fun withFlags(flags: Int): MenuStyler = this

    fun withMenu(menu: Menu): MenuStyler = apply { this.menu = menu }

    fun execute() {
        // Without a prior withMenu, execute does nothing.
        val menu = menu ?: return
        // A config with no navBar palette still yields a Palette, filled with its default colours.
        val palette = ApplicationInstance.getInstanceForTheming()?.displayOptions?.getPalette("navBar") ?: return
        for (i in 0 until menu.size()) {
            (menu.getItem(i).actionView as? IconButtonView)?.apply {
                setTintForegroundColor(palette.primaryAccentColor)
                setTintBackgroundColor(palette.primaryColor)
                setRippleColor(palette.secondaryAccentColor)
            }
        }
    }
}
