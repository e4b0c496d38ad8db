/*
 * Describes one top-bar menu entry by its type and enabled flag, and maps the type to an action
 * view, a menu item id and a title. Items are made through the Builder, which defaults to the
 * Unknown type and enabled. The companion reads pixel sizes from dimension resources once, on
 * first use. IconButtonView shares these sizes for its icon and ripple.
 */
package com.lanmetra.widgets.topBar

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.lanmetra.thechurchapp.BaseActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.media.MediaPlayerManager
import com.lanmetra.util.AppLifecycle
import com.subsplashconsulting.s_82QP6C.R
import java.lang.ref.WeakReference

class TopBarItem private constructor(private val type: TopBarItemType, private val enabled: Boolean) {

    /**
     * The fluent setters change this builder and return it, and build copies the current values
     * into a new item.
     */
    data class Builder(
        var type: TopBarItemType = TopBarItemType.Unknown,
        var enabled: Boolean = true
    ) {
        fun build(): TopBarItem {
            return TopBarItem(type, enabled)
        }

        fun type(type: TopBarItemType): Builder {
            return apply { this.type = type }
        }

        fun enabled(enabled: Boolean): Builder {
            return apply { this.enabled = enabled }
        }
    }

    companion object {
        /**
         * These are resolved through the application context when the companion is first used, and
         * they stay fixed after that.
         */
        val maxIconSize = TheChurchApp.getAppContext().resources.getDimensionPixelSize(R.dimen.bar_button_max_icon_size)
        val buttonSize = TheChurchApp.getAppContext().resources.getDimensionPixelSize(R.dimen.bar_button_size)

        private val rightEdgeSpacing =
            TheChurchApp.getAppContext().resources.getDimensionPixelSize(R.dimen.bar_button_right_edge_spacing)

        private fun onChatClicked(view: View?) {
            AppLifecycle.handleChatClick()
        }

        /**
         * The context arrives through a weak reference, so get() can return null at click time if
         * the context has been collected.
         */
        private fun onNowPlayingClicked(context: WeakReference<Context?>, view: View?) {
            MediaPlayerManager.getInstance().openNowPlaying(context.get())
        }
    }

    /**
     * Returns null for a null context and for the Unknown type. AccountMenu and MediaSearch also
     * return null when the context is not a BaseActivity or it has no header.
     */
    fun createView(context: Context?): View? {
        // The now-playing click listener captures only this weak reference, not the context
        // itself.
        val weakContextRef = WeakReference(context)
        return context?.let {
            when (type) {
                TopBarItemType.NowPlaying -> {
                    IconButtonView(it).apply {
                        setIconDrawableResource(R.drawable.title_bar_now_playing)
                        layoutParams = ViewGroup.LayoutParams(buttonSize, buttonSize)
                        setOnClickListener { view -> onNowPlayingClicked(weakContextRef, view) }
                    }
                }
                TopBarItemType.Chat -> {
                    ChatButton(it).apply {
                        layoutParams = ViewGroup.LayoutParams(buttonSize, buttonSize)
                        setOnClickListener { view -> onChatClicked(view) }
                    }
                }
                TopBarItemType.AccountMenu -> {
                    (context as? BaseActivity)?.getAccountMenuHeader()?.apply {
                        layoutParams = ViewGroup.LayoutParams(buttonSize, buttonSize)
                    }
                }
                TopBarItemType.MediaSearch -> {
                    (context as? BaseActivity)?.getMediaSearchHeader()?.apply {
                        layoutParams = ViewGroup.LayoutParams(buttonSize, buttonSize)
                    }
                }
                // The spacer is as wide as the right-edge spacing and as tall as a button, and it
                // has no click behaviour.
                TopBarItemType.RightEdgeSpacer -> {
                    View(context).apply {
                        layoutParams = ViewGroup.LayoutParams(rightEdgeSpacing, buttonSize)
                    }
                }
                else -> null
            }
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    @IdRes
    fun getViewId(): Int {
        // TopBarMenu finds, adds and removes items by these ids, so each type needs its own
        // distinct id.
        return when (type) {
            TopBarItemType.AccountMenu -> R.id.menuitem_accountmenu
            TopBarItemType.Chat -> R.id.menuitem_chat
            TopBarItemType.NowPlaying -> R.id.nowPlayingButton
            TopBarItemType.RightEdgeSpacer -> R.id.menuitem_right_edge_spacer
            TopBarItemType.MediaSearch -> R.id.menuitem_search
            else -> 0
        }
    }

    @StringRes
    fun getTitleResId(): Int {
        // The spacer falls into the else branch and gets the empty string title.
        return when (type) {
            TopBarItemType.AccountMenu -> R.string.button_accountmenu
            TopBarItemType.Chat -> R.string.button_chat
            TopBarItemType.NowPlaying -> R.string.nowplaying_button
            TopBarItemType.MediaSearch -> R.string.button_search
            else -> R.string.empty_string
        }
    }

    /**
     * Every item asks to be shown always as an action, never in the overflow.
     */
    fun getShowAsAction(): Int {
        return MenuItem.SHOW_AS_ACTION_ALWAYS
    }
}
