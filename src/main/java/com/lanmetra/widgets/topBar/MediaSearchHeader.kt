/*
 * Supplies a React-rendered header whose props add "element" = "button_media_search", so the
 * shared "NativeHeader" component draws the search button.
 */
package com.lanmetra.widgets.topBar

import android.content.Context
import android.os.Bundle
import com.lanmetra.widgets.ReactHeaderView

class MediaSearchHeader(context: Context) : ReactHeaderView(context) {
    override fun getReactMainComponentName(): String = "NativeHeader"

    override fun getProps(): Bundle? {
        return super.getProps().apply {
            putString("element", "button_media_search")
        }
    }
}
