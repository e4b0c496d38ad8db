/*
 * Keeps the chat badge count in app preferences under "savedChatBadgeNumber" and announces each
 * change with a local "badgeNumberEvent" broadcast, which ChatButton listens for. The count is
 * saved before the broadcast is sent, so receivers that reread preferences see the new value.
 */
package com.lanmetra.widgets.topBar

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.util.StringUtils

class TopBarBadge {
    companion object {
        /**
         * Returns 0 when no count has been saved.
         */
        fun getBadgeNumber(): Int {
            return TheChurchApp.getPreferences().getInt("savedChatBadgeNumber", 0)
        }

        /**
         * Returns true only for an Activity whose launch intent carries a non-empty
         * "associated_chat" extra. Any other context, including null, gives false.
         */
        fun hasAssociatedChat(context: Context?): Boolean {
            return if (context is Activity) {
                val associatedChatId = context.intent.getStringExtra("associated_chat")
                StringUtils.isNotEmpty(associatedChatId)
            } else {
                false
            }
        }

        @JvmStatic
        fun setBadgeNumber(number: Int) {
            saveBadgeNumber(number)
            val intent = Intent("badgeNumberEvent")
            LocalBroadcastManager.getInstance(TheChurchApp.getAppContext()).sendBroadcast(intent)
        }

        private fun saveBadgeNumber(number: Int) {
            val preferences = TheChurchApp.getPreferences()
            val editor = preferences.edit()
            editor.putInt("savedChatBadgeNumber", number)
            editor.apply()
        }
    }
}
