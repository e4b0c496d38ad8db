package com.lanmetra.thechurchapp.handlers.subtabs

import androidx.fragment.app.Fragment
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler
import com.lanmetra.thechurchapp.handlers.common.TabItem
import com.subsplashconsulting.churchapp.R

/**
 * Child tabs, shown under a tab bar of their own.
 */
class SubtabsHandler(private val tabs: List<TabItem>) : NavigationHandler() {

    override fun createFragment(): Fragment = SubtabsFragment()

    override fun loadData() {
        (fragment as SubtabsFragment).tabs = tabs
    }

    override fun copy(): NavigationHandler = SubtabsHandler(tabs)

    /**
     * The subtab bar heads the content in place of the title.
     */
    override fun supportsActionItem(id: Int): Boolean = id != R.id.actionbar_title

    override fun equals(other: Any?): Boolean = other is SubtabsHandler && other.tabs == tabs

    override fun hashCode(): Int = tabs.hashCode()
}
