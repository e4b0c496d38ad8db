/*
 * Singleton that plays one media URL at a time through MediaPlayer. play releases any earlier
 * player, marks the URL as pending and prepares it asynchronously. When preparation finishes,
 * playback starts and the URL becomes active; an error clears the pending URL instead. Each of
 * these changes rebuilds the top bar menu so that its media items follow. openNowPlaying opens
 * NowPlayingFragment inside NoStateHostActivity.
 */
package com.lanmetra.thechurchapp.media

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import app.main.NoStateHostActivity
import com.lanmetra.thechurchapp.FragmentHostActivity
import com.lanmetra.widgets.topBar.TopBarMenu

/**
 * Plays one media item at a time: pending while it prepares, then active.
 */
class MediaPlayerManager private constructor() {
    private var player: MediaPlayer? = null
    private var pendingMedia: String? = null

    var activeMedia: String? = null
        private set

    fun hasActiveMedia(): Boolean = activeMedia != null

    fun hasPendingMedia(): Boolean = pendingMedia != null

    fun play(context: Context, url: String) {
        // Releasing the old player stops its playback, and the active URL is cleared before the
        // new one turns pending.
        player?.release()
        activeMedia = null
        pendingMedia = url
        player = MediaPlayer().apply {
            setOnPreparedListener {
                it.start()
                activeMedia = url
                pendingMedia = null
                TopBarMenu.invalidateMenu()
            }
            setOnErrorListener { _, _, _ ->
                pendingMedia = null
                TopBarMenu.invalidateMenu()
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                true
            }
            setDataSource(context, Uri.parse(url))
            prepareAsync()
        }
        // Rebuilt at once, so the menu shows the pending state while preparation runs.
        TopBarMenu.invalidateMenu()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.start()
    }

    fun openNowPlaying(context: Context?) {
        context?.startActivity(
            Intent(context, NoStateHostActivity::class.java)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, NowPlayingFragment::class.java.name)
        )
    }

    companion object {
        private val instance = MediaPlayerManager()

        @JvmStatic
        fun getInstance(): MediaPlayerManager = instance
    }
}
