/*
 * Drives a ViewPager2 of subtab fragments from a Material TabLayout. A TabLayoutMediator labels
 * the tabs by name, and the bar is colored from the subtabBar palette. Selecting a tab calls
 * selectIndex on the base adapter. releaseTabs destroys the handlers and then unhooks the listener
 * and the pager adapter.
 */
package app.main

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsFragment
import com.lanmetra.util.ApplicationInstance
import com.lanmetra.util.UiUtils
import com.subsplashconsulting.churchapp.R

class SubtabAdapter(hostFragment: SubtabsFragment): TabFragmentAdapter(hostFragment), TabLayout.OnTabSelectedListener {
    /**
     * The cast fails if the layout has no tab_layout, while a missing viewPager is tolerated.
     */
    private val tabLayout: TabLayout = hostFragment.findViewById(R.id.tab_layout) as TabLayout
    private val viewPager: ViewPager2? = hostFragment.findViewById(R.id.viewPager) as ViewPager2?

    init {
        viewPager?.adapter = this
        viewPager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        tabLayout.addOnTabSelectedListener(this)
        viewPager?.isUserInputEnabled = false

        viewPager?.let { vp ->
            TabLayoutMediator(tabLayout, vp) { tab, position ->
                tab.setText(getTabs()?.get(position)?.name)
            }.attach()
        }

        //theme the nav bar
        val palette = ApplicationInstance.getInstanceForTheming()!!.displayOptions.getPalette("subtabBar")
        val backgroundColor = palette.primaryColor
        val unselectedTextColor = palette.primaryAccentColor
        val selectedTextColor = palette.secondaryAccentColor


        tabLayout.setBackgroundColor(backgroundColor)

        tabLayout.setTabTextColors(selectedTextColor, unselectedTextColor)

        tabLayout.setSelectedTabIndicatorColor(unselectedTextColor)
        UiUtils.styleTabLayout(tabLayout, true)
    }

    override fun selectTab(index: Int) {
        viewPager?.setCurrentItem(index, false)
        super.selectTab(index)
    }

    override fun releaseTabs() {
        super.releaseTabs()

        tabLayout.removeOnTabSelectedListener(this)
        tabLayout.setupWithViewPager(null)
        viewPager?.adapter = null
    }

    //override TabLayout.OnTabSelectedListener implementations
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Ignored until setTabs has supplied a list.
        if(getTabs() == null || tab == null) {
            return
        }

        selectIndex(tab.position)
    }

    /**
     * Deactivating the previous tab is handled in selectIndex, so nothing is needed here.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
