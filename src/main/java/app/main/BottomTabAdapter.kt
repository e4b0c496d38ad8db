/*
 * Connects a BottomNavigationView to a ViewPager2 of tab fragments: choosing a bar item selects
 * that page, and each new tab list resizes the bar menu and fills in titles and icons. Menu item
 * ids serve as tab indexes, and the bar holds at most five items. The host activity is held weakly
 * and supplies the action bar title for the selected tab. Swiping is off, so pages change only
 * through the bar or selectTab.
 */
package app.main

import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuItemCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.util.ApplicationInstance
import com.subsplashconsulting.churchapp.R
import glide.GlideApp
import glide.GlideHelper
import java.lang.ref.WeakReference

class BottomTabAdapter(hostActivity: MainActivity,
                       contentView: View): TabFragmentAdapter(hostActivity), NavigationBarView.OnItemSelectedListener{
    companion object {
        /**
         * Icon size in pixels, read once and used as both width and height when choosing a remote
         * icon URL.
         */
        private val tabIconSize: Int = TheChurchApp.getInstance().resources.getDimension(R.dimen.bottom_tab_icon_size).toInt()
    }

    private val bottomTabBar:BottomNavigationView? = contentView.findViewById(R.id.bottom_tabbar)
    private val viewPager: ViewPager2? = contentView.findViewById(R.id.viewPager)
    /**
     * Weak so the adapter does not keep the activity alive.
     */
    private var hostActivityRef: WeakReference<MainActivity> = WeakReference(hostActivity)

    init {
        bottomTabBar?.setOnItemSelectedListener(this)
        viewPager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        viewPager?.adapter = this
        viewPager?.isUserInputEnabled = false
    }

    override fun selectTab(index: Int) {
        viewPager?.setCurrentItem(index,false)

        //set the title
        if(ApplicationInstance.getCurrentInstance().displayOptions.showBottomBar) {
            hostActivityRef.get()?.run {
                val tabs = getTabs()
                val tab = tabs?.getOrNull(index)

                this.setActionBarTitle(tab?.name ?: "")
            }
        }

        val tab = getTabs()?.getOrNull(index)
        tab?.navigationHandler?.apply {
            hostActivityRef.get()?.let {
                // The title is shown only if the tab's handler supports the title item; without a
                // handler, visibility stays as it was.
                it.setActionBarTitleVisible(this.supportsActionItem(R.id.actionbar_title))
            }
        }

        super.selectTab(index)
    }

    override fun onTabsUpdated() {
        super.onTabsUpdated()

        if(getTabs() == null) {
            return
        }

        if(ApplicationInstance.getCurrentInstance().displayOptions.showBottomBar) {
            // Resize first, because updateMenuItems reads one existing item per tab by position.
            adjustMenuSize()
            updateMenuItems()
        }

    }

    fun getBottomTabBar() = bottomTabBar

    override fun onNavigationItemSelected(item: MenuItem):Boolean {
        if(getTabs() == null) {
            return false
        }

        // Item ids equal positions for items added by adjustMenuSize; returning true lets the bar
        // mark the item selected.
        selectIndex(item.itemId)

        return true
    }

    private fun adjustMenuSize() {
        if(viewPager == null || bottomTabBar == null) {
            return
        }

        if(getTabs() == null) {
            return
        }

        val menu = bottomTabBar.menu
        val menuSize = menu.size()
        val tabCount = getTabs()?.size ?: menuSize
        val diff = menuSize - tabCount

        // For example, 5 items and 3 tabs give diff 2, itemTo 4 and itemFrom 3, so ids 4 and then
        // 3 are removed; removeItem works by id.
        if(diff > 0) {
            //remove items
            val itemTo = menu.size() - 1
            val itemFrom = itemTo - diff + 1

            for(i in itemTo downTo itemFrom){
                menu.removeItem(i)
            }
        } else if(diff < 0) {
            //add items
            var itemTo = menu.size()
            itemTo += (diff * -1)

            // For example, 2 items and 4 tabs add ids 2 and 3; 0 items and 7 tabs stop after ids 0
            // to 4.
            for(i in menu.size() until itemTo) {
                if(i >= 5) {
                    break
                }

                menu.add(Menu.NONE,i,i,"").apply {
                    setIcon(R.drawable.icon_tabbar_blank)
                }
            }
        }
    }

    private fun updateMenuItems() {

        if(viewPager == null || bottomTabBar == null) {
            return
        }

        val tabs = getTabs()

        if(tabs == null) {
            return
        }

        tabs.forEachIndexed { index, tab ->
            //maximum of 5 menu items allowed
            if(index >= 5) {
                // This leaves updateMenuItems itself, not just the lambda, so tabs past the fifth
                // are skipped.
                return
            }
            val menu = bottomTabBar.menu
            val menuItem = menu.getItem(index)
            MenuItemCompat.setContentDescription(menuItem,tab.name)
            menuItem.title = tab.name

            val iconUrl = tab.images?.getOptimalUrlString(tabIconSize,tabIconSize,null)
            val activity = hostActivityRef.get()

            // Glide needs a live activity; without one, or without a URL, a bundled drawable is
            // used.
            if(iconUrl == null || activity == null) {
                menuItem.icon = loadTabIcon(tab.icon)
            } else {
                GlideHelper.loadImage(iconUrl, GlideApp.with(activity))
                    .placeholder(R.drawable.icon_tabbar_blank)
                    .into(IconTarget(menuItem))
            }
        }

        return
    }

    private fun loadTabIcon(ident: String?): Drawable? {
        val activity = hostActivityRef.get()

        if(activity == null) {
            return null
        }

        var tabIconId = R.drawable.icon_tabbar_blank

        if(ident != null) {
            // getIdentifier returns 0 when no drawable named icon_tabbar_ plus the identifier
            // exists, which leaves the blank icon.
            val loadedId = activity.resources.getIdentifier("icon_tabbar_${ident}", "drawable", activity.packageName)

            if(loadedId != 0) {
                tabIconId = loadedId
            }
        }

        return AppCompatResources.getDrawable(activity,tabIconId)
    }

    class IconTarget(private val menuItem: MenuItem):CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            menuItem.icon = resource
        }
        /**
         * Restores the blank icon when Glide clears the load, so the item stops holding a drawable
         * Glide may reuse.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            menuItem.setIcon(R.drawable.icon_tabbar_blank)
        }
    }
}
