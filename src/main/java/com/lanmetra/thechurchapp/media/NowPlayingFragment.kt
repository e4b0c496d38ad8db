/*
 * Builds the now-playing screen in code: the last path segment of the active media URL, above a
 * button that pauses or resumes the shared MediaPlayerManager player.
 */
package com.lanmetra.thechurchapp.media

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.subsplashconsulting.churchapp.R

/**
 * What plays, with a button that pauses and resumes it.
 */
class NowPlayingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val manager = MediaPlayerManager.getInstance()
        val context = inflater.context
        val button = Button(context)
        // The label names what the next tap does: the pause string while playing, the resume
        // string otherwise.
        val refresh = { button.setText(if (manager.isPlaying()) R.string.pause else R.string.resume) }
        button.setOnClickListener {
            if (manager.isPlaying()) manager.pause() else manager.resume()
            refresh()
        }
        // Sets the label from the state at creation; after that, it changes only on taps.
        refresh()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The text is empty when no media is active or the URL has no path segment.
            addView(TextView(context).apply { text = manager.activeMedia?.let { Uri.parse(it).lastPathSegment } })
            addView(button)
        }
    }
}
