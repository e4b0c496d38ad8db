/*
 * Shows the chat icon with a badge count taken from the stored chat badge number. While attached
 * to a window, it listens for the local broadcast "badgeNumberEvent", which
 * TopBarBadge.setBadgeNumber sends after saving a new count. Each broadcast makes it reread the
 * stored number and push it into the icon drawable.
 */
package com.lanmetra.widgets.topBar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanmetra.widgets.TintedIconDrawable
import com.subsplashconsulting.s_82QP6C.R

class ChatButton(context: Context) : IconButtonView(context) {
    /**
     * The intent's contents are ignored, and the count is always reread from preferences.
     */
    private val badgeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshBadge()
        }
    }

    override fun setupViews() {
        super.setupViews()
        setIconDrawable(TintedIconDrawable(R.drawable.icon_bar_chat))
    }

    private fun registerBadgeReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            badgeReceiver,
            IntentFilter("badgeNumberEvent")
        )
    }

    private fun unregisterBadgeReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(badgeReceiver)
    }

    private fun refreshBadge() {
        (iconDrawable as TintedIconDrawable?)?.setBadgeCount(TopBarBadge.getBadgeNumber())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshing before registering shows at once any count that changed while the button was
        // detached.
        refreshBadge()
        registerBadgeReceiver(this.context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterBadgeReceiver(this.context)
    }
}
