/*
 * Glide model loader that gives every CachedRequest to a Fetcher, whatever the size or options.
 * The Fetcher reads local URLs through the imaging inputStream helper and opens an
 * HttpURLConnection for any other URL. It reports the outcome to the request's listener before
 * passing the stream or the error to Glide. cleanup closes whichever stream and connection were
 * opened.
 */
package glide

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.lanmetra.util.isLocalUrl
import imaging.inputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

/**
 * Loads a [CachedRequest]: a local URL from the device, any other over HTTP with the request's
 * headers, kept out of the HTTP cache when its settings say no-store. Its listener is told how
 * each load finished.
 */
class CachedRequestLoader(private val context: Context) : ModelLoader<CachedRequest, InputStream> {

    /**
     * The request itself is the source key, so its equality decides which loads Glide treats as
     * the same.
     */
    override fun buildLoadData(model: CachedRequest, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(model, Fetcher(context, model))

    override fun handles(model: CachedRequest): Boolean = true

    class Factory(private val context: Context) : ModelLoaderFactory<CachedRequest, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CachedRequest, InputStream> =
            CachedRequestLoader(context)

        override fun teardown() {}
    }

    private class Fetcher(private val context: Context, private val request: CachedRequest) : DataFetcher<InputStream> {
        private var stream: InputStream? = null
        private var connection: HttpURLConnection? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val url = request.toStringUrl()
            try {
                val local = url.isLocalUrl()
                stream = if (local) context.inputStream(url) else openConnection()
                // Reported before the stream is handed on; networkHit is true only when the URL
                // went over HTTP.
                request.listener?.onRequestFinished(request, networkHit = !local)
                callback.onDataReady(stream)
            } catch (e: IOException) {
                // Glide's HttpException, thrown for a non-2xx status, extends IOException, so a
                // 404 reports true, 404 and the response message, while any other IOException
                // reports false and status 0.
                val httpError = e as? HttpException
                request.listener?.onRequestFinished(request, httpError != null, httpError?.statusCode ?: 0, e.message)
                callback.onLoadFailed(e)
            }
        }

        private fun openConnection(): InputStream {
            val connection = request.toURL().openConnection() as HttpURLConnection
            // Stored before the status check, so cleanup can disconnect the connection even when
            // that check throws.
            this.connection = connection
            // A no-store request neither reads from nor writes to the connection's cache.
            connection.useCaches = !request.cacheSettings.noStore
            // Headers must be set before responseCode sends the request; after that,
            // setRequestProperty throws.
            for ((key, value) in request.headers) {
                connection.setRequestProperty(key, value)
            }
            val code = connection.responseCode
            // Anything outside 200..299, a 304 included, fails the load.
            if (code !in 200..299) {
                throw HttpException(connection.responseMessage, code)
            }
            return connection.inputStream
        }

        override fun cleanup() {
            // Both are null when the load failed before opening; a local load never has a
            // connection.
            stream?.close()
            connection?.disconnect()
        }

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.REMOTE
    }
}
