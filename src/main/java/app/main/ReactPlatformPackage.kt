/*
 * Supplies React Native with a single native module built on the application context, and with no
 * view managers.
 */
package app.main

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.lanmetra.thechurchapp.ReactPlatformBridge

/**
 * Registers the ReactPlatformBridge native module.
 */
class ReactPlatformPackage : ReactPackage {
    /**
     * A fresh bridge instance is built each time React asks for modules.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        mutableListOf<NativeModule>(ReactPlatformBridge(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
