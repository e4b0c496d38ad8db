package glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * Helpers for loading images with Glide.
 */
class GlideHelper {
    companion object {
        /**
         * Creates request options that center-crop the image.
         */
        @JvmStatic
        fun defaultRequestOptions(): RequestOptions = RequestOptions().centerCrop()

        /**
         * Loads [item] with the default request options and no listener.
         */
        @JvmStatic
        fun loadImage(item: Any?, glide: RequestManager): RequestBuilder<Drawable> =
            loadWithFade(item, glide, defaultRequestOptions(), null)

        /**
         * Loads an image with a 400 ms cross-fade.
         *
         * A String item is loaded through [CachedRequest]s built for its URL; any other item is loaded as it is.
         *
         * @param item           The image URL or resource to load.
         * @param glide          Glide request manager.
         * @param requestOptions Base request options.
         * @param listener       Optional listener passed to the cached requests.
         */
        @JvmStatic
        fun loadWithFade(
            item: Any?,
            glide: RequestManager,
            requestOptions: RequestOptions,
            listener: RequestListener?,
        ): RequestBuilder<Drawable> {
            // Only a String is treated as a URL. Any other item, including null, takes the plain
            // path.
            val url = item as? String
            // 400 is the cross-fade length in milliseconds, and every URL builder below uses it.
            val transition = DrawableTransitionOptions.withCrossFade(400)
            return if (url != null) {
                val maxAgeZeroRequest = CachedRequest.Builder(url).withMaxAgeZero().setListener(listener).build()
                val noStoreRequest = CachedRequest.Builder(url).withNoStore().setListener(listener).build()
                // Both requests use the same listener, options and transition. The max-age=0
                // request is built once and loaded twice in this chain.
                glide.load(maxAgeZeroRequest).apply(requestOptions).transition(transition)
                    .thumbnail(
                        glide.load(noStoreRequest).apply(requestOptions).transition(transition)
                            .error(glide.load(maxAgeZeroRequest).apply(requestOptions).transition(transition))
                    )
            } else {
                // No transition or listener is applied on this path.
                glide.load(item).apply(requestOptions)
            }
        }

        @JvmStatic
        fun loadBitmap(item: Any, glide: RequestManager): RequestBuilder<Bitmap> = glide
            .asBitmap()
            .load(item)
    }
}
