/*
 * Reads the bundled config once, on first access, and exposes it: the app key, flags that default
 * to false, display options with named colour palettes, and the tab tree. Tabs are parsed again on
 * every read of tabs. Each JSON tab becomes a TabItem with a PageHandler, a SubtabsHandler over
 * its parsed children, or no handler. A missing required key (appKey, displayOptions, tabs, a
 * tab's name, a page's text) throws a JSONException when it is read.
 */
package com.lanmetra.util

import android.content.Context
import android.graphics.Color
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.handlers.common.ImageSet
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler
import com.lanmetra.thechurchapp.handlers.common.TabItem
import com.lanmetra.thechurchapp.handlers.page.PageHandler
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsHandler
import com.subsplashconsulting.churchapp.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app as its config file (res/raw/app_config.json) describes it: its key, flags, display
 * options and tabs.
 */
class ApplicationInstance(private val config: JSONObject) {
    val appKey: String = config.getString("appKey")
    val isContainerApp: Boolean = config.optBoolean("containerApp")
    val isChatEnabled: Boolean = config.optBoolean("chatEnabled")
    val isSearchEnabled: Boolean = config.optBoolean("searchEnabled")
    val displayOptions = DisplayOptions(config.getJSONObject("displayOptions"))

    /**
     * The tabs, each read anew with handlers of its own.
     */
    val tabs: List<TabItem>
        get() = parseTabs(config.getJSONArray("tabs"))

    class DisplayOptions(private val options: JSONObject) {
        // Defaults to true, so the bottom bar shows unless the config sets it false.
        val showBottomBar: Boolean = options.optBoolean("showBottomBar", true)

        // A missing palettes object or palette name gives an empty JSONObject, so every colour
        // takes its Palette default.
        fun getPalette(name: String): Palette =
            Palette(options.optJSONObject("palettes")?.optJSONObject(name) ?: JSONObject())
    }

    class Palette(palette: JSONObject) {
        /**
         * Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
         * any other configured string.
         */
        val primaryColor: Int = Color.parseColor(palette.optString("primaryColor", "#FFFFFFFF"))
        val primaryAccentColor: Int = Color.parseColor(palette.optString("primaryAccentColor", "#FF757575"))
        val secondaryAccentColor: Int = Color.parseColor(palette.optString("secondaryAccentColor", "#FF000000"))
    }

    companion object {
        private var currentInstance: ApplicationInstance? = null

        /**
         * Caches the parsed config after the first call; the first call needs
         * TheChurchApp.onCreate to have run, since it reads the app context.
         */
        @JvmStatic
        fun getCurrentInstance(): ApplicationInstance =
            currentInstance ?: load(TheChurchApp.getAppContext()).also { currentInstance = it }

        @JvmStatic
        fun getInstanceForTheming(): ApplicationInstance? = getCurrentInstance()

        private fun load(context: Context): ApplicationInstance {
            // use closes the raw resource stream after it has been read whole.
            val text = context.resources.openRawResource(R.raw.app_config).bufferedReader().use { it.readText() }
            return ApplicationInstance(JSONObject(text))
        }

        private fun parseTabs(tabs: JSONArray): List<TabItem> =
            (0 until tabs.length()).map { parseTab(tabs.getJSONObject(it)) }

        private fun parseTab(tab: JSONObject): TabItem {
            val page = tab.optJSONObject("page")
            val children = tab.optJSONArray("tabs")
            // page is checked first, so a tab that has both page and tabs gets a PageHandler.
            val handler: NavigationHandler? = when {
                // A missing or empty media value becomes null, so the handler's hasMedia is false.
                page != null -> PageHandler(page.getString("text"), page.optString("media").ifEmpty { null })
                // Recursive, so child tabs may carry children of their own to any depth.
                children != null -> SubtabsHandler(parseTabs(children))
                else -> null
            }
            val images = tab.optJSONArray("images")?.let { ImageSet.fromJson(it) }
            return TabItem(tab.getString("name"), tab.optString("icon").ifEmpty { null }, images, handler)
        }
    }
}
