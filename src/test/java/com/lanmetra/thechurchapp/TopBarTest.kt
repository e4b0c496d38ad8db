/*
 * Robolectric tests of the options-menu top bar. They check which items each activity gets, how
 * playing media adds Now Playing and how it opens the player, that chat opens a dialog, how the
 * badge draws on the chat icon, and what React props the headers carry. ids() reads item ids from
 * the shadow options menu. pixels() renders a view's background into a 48 x 48 bitmap so colours
 * can be sampled at fixed points.
 */
package com.lanmetra.thechurchapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.main.NoStateHostActivity
import com.facebook.react.ReactRootView
import com.lanmetra.thechurchapp.auth.AuthActivity
import com.lanmetra.thechurchapp.media.MediaPlayerManager
import com.lanmetra.widgets.ReactHeaderView
import com.lanmetra.widgets.topBar.ChatButton
import com.lanmetra.widgets.topBar.TitleHeader
import com.lanmetra.widgets.topBar.TopBarBadge
import com.subsplashconsulting.churchapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopBarTest {
    /**
     * A raw resource URI; it is registered with ShadowMediaPlayer below so that it can play.
     */
    private val welcome = "android.resource://com.subsplashconsulting.churchapp/raw/welcome"

    private fun menu(activity: Activity): Menu = shadowOf(activity).optionsMenu

    private fun ids(activity: Activity): Set<Int> = menu(activity).let { m -> (0 until m.size()).map { m.getItem(it).itemId }.toSet() }

    /** The items but Now Playing, which follows the player (the test below). */
    private fun fixedIds(activity: Activity) = ids(activity) - R.id.nowPlayingButton

    private fun intent(type: Class<out Activity>) = Intent(RuntimeEnvironment.getApplication(), type)

    /**
     * Bounds are set to 48 x 48 first, because a drawable draws within its bounds and the sample
     * points assume that size.
     */
    private fun pixels(view: View): Bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).also {
        view.background.setBounds(0, 0, 48, 48)
        view.background.draw(Canvas(it))
    }

    @Test
    fun eachActivityGetsTheItemsThatItsRulesAllow() {
        // MainActivity gets five fixed items, including the right-edge spacer.
        assertEquals(
            setOf(R.id.menuitem_play_media, R.id.menuitem_chat, R.id.menuitem_search, R.id.menuitem_accountmenu, R.id.menuitem_right_edge_spacer),
            fixedIds(TestApp.start(MainActivity::class.java)))
        // A chat of the activity's own hides the bar's chat.
        assertFalse(R.id.menuitem_chat in fixedIds(TestApp.start(MainActivity::class.java, intent(MainActivity::class.java).putExtra("associated_chat", "c1"))))
        // ErrorActivity keeps only the account menu and the spacer.
        assertEquals(setOf(R.id.menuitem_accountmenu, R.id.menuitem_right_edge_spacer), fixedIds(TestApp.start(ErrorActivity::class.java)))
        // AuthActivity keeps only the spacer.
        assertEquals(setOf(R.id.menuitem_right_edge_spacer), fixedIds(TestApp.start(AuthActivity::class.java)))
        // The suppress_actionbar extra removes every item.
        assertEquals(0, menu(TestApp.start(MainActivity::class.java, intent(MainActivity::class.java).putExtra("suppress_actionbar", "1"))).size())
    }

    @Test
    fun playingTheTabsMediaShowsNowPlayingWhichOpensThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        // MediaInfo(500, 0) gives 500 ms of media that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(welcome)), ShadowMediaPlayer.MediaInfo(500, 0))
        val activity = TestApp.start(MainActivity::class.java)
        assertFalse(R.id.nowPlayingButton in ids(activity))
        menu(activity).performIdentifierAction(R.id.menuitem_play_media, 0)
        // Right after the tap the media is only pending; it turns active once the looper idles.
        assertTrue(MediaPlayerManager.getInstance().hasPendingMedia())
        TestApp.idle()
        assertTrue(MediaPlayerManager.getInstance().hasActiveMedia())
        assertTrue(R.id.nowPlayingButton in ids(activity))
        // Not in AuthActivity, even with media.
        assertFalse(R.id.nowPlayingButton in ids(TestApp.start(AuthActivity::class.java)))

        // Clicking Now Playing's view starts an activity; Robolectric records it instead of
        // showing it.
        menu(activity).findItem(R.id.nowPlayingButton).actionView!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NoStateHostActivity::class.java.name, started.component!!.className)
        // The recorded intent is started as a real activity to reach the player.
        val player = TestApp.start(NoStateHostActivity::class.java, started)
        // The second child of the single fragment's view is the play button.
        val button = (player.supportFragmentManager.fragments.single().view as android.view.ViewGroup).getChildAt(1) as Button
        assertEquals("Pause", button.text)
        button.performClick()
        assertFalse(MediaPlayerManager.getInstance().isPlaying())
        // One click pauses playback and relabels the button.
        assertEquals("Resume", button.text)
    }

    @Test
    fun tappingChatOpensTheChat() {
        val activity = TestApp.start(MainActivity::class.java)
        menu(activity).findItem(R.id.menuitem_chat).actionView!!.performClick()
        // The chat opens as an AlertDialog titled Chat.
        assertEquals("Chat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun theBadgeNumberShowsOnTheChatButtonOfTheStyledBar() {
        val activity = TestApp.start(MainActivity::class.java)
        val chat = menu(activity).findItem(R.id.menuitem_chat).actionView as ChatButton
        // The ChatButton's first child is the icon view whose background draws the badge.
        val icon = chat.getChildAt(0)
        TopBarBadge.setBadgeNumber(3)
        // Idling lets the badge change reach the view before the pixels are sampled.
        TestApp.idle()
        assertEquals(3, TopBarBadge.getBadgeNumber())
        val bitmap = pixels(icon)
        // (46, 12), near the top-right edge, is where the red badge draws.
        assertEquals(Color.RED, bitmap.getPixel(46, 12))
        // The "navBar" palette: white icon over its primary colour.
        assertEquals(Color.WHITE, bitmap.getPixel(24, 24))
        // (24, 2), at the top middle, shows the primary colour 0xFF3F51B5.
        assertEquals(0xFF3F51B5.toInt(), bitmap.getPixel(24, 2))

        TopBarBadge.setBadgeNumber(0)
        TestApp.idle()
        // A badge number of 0 leaves that spot transparent.
        assertEquals(Color.TRANSPARENT, pixels(icon).getPixel(46, 12))
    }

    @Test
    fun headersHandTheirComponentAndPropsToReact() {
        val activity = TestApp.start(MainActivity::class.java)
        val title = TitleHeader(activity)
        // The TitleHeader is added to the content view so it sits in the window like the menu
        // headers.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(title)
        val headers = mapOf(
            "button_account_menu" to menu(activity).findItem(R.id.menuitem_accountmenu).actionView as ReactHeaderView,
            "button_media_search" to menu(activity).findItem(R.id.menuitem_search).actionView as ReactHeaderView,
            "title_view" to title)
        for ((element, header) in headers) {
            val root = header.getChildAt(0) as ReactRootView
            assertEquals("NativeHeader", root.jsModuleName)
            // Each header passes its own element name as the "element" prop, and a non-null
            // instance manager shows it is bound to React.
            assertEquals(element, root.appProperties!!.getString("element"))
            assertNotNull(root.reactInstanceManager)
        }
    }
}
