/*
 * Callback for a finished CachedRequest; omitted arguments default to false, 0 and null.
 */
package glide

interface RequestListener {
    fun onRequestFinished(
        request: CachedRequest,
        networkHit: Boolean = false,
        errorCode: Int = 0,
        error: String? = null,
    )
}
