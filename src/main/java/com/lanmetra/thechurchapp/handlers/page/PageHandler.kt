/*
 * Backs a text tab: it creates a PageFragment, and loadData pushes the text into it. Equality and
 * hashing use both text and media, so a copy equals its source.
 */
package com.lanmetra.thechurchapp.handlers.page

import androidx.fragment.app.Fragment
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler

/**
 * A page of text, with the media that it can play.
 */
class PageHandler(private val text: String, override val media: String?) : NavigationHandler() {

    override fun createFragment(): Fragment = PageFragment()

    override fun loadData() {
        (fragment as PageFragment).text = text
    }

    override fun copy(): NavigationHandler = PageHandler(text, media)

    override fun equals(other: Any?): Boolean = other is PageHandler && other.text == text && other.media == media

    /**
     * media may be null; Kotlin's hashCode on null gives 0.
     */
    override fun hashCode(): Int = text.hashCode() * 31 + media.hashCode()
}
