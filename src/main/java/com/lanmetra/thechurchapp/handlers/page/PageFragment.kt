/*
 * Shows a page's text in one centred 18sp TextView, which is the fragment's whole view.
 */
package com.lanmetra.thechurchapp.handlers.page

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanmetra.thechurchapp.handlers.common.HandlerFragment

class PageFragment : HandlerFragment() {
    /**
     * A value set before the view exists is kept and applied when onCreateView builds the
     * TextView.
     */
    var text: String? = null
        set(value) {
            field = value
            (view as TextView?)?.text = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            text = this@PageFragment.text
        }
}
