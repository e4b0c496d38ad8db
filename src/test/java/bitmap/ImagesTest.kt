/*
 * Robolectric tests with native graphics for the image code. They cover BitmapLoader loading URIs
 * and resources with EXIF turns and sampling, BitmapDecoder matrices, cropping with resampling,
 * saving in a MIME type's format, ReadableMapParser, the graphics and file factories, GlideHelper
 * against a local HTTP server, and CacheKey. jpeg() writes a 40 x 20 JPEG with the chosen EXIF
 * orientation into the cache folder and returns its file URI, and Glide is torn down after each
 * test.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.react.bridge.JavaOnlyMap
import com.lanmetra.thechurchapp.TestApp
import com.sun.net.httpserver.HttpServer
import com.subsplashconsulting.churchapp.R
import file.DefaultFileFactory
import glide.CacheKey
import glide.CachedRequest
import glide.GlideApp
import glide.GlideHelper
import glide.RequestListener
import graphics.GraphicsFactoryImpl
import imaging.BitmapDecoder
import imaging.CropRegion
import imaging.ImageSize
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** A 40 x 20 JPEG whose EXIF says that it is stored turned by [orientation]. */
    private fun jpeg(orientation: Int): String {
        // The name carries the orientation, so calls with the same orientation overwrite one file
        // and different ones keep apart.
        val file = File(context.cacheDir, "photo$orientation.jpg")
        // The pixels are left blank; only the 40 x 20 size matters to the checks.
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The orientation tag is written into the JPEG after compression, and saveAttributes
        // rewrites the file.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString()); saveAttributes() }
        return Uri.fromFile(file).toString()
    }

    /**
     * Glide.tearDown resets the Glide singleton so one test's requests and caches do not reach the
     * next.
     */
    @After
    fun tearDownGlide() = Glide.tearDown()

    @Test
    fun loadBitmapTurnsByExifAndReadsResourcesByIdOrName() {
        val turned = BitmapLoader.loadBitmap(context, jpeg(ExifInterface.ORIENTATION_ROTATE_90))
        // ROTATE_90 swaps the stored 40 x 20 to 20 x 40.
        assertEquals(20 to 40, turned.width to turned.height)
        val sampled = BitmapLoader.loadBitmap(context, jpeg(ExifInterface.ORIENTATION_NORMAL), BitmapFactory.Options().apply { inSampleSize = 2 })
        // inSampleSize 2 halves each side, 40 x 20 to 20 x 10, with no swap under NORMAL.
        assertEquals(20 to 10, sampled.width to sampled.height)
        // A string that is not a URI is read as a drawable resource, by name here and by its
        // numeric id on the next line.
        assertEquals(24, BitmapLoader.loadBitmap(context, "Icon-Tabbar-Home").width)
        assertEquals(24, BitmapLoader.loadBitmap(context, R.drawable.icon_tabbar_blank.toString()).width)
    }

    @Test
    fun transformMatrixFollowsTheOrientation() {
        // Opens the JPEG by its file path and closes the stream once the matrix is read.
        fun matrix(orientation: Int) = File(Uri.parse(jpeg(orientation)).path!!).inputStream().use { BitmapDecoder.readTransformMatrix(it) }
        assertNull(matrix(ExifInterface.ORIENTATION_NORMAL))
        val point = floatArrayOf(1f, 0f)
        // mapPoints overwrites the array in place, so (1, 0) should become (0, 1).
        matrix(ExifInterface.ORIENTATION_ROTATE_90)!!.mapPoints(point)
        // The tolerance absorbs float error from the sine and cosine of the rotation.
        assertArrayEquals(floatArrayOf(0f, 1f), point, 1e-5f)
        // Matrix equality compares values, so a fresh scale(-1, 1) matches a horizontal flip.
        assertEquals(Matrix().apply { setScale(-1f, 1f) }, matrix(ExifInterface.ORIENTATION_FLIP_HORIZONTAL))
    }

    @Test
    fun loadCroppedCropsResamplesTurnsAndIsMutable() {
        val uri = jpeg(ExifInterface.ORIENTATION_ROTATE_90)
        // With no size, the result keeps the region's 10 x 8 unswapped, although the EXIF says
        // ROTATE_90.
        val cropped = BitmapLoader.loadCropped(context, uri, CropRegion(5, 5, 10, 8), null)
        assertEquals(10 to 8, cropped.width to cropped.height)
        assertTrue(cropped.isMutable)
        val resampled = BitmapLoader.loadCropped(context, uri, CropRegion(0, 0, 20, 10), ImageSize(4, 6))
        // A 20 x 10 region scaled to 4 x 6 and then turned by 90 gives 6 x 4.
        assertEquals(6 to 4, resampled.width to resampled.height)
        assertTrue(resampled.isMutable)
    }

    @Test
    fun saveBitmapWritesTheMimeTypesFormatToANewFile() {
        val image = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888)
        // Each MIME type is paired with the suffix its file must get.
        for ((mime, suffix) in listOf("image/png" to ".png", "image/jpeg" to ".jpg", "image/webp" to ".webp")) {
            val uri = Uri.parse(BitmapLoader.saveBitmap(context, image, mime, "crop", 90))
            assertTrue(uri.path!!.endsWith(suffix))
            val options = BitmapFactory.Options()
            val back = File(uri.path!!).inputStream().use { BitmapFactory.decodeStream(it, null, options)!! }
            assertEquals(7 to 5, back.width to back.height)
            // outMimeType shows the bytes really are in that format, not only that the name ends
            // right.
            assertEquals(mime, options.outMimeType)
        }
    }

    @Test
    fun readableMapParserReadsColourPointRegionAndSize() {
        // a, r, g and b run from 0 to 255, so 255, 255, 0, 0 packs to opaque red 0xFFFF0000.
        assertEquals(0xFFFF0000.toInt(), ReadableMapParser.parseColor(JavaOnlyMap.of("a", 255, "r", 255, "g", 0, "b", 0)))
        assertEquals(android.graphics.PointF(3f, 4f), ReadableMapParser.parsePoint(JavaOnlyMap.of("x", 3, "y", 4)))
        assertEquals(CropRegion(1, 2, 3, 4), ReadableMapParser.parseCropRegion(JavaOnlyMap.of("x", 1, "y", 2, "width", 3, "height", 4)))
        assertEquals(ImageSize(5, 6), ReadableMapParser.parseSize(JavaOnlyMap.of("width", 5, "height", 6)))
        // A null map yields a null size rather than an exception.
        assertNull(ReadableMapParser.parseSize(null))
    }

    @Test
    fun factoriesDrawIntoTheBitmapAndMakeTruncatingFiles() {
        val factory = GraphicsFactoryImpl()
        val image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Rect(0, 0, 2, 2) ends before x = 2 and y = 2, so only the top-left 2 x 2 pixels turn
        // blue and (3, 3) stays transparent.
        factory.createCanvas(image).drawRect(factory.createRect(0, 0, 2, 2), factory.createPaint().apply { color = Color.BLUE; style = Paint.Style.FILL })
        assertEquals(Color.BLUE, image.getPixel(1, 1))
        assertEquals(Color.TRANSPARENT, image.getPixel(3, 3))

        val files = DefaultFileFactory()
        val file = files.createTempFile("part", ".bin", context.cacheDir)
        // The temp file lands in the folder that was passed in.
        assertEquals(context.cacheDir, file.parentFile)
        files.openOutputStream(file).use { it.write(ByteArray(10)) }
        // A second open truncates rather than appends, so 10 bytes and then 3 leave a length of 3.
        files.openOutputStream(file).use { it.write(ByteArray(3)) }
        assertEquals(3L, file.length())
    }

    @Test
    fun glideHelperLoadsUrlsThroughCachedRequestsAndReportsEachRequest() {
        // A 6 x 3 PNG held in memory, served as /image.png.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Synchronized lists, because the server handler and the Glide callbacks run off the test
        // thread.
        val cacheControl = Collections.synchronizedList(mutableListOf<String?>())
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            cacheControl.add(exchange.requestHeaders.getFirst("Cache-Control"))
            if (exchange.requestURI.path == "/image.png") {
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            } else {
                // A length of -1 sends no body, and close ends the exchange.
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // Each report holds networkHit, errorCode and error, in that order.
            val reports = Collections.synchronizedList(mutableListOf<Triple<Boolean, Int, String?>>())
            val listener = object : RequestListener {
                override fun onRequestFinished(request: CachedRequest, networkHit: Boolean, errorCode: Int, error: String?) {
                    reports.add(Triple(networkHit, errorCode, error))
                }
            }
            val glide = GlideApp.with(context)
            val loaded = mutableListOf<Any>()
            // A factory, so each load gets its own target; Glide clears a target's earlier request
            // when the target is reused.
            val target = { object : CustomTarget<Any>() {
                override fun onResourceReady(resource: Any, transition: Transition<in Any>?) { loaded.add(resource) }
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
            } }
            @Suppress("UNCHECKED_CAST")
            GlideHelper.loadWithFade("$base/image.png", glide, GlideHelper.defaultRequestOptions(), listener).into(target() as CustomTarget<android.graphics.drawable.Drawable>)
            // idleUntil idles and polls up to 100 times, 50 ms apart, because Glide answers on
            // other threads.
            assertTrue(TestApp.idleUntil { loaded.isNotEmpty() })
            // loadWithFade's request reached the server carrying max-age=0.
            assertTrue("max-age=0" in cacheControl)
            // A success reports a network hit, code 0 and no error.
            assertTrue(reports.contains(Triple(true, 0, null)))

            // submit needs no target; the server answers 404 for this path.
            GlideHelper.loadWithFade("$base/missing.png", glide, GlideHelper.defaultRequestOptions(), listener).submit()
            // The failure is still reported as a network hit, now with code 404.
            assertTrue(TestApp.idleUntil { reports.any { it.first && it.second == 404 } })

            @Suppress("UNCHECKED_CAST")
            GlideHelper.loadBitmap("$base/image.png", glide).into(target() as CustomTarget<Bitmap>)
            assertTrue(TestApp.idleUntil { loaded.any { it is Bitmap } })
            // Any other item loads as it is.
            @Suppress("UNCHECKED_CAST")
            GlideHelper.loadImage(R.drawable.icon_tabbar_home, glide).into(target() as CustomTarget<android.graphics.drawable.Drawable>)
            // Three results: the drawable, the bitmap and the resource icon. The missing image
            // added none.
            assertTrue(TestApp.idleUntil { loaded.size == 3 })
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0)
        }
        // withNoStore takes effect only for network URLs: a file URL keeps noStore false, an https
        // URL sets it true.
        assertEquals(false, CachedRequest.Builder("file:///sdcard/a.png").withNoStore().build().cacheSettings.noStore)
        assertEquals(true, CachedRequest.Builder("https://host/a.png").withNoStore().build().cacheSettings.noStore)
    }

    @Test
    fun cacheKeysAreAllEqualAndDigestTheAppKeyHash() {
        // Every CacheKey equals every other, so all requests share one key.
        assertEquals(CacheKey(), CacheKey())
        assertEquals("thechurchapp".hashCode(), CacheKey().hashCode())
        val digest = MessageDigest.getInstance("SHA-256")
        CacheKey().updateDiskCacheKey(digest)
        // ByteBuffer writes big-endian by default, so the int fills the first 4 of 32 bytes, the
        // rest stay zero, and array() returns all 32.
        val expected = MessageDigest.getInstance("SHA-256").digest(ByteBuffer.allocate(32).putInt("thechurchapp".hashCode()).array())
        assertArrayEquals(expected, digest.digest())
    }
}
