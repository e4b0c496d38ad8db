package com.lanmetra.util

import android.content.ContentResolver
import android.net.Uri

object StringUtils {
    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()
}

/**
 * True for a URL on the device: a file, a content provider's item or an app resource.
 */
fun String.isLocalUrl(): Boolean = when (Uri.parse(this).scheme) {
    ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE -> true
    else -> false
}
