package glide

import cache.CacheSettings

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders

import com.lanmetra.util.isLocalUrl

/**
 * A wrapper object around a [GlideUrl] that carries additional cache settings
 * and an optional [RequestListener].
 */
class CachedRequest(url: String, headers: Headers) : GlideUrl(url, headers) {
    /**
     * Builder.build copies in noStore and maxAgeZero but never enabled, so enabled keeps its
     * default on built requests.
     */
    val cacheSettings: CacheSettings = CacheSettings()

    var listener: RequestListener? = null

    /**
     * Builder that makes these Cached Request items
     */
    class Builder(private var url: String) {
        private val cacheSettings: CacheSettings = CacheSettings()
        private var listener: RequestListener? = null

        /**
         * Sets the no-store flag from the URL.
         */
        fun withNoStore(): Builder {
            cacheSettings.enabled = true
            // Local URLs are never marked no-store; every other URL is.
            cacheSettings.noStore = !url.isLocalUrl()
            return this
        }

        /**
         * Requests a "max-age=0" Cache-Control header.
         */
        fun withMaxAgeZero(): Builder {
            cacheSettings.enabled = true
            cacheSettings.maxAgeZero = true
            return this
        }

        /**
         * Set a listener for this request.
         */
        fun setListener(listener: RequestListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Build this request
         */
        fun build(): CachedRequest {
            val headersBuilder = LazyHeaders.Builder()

            // Only max-age=0 becomes an HTTP header. noStore travels solely in cacheSettings.
            if (cacheSettings.maxAgeZero) headersBuilder.addHeader("Cache-Control", "max-age=0")

            return CachedRequest(
                url,
                headersBuilder.build()
            ).apply {
                // Copied after construction, because the superclass constructor takes only the URL
                // and headers.
                listener = this@Builder.listener
                cacheSettings.noStore = this@Builder.cacheSettings.noStore
                cacheSettings.maxAgeZero = this@Builder.cacheSettings.maxAgeZero
            }
        }
    }
}
