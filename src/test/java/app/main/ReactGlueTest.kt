/*
 * Checks two pieces of React glue. PassThroughReactDelegate builds a PassThroughRootView for the
 * "NativeHeader" module, and whether that view consumes touches follows its passThroughTouches
 * flag. ReactPlatformPackage sits in the app's React host, gives exactly one native module and no
 * view managers, and that module, a ReactPlatformBridge, sets the top bar badge and rebuilds the
 * options menu. Both tests start MainActivity first so the application and its React host exist.
 */
package app.main

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactApplicationContext
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.ReactPlatformBridge
import com.lanmetra.thechurchapp.TestApp
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.widgets.topBar.TopBarBadge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReactGlueTest {
    /**
     * Obtains a fresh ACTION_DOWN at (1, 1) on each call, so every onTouchEvent gets an event of
     * its own.
     */
    private fun touch() = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0)

    @Test
    fun passThroughDelegateMakesARootViewThatLetsTouchesPass() {
        val activity = TestApp.start(MainActivity::class.java)
        val delegate = PassThroughReactDelegate(activity, TheChurchApp.getInstance().reactNativeHost, "NativeHeader", Bundle())
        // The flag is set before loadApp, and the root view that loadApp creates is then checked
        // to carry it.
        delegate.setPassThroughTouches(true)
        delegate.loadApp()
        val root = delegate.reactRootView as PassThroughRootView
        assertTrue(root.passThroughTouches)
        assertEquals("NativeHeader", root.jsModuleName)
        // false means the touch is not consumed, so views beneath the header can still get it.
        assertFalse(root.onTouchEvent(touch()))

        root.passThroughTouches = false
        // With the flag off, the answer must equal a plain ReactRootView's answer for the same
        // touch, whatever that is.
        assertEquals(ReactRootView(activity).onTouchEvent(touch()), root.onTouchEvent(touch()))
    }

    @Test
    fun thePackageGivesTheBridgeWhichReachesTheBadgeAndTheMenu() {
        val activity = TestApp.start(MainActivity::class.java)
        val hostPackages = TheChurchApp.getInstance().reactNativeHost.reactInstanceManager.packages
        assertTrue(hostPackages.any { it is ReactPlatformPackage })

        // A context built here over the application, not the host's own context.
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val modules = ReactPlatformPackage().createNativeModules(context)
        assertEquals(listOf("ReactPlatformBridge"), modules.map { it.name })
        assertTrue(ReactPlatformPackage().createViewManagers(context).isEmpty())

        val bridge = modules.single() as ReactPlatformBridge
        bridge.setBadgeNumber(5)
        assertEquals(5, TopBarBadge.getBadgeNumber())
        val menu = shadowOf(activity).optionsMenu
        // The menu is emptied first, so a non-empty menu after idling shows the rebuild that
        // invalidateMenu requested.
        menu.clear()
        bridge.invalidateMenu()
        TestApp.idle()
        assertTrue(shadowOf(activity).optionsMenu.size() > 0)
    }
}
