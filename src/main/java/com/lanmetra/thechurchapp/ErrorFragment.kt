/*
 * Builds the fallback screen that FragmentHostActivity shows when the intent names no fragment:
 * one centred TextView holding the error_message string, made in code with no layout file.
 */
package com.lanmetra.thechurchapp

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.subsplashconsulting.churchapp.R

class ErrorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.error_message)
        }
}
