package com.lanmetra.thechurchapp

import android.app.Activity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts activities as a device would: the app has a native library folder, as every device gives.
 */
object TestApp {
    fun <T : Activity> start(type: Class<T>, intent: android.content.Intent? = null): T {
        RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir =
            File("target/native-libs").apply { mkdirs() }.absolutePath
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds, as Glide and players answer on other threads. */
    fun idleUntil(done: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
