/*
 * Exposes two calls to JavaScript: one sets the top bar's badge count, the other rebuilds the top
 * bar menu.
 */
package com.lanmetra.thechurchapp

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.lanmetra.widgets.topBar.TopBarBadge
import com.lanmetra.widgets.topBar.TopBarMenu

/**
 * The native module through which the JS side reaches the app.
 */
class ReactPlatformBridge(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up by this name, so renaming it breaks its callers.
     */
    override fun getName(): String = "ReactPlatformBridge"

    @ReactMethod
    fun setBadgeNumber(number: Int) {
        TopBarBadge.setBadgeNumber(number)
    }

    @ReactMethod
    fun invalidateMenu() {
        // React methods run off the main thread, so the menu rebuild is posted to the UI thread;
        // the badge call is passed on from the calling thread.
        UiThreadUtil.runOnUiThread { TopBarMenu.invalidateMenu() }
    }
}
