package glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream

/**
 * The app's Glide setup (Glide generates GlideApp from it): cached images follow the app key, and
 * CachedRequests load through CachedRequestLoader.
 */
@GlideModule
class ChurchAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(RequestOptions().signature(CacheKey()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(CachedRequest::class.java, InputStream::class.java, CachedRequestLoader.Factory(context))
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
