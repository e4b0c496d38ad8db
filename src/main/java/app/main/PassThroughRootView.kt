/*
 * React root view that can report its touches as unconsumed.
 */
package app.main

import android.content.Context
import android.view.MotionEvent
import com.facebook.react.ReactRootView

class PassThroughRootView(context: Context) : ReactRootView(context) {

    var passThroughTouches = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // React still handles the event before the result is overridden.
        val result = super.onTouchEvent(ev)
        return if (passThroughTouches) false else result
    }
}
