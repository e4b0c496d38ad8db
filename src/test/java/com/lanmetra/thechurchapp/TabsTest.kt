/*
 * Robolectric tests of tab navigation. They cover MainActivity's bottom tabs from the shipped
 * config and how taps change the pager, the title and the page, and tab icons from resources or
 * Glide-loaded images. They also check coloured subtabs, TabFragmentAdapter's error fallback,
 * handler reuse and index clamping, the cap of five tabs, ImageSet's URL choice, and that
 * NoStateHostActivity keeps one fragment over a recreate. page() builds a tab whose handler is a
 * PageHandler, and shownText reads the text of the current handler's fragment view.
 */
package com.lanmetra.thechurchapp

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.main.NoStateHostActivity
import app.main.TabFragmentAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lanmetra.thechurchapp.handlers.common.ImageSet
import com.lanmetra.thechurchapp.handlers.common.TabItem
import com.lanmetra.thechurchapp.handlers.page.PageHandler
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsFragment
import com.lanmetra.thechurchapp.media.NowPlayingFragment
import com.subsplashconsulting.churchapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * A tab titled text whose handler is a PageHandler made from the same text.
     */
    private fun page(text: String) = TabItem(text, null, null, PageHandler(text, null))

    /**
     * Casts the fragment's view to a TextView, so it only works while a page handler is current.
     */
    private fun shownText(activity: MainActivity) =
        ((activity.getNavigationHandler()!!.fragment.view) as TextView).text.toString()

    /**
     * Infix and binds tighter than !=, so this tests the DISPLAY_SHOW_TITLE bit of the options.
     */
    private fun titleShown(activity: MainActivity) =
        activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE != 0

    @Test
    fun startShowsTheFirstTabOfTheShippedConfig() {
        val activity = TestApp.start(MainActivity::class.java)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar)
        assertEquals(View.VISIBLE, bar.visibility)
        // The four tabs of the shipped config, in order.
        assertEquals(listOf("Home", "Events", "Sermons", "About"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title })
        // The bar's item ids are tab positions, so 0 is the first tab, and 3 below is About.
        assertEquals(0, bar.selectedItemId)
        assertEquals("Home", activity.supportActionBar!!.title)
        assertEquals("Welcome! Join us on Sunday at 10 am.", shownText(activity))
    }

    @Test
    fun tappingABottomItemShowsItsTabAndTitle() {
        val activity = TestApp.start(MainActivity::class.java)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar)
        bar.selectedItemId = 3
        // Idling lets the selection reach the pager and the action bar before the checks.
        TestApp.idle()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals("About", activity.supportActionBar!!.title)
        assertTrue(titleShown(activity))
        assertEquals("The Church App keeps you up to date.", shownText(activity))

        // The subtabs' handler hides the title.
        bar.selectedItemId = 1
        TestApp.idle()
        // Tab 1 is the subtabs tab, whose handler clears the title bit.
        assertFalse(titleShown(activity))
    }

    @Test
    fun tabIconsComeFromTheirNameOrTheirImages() {
        val activity = TestApp.start(MainActivity::class.java)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar).menu
        // createdFromResId records the drawable resource an icon was inflated from.
        assertEquals(R.drawable.icon_tabbar_home, shadowOf(menu.getItem(0).icon).createdFromResId)
        // "about" has no drawable of its own.
        assertEquals(R.drawable.icon_tabbar_blank, shadowOf(menu.getItem(3).icon).createdFromResId)
        // Sermons' images: Glide loads the smallest that covers the icon size (24 px here) in place
        // of the blank placeholder.
        assertTrue(TestApp.idleUntil { shadowOf(menu.getItem(2).icon).createdFromResId == -1 })
        // The placeholder is gone, and Glide's bitmap is 24 px wide.
        assertEquals(24, (menu.getItem(2).icon as BitmapDrawable).bitmap.width)
    }

    @Test
    fun subtabsAreColouredAndShowTheTappedPage() {
        val activity = TestApp.start(MainActivity::class.java)
        activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar).selectedItemId = 1
        TestApp.idle()
        // The handler of tab 1 holds a SubtabsFragment.
        val fragment = activity.getNavigationHandler()!!.fragment as SubtabsFragment
        val tabLayout = fragment.findViewById(R.id.tab_layout) as TabLayout
        assertEquals(listOf("Upcoming", "Past"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text })
        // The tab strip's background is a plain ColorDrawable of 0xFF303F9F.
        assertEquals(0xFF303F9F.toInt(), (tabLayout.background as android.graphics.drawable.ColorDrawable).color)

        // Selecting the second subtab moves the inner pager to position 1.
        tabLayout.getTabAt(1)!!.select()
        TestApp.idle()
        assertEquals(1, (fragment.findViewById(R.id.viewPager) as ViewPager2).currentItem)
        // The handler of the Past subtab shows its own TextView page.
        val past = fragment.tabs!![1].navigationHandler!!.fragment.view as TextView
        assertEquals("Harvest festival, October.", past.text.toString())
    }

    @Test
    fun aTabWithoutHandlerOrNoTabsShowErrorFragment() {
        // An adapter over a bare FragmentActivity with no tabs set still builds a fragment: the
        // ErrorFragment.
        val adapter = TabFragmentAdapter(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        assertTrue(adapter.buildFragment(0) is ErrorFragment)
        // A tab with a null handler also ends in ErrorFragment.
        adapter.setTabs(listOf(TabItem("Empty", null, null, null)), 0)
        assertTrue(adapter.createFragment(0) is ErrorFragment)
    }

    @Test
    fun setTabsKeepsEqualHandlersCopiesOthersAndClampsTheIndex() {
        val adapter = TabFragmentAdapter(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val first = listOf(page("a"), page("b"))
        // An index of 7 clamps to 1, the last of two tabs.
        adapter.setTabs(first, 7)
        assertEquals(1, adapter.getSelectedIndex())
        val kept = first[0].navigationHandler!!
        val keptFragment = kept.fragment
        val dropped = first[1].navigationHandler!!
        val droppedFragment = dropped.fragment

        val second = listOf(page("a"), page("c"))
        // An index of -3 clamps to 0.
        adapter.setTabs(second, -3)
        assertEquals(0, adapter.getSelectedIndex())
        // The new "a" tab now holds the old handler instance, with its fragment untouched.
        assertSame(kept, second[0].navigationHandler)
        assertSame(keptFragment, kept.fragment)
        // The dropped "b" tab got a copy that equals its old handler but is a new object with a
        // new fragment.
        val copy = first[1].navigationHandler!!
        assertNotSame(dropped, copy)
        assertEquals(dropped, copy)
        assertNotSame(droppedFragment, copy.fragment)

        adapter.releaseTabs()
        assertNull(adapter.getTabs())
        // After release, the kept handler hands out a fragment other than the one it had.
        assertNotSame(keptFragment, kept.fragment)
    }

    @Test
    fun atMostFiveTabsShow() {
        val activity = TestApp.start(MainActivity::class.java)
        val adapter = activity.findViewById<ViewPager2>(R.id.viewPager).adapter as TabFragmentAdapter
        adapter.setTabs((1..7).map { page("p$it") }, 0)
        // Seven tabs show only five, in the pager and in the bar alike.
        assertEquals(5, adapter.itemCount)
        assertEquals(5, activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar).menu.size())
        adapter.setTabs(listOf(page("only")), 0)
        assertEquals(1, activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar).menu.size())
        adapter.setTabs(emptyList(), 0)
        // The bar shrinks with the list, down to no items for an empty list.
        assertEquals(0, activity.findViewById<BottomNavigationView>(R.id.bottom_tabbar).menu.size())
    }

    @Test
    fun optimalUrlIsTheSmallestCoveringImageElseTheLargest() {
        // small is 24 x 24, large is 96 x 96 and tagged "square", wide is 200 x 50.
        val images = ImageSet(listOf(
            ImageSet.Image("small", 24, 24, null), ImageSet.Image("large", 96, 96, "square"), ImageSet.Image("wide", 200, 50, null)))
        assertEquals("small", images.getOptimalUrlString(20, 20, null))
        // small is too small for 48 x 48, and both large and wide cover it; large, the smaller of
        // the two, wins.
        assertEquals("large", images.getOptimalUrlString(48, 48, null))
        // Nothing covers 300 x 300, so the largest image, wide, is returned.
        assertEquals("wide", images.getOptimalUrlString(300, 300, null))
        // The "square" tag leaves only large, although small would cover 20 x 20.
        assertEquals("large", images.getOptimalUrlString(20, 20, "square"))
        // An empty set yields null.
        assertNull(ImageSet(emptyList()).getOptimalUrlString(20, 20, null))
    }

    @Test
    fun noStateHostActivityShowsItsFragmentWithoutSavedState() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), NoStateHostActivity::class.java)
            .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, NowPlayingFragment::class.java.name)
        val controller = Robolectric.buildActivity(NoStateHostActivity::class.java, intent).setup()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is NowPlayingFragment })
        controller.recreate()
        // Still one fragment after recreate, so saved state did not restore a second copy beside
        // the new one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is NowPlayingFragment })
    }
}
