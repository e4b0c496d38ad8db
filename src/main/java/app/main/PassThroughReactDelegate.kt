/*
 * Replaces the root view that the base delegate builds with a PassThroughRootView carrying the
 * pass-through flag.
 */
package app.main

import android.app.Activity
import android.os.Bundle
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView

class PassThroughReactDelegate(
    activity: Activity?,
    host: ReactNativeHost?,
    mainComponentName: String?,
    bundle: Bundle?
) : ReactDelegate(activity, host, mainComponentName, bundle) {

    private var passThroughTouches = false

    override fun createRootView(): ReactRootView {
        val rootView = super.createRootView()
        // The base view supplies only its context and is then dropped.
        val reactRootView = PassThroughRootView(rootView.context)
        reactRootView.passThroughTouches = passThroughTouches
        return reactRootView
    }

    /**
     * Affects only root views created after this call.
     */
    fun setPassThroughTouches(passThroughTouches: Boolean) {
        this.passThroughTouches = passThroughTouches
    }
}
