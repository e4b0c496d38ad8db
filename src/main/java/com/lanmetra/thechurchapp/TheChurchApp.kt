/*
 * Application class that stores itself in a static field at onCreate, so the companion's getters
 * can reach the app context, private preferences, app key and current activity from anywhere;
 * calling them before onCreate throws, because the field is lateinit. It also builds the React
 * Native host with developer support off, the Hermes executor and ReactPlatformPackage. Lifecycle
 * callbacks record the last resumed activity, held weakly so that the application does not keep a
 * destroyed activity in memory.
 */
package com.lanmetra.thechurchapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.main.ReactPlatformPackage
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.lanmetra.util.ApplicationInstance
import java.lang.ref.WeakReference

class TheChurchApp : Application(), ReactApplication {
    private var currentActivity: WeakReference<Activity>? = null

    private val reactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = false

        override fun getPackages(): List<ReactPackage> = listOf(ReactPlatformPackage())

        override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory = HermesExecutorFactory()
    }

    override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

    override fun onCreate() {
        super.onCreate()
        // Set first, before the callbacks are registered, because every companion getter reads it.
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only when the destroyed activity is the one recorded: if B resumes after
                // A, A's later destruction leaves B as current.
                if (currentActivity?.get() === activity) {
                    currentActivity = null
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        private lateinit var instance: TheChurchApp

        @JvmStatic
        fun getInstance(): TheChurchApp = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /**
         * Opens the preferences file named thechurchapp, private to the app; Android returns the
         * same instance for the same name.
         */
        @JvmStatic
        fun getPreferences(): SharedPreferences = instance.getSharedPreferences("thechurchapp", Context.MODE_PRIVATE)

        /**
         * Loads and caches the config on the first call.
         */
        @JvmStatic
        fun getAppKey(): String = ApplicationInstance.getCurrentInstance().appKey

        /**
         * The activity that was resumed last and is not destroyed.
         */
        @JvmStatic
        fun getCurrentActivity(): Activity? = instance.currentActivity?.get()
    }
}
