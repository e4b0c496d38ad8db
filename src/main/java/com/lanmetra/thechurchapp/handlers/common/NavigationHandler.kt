package com.lanmetra.thechurchapp.handlers.common

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * What a tab shows. The fragment is made on first use and remade by [resetFragment]; handlers that
 * show the same thing are equal.
 */
abstract class NavigationHandler {
    private var currentFragment: Fragment? = null

    val fragment: Fragment
        get() = currentFragment ?: createFragment().also { currentFragment = it }

    /**
     * The URL of the media that this handler's content can play, if any.
     */
    open val media: String? = null

    val hasMedia: Boolean
        get() = media != null

    protected abstract fun createFragment(): Fragment

    /**
     * Fills the fragment with this handler's content.
     */
    abstract fun loadData()

    fun resetFragment() {
        currentFragment = createFragment()
        loadData()
    }

    /**
     * An equal handler with no fragment yet.
     */
    abstract fun copy(): NavigationHandler

    fun destroy() {
        currentFragment = null
    }

    open fun supportsActionItem(@IdRes id: Int): Boolean = true
}
