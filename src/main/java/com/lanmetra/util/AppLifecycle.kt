package com.lanmetra.util

import chat.ChatService
import com.lanmetra.thechurchapp.TheChurchApp

object AppLifecycle {
    /**
     * Opens the chat over the activity on screen.
     */
    @JvmStatic
    fun handleChatClick() {
        TheChurchApp.getCurrentActivity()?.let { ChatService.openChat(it) }
    }
}
