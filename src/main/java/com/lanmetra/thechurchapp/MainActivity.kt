/*
 * Builds the main screen: it inflates activity_main, gives the content view to a BottomTabAdapter,
 * and fills it with the configured tabs, starting at the first. The tabs are released when the
 * activity is destroyed. The selected tab's handler is the navigation handler that the top bar
 * reads.
 */
package com.lanmetra.thechurchapp

import android.os.Bundle
import android.view.View
import app.main.BottomTabAdapter
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler
import com.lanmetra.util.ApplicationInstance
import com.subsplashconsulting.churchapp.R

/**
 * The start: the app's tabs, under the top bar.
 */
class MainActivity : BaseActivity() {
    private lateinit var tabAdapter: BottomTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val instance = ApplicationInstance.getCurrentInstance()
        tabAdapter = BottomTabAdapter(this, findViewById(android.R.id.content))
        // showBottomBar defaults to true when the config omits it, so the bar is hidden only when
        // the config sets it false; a null tab bar is left alone.
        tabAdapter.getBottomTabBar()?.visibility =
            if (instance.displayOptions.showBottomBar) View.VISIBLE else View.GONE
        tabAdapter.setTabs(instance.tabs, 0)
    }

    override fun onDestroy() {
        tabAdapter.releaseTabs()
        super.onDestroy()
    }

    /**
     * Null when no tab is selected, or when the selected tab's config had neither a page nor child
     * tabs.
     */
    override fun getNavigationHandler(): NavigationHandler? = tabAdapter.getSelectedTab()?.navigationHandler

    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    fun setActionBarTitleVisible(visible: Boolean) {
        supportActionBar?.setDisplayShowTitleEnabled(visible)
    }
}
