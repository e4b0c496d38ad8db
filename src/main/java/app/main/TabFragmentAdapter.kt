/*
 * Holds the tab list behind a ViewPager2, tracks the selected index and tells each tab's handler
 * fragment when it becomes active or inactive. setTabs replaces the list and keeps handlers that
 * are equal to those at the same position. It copies the other earlier handlers that already have
 * a fragment, then refreshes the pager and selects a clamped index. Subclasses hook in through
 * onTabsUpdated, selectTab and releaseTabs, and a missing list or handler yields an ErrorFragment.
 */
package app.main

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanmetra.thechurchapp.ErrorFragment
import com.lanmetra.thechurchapp.handlers.common.HandlerFragment
import com.lanmetra.thechurchapp.handlers.common.TabItem
import kotlin.math.min

open class TabFragmentAdapter : FragmentStateAdapter {
    /**
     * Copy of the list given to setTabs; null until then and after releaseTabs.
     */
    private var items: List<TabItem>? = null
    /**
     * -1 means nothing is selected.
     */
    private var selectedIndex = -1

    private var previousItems: List<TabItem>? = null
    /**
     * One flag per position shared by both lists, true where the handler was carried over.
     */
    private val reuseFlags = mutableListOf<Boolean>()


    constructor(activity: FragmentActivity): super(activity)
    constructor(fragment: Fragment) : super(fragment)


    fun selectIndex(index: Int) {
        val prevIndex = selectedIndex
        if(prevIndex >= 0 && prevIndex != index) {
            deactivateFragment(prevIndex)
        }

        setCurrentIndex(index)
    }

    private fun deactivateFragment(index: Int) {
        // Without reset, this returns the handler's current fragment rather than a new one.
        val fragment = buildFragment(index)
        if(fragment is HandlerFragment) {
            fragment.onTabActive(false)
        }
    }

    open fun releaseTabs() {
        items?.forEach {
            it.navigationHandler?.destroy()
        }

        previousItems?.forEach {
            it.navigationHandler?.destroy()
        }

        items = null
        previousItems = null
    }

    private fun clampIndex(index: Int):Int {
        val items = this.items

        return if(index < 0) {
            // For example, with 3 items, 7 becomes 2 and -1 becomes 0; an empty list gives -1,
            // which selectTab ignores.
            0
        } else if(items != null && index >= items.size) {
            items.size - 1
        } else {
            index
        }
    }

    fun setTabs(items: List<TabItem>?, index: Int) {
        previousItems = this.items?.toList()
        this.items = items?.toList()
        // Runs before clamping and notifyDataSetChanged, so subclasses adjust their views against
        // the new list first.
        onTabsUpdated()

        val clampedIndex = clampIndex(index)
        syncNavigationHandlers()

        notifyDataSetChanged()
        setCurrentIndex(clampedIndex)
        previousItems = null
    }

    private fun syncNavigationHandlers() {
        val items = this.items
        val previousItems = this.previousItems

        reuseFlags.clear()

        if(previousItems != null && items != null) {
            val minSize = min(previousItems.size, items.size)
            for(i in 0 until minSize) {
                val prevItem = previousItems[i]
                val currentItem = items[i]
                val prevHandler = prevItem.navigationHandler
                val currentHandler = currentItem.navigationHandler
                // Equal handlers at the same position count as unchanged; the earlier instance is
                // put on the new item so its fragment is kept.
                val reuseHandler = prevHandler != null && prevHandler == currentHandler
                if(reuseHandler) {
                    currentItem.navigationHandler = prevHandler
                }

                reuseFlags.add(reuseHandler)
            }
        }

        // Walks the previous positions from last to first. Only positions inside both lists are
        // checked, and handlers not carried over that already hold a fragment are replaced by a
        // copy on the old item.
        val indexRange = (0 until (previousItems?.size ?: 0)).reversed()

        for (i in indexRange) {
            val prevItem = previousItems!![i]
            val handler = prevItem.navigationHandler
            if(handler != null && handler.fragment != null && i < reuseFlags.size && !reuseFlags[i]) {
                prevItem.navigationHandler = handler.copy()
            }
        }
    }

    private fun setCurrentIndex(index: Int) {
        if(items == null) {
            return
        }

        selectedIndex = index
        selectTab(index)
    }

    open fun selectTab(index: Int) {
        val tabs = items

        if(tabs == null || index < 0) {
            return
        }

        val tab = if (tabs.size > index) tabs[index] else null
        val navHandler = tab?.navigationHandler

        navHandler?.loadData()

        val fragment = buildFragment(index)
        if(fragment is HandlerFragment) {
            fragment.onTabActive(true)
        }
    }

    override fun getItemCount(): Int {
        // Capped at five pages, matching the five-item bottom bar.
        return min(items?.size ?: 0, 5)
    }

    open fun onTabsUpdated() {

    }

    fun getTabs(): List<TabItem>? {
        return items
    }

    fun getSelectedTab(): TabItem? {
        return if(selectedIndex >= 0 && items != null) {
            items?.get(selectedIndex)
        } else {
            null
        }
    }

    fun getSelectedIndex():Int {
        return selectedIndex
    }

    override fun createFragment(position: Int): Fragment {
        // The pager gets the fragment only after resetFragment has run on its handler.
        return buildFragment(position, true)
    }

    fun buildFragment(index: Int, reset:Boolean? = false): Fragment {
        val tabs = this.items

        if(tabs == null) {
            return ErrorFragment()
        }

        Log.d("FragmentTabAdapter", "getFragment($index)")
        // An index past the list gives an ErrorFragment instead of throwing.
        val item = if (tabs.size > index) tabs[index] else null
        val navHandler = item?.navigationHandler

        if(reset == true  && navHandler != null) {
            navHandler.resetFragment()
        }

        return if (navHandler != null) navHandler.fragment else ErrorFragment()
    }
}
