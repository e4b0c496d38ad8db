package bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import imaging.BitmapDecoder
import imaging.CropRegion
import imaging.ImageSize
import imaging.getOutputImageFile
import imaging.inputStream
import imaging.saveAsFile

import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * Utility object for loading, cropping and saving Bitmap objects.
 */
object BitmapLoader {
    /**
     * Loads a Bitmap and applies the transform matrix read from the same source, if there is one.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun loadBitmap(
        context: Context,
        uri: String,
        options: BitmapFactory.Options? = null,
    ): Bitmap {
        // The source is opened twice, once for the transform matrix and once for decoding, because
        // each read consumes its own stream.
        return openStream(context, uri).use { stream ->
            val matrix = openStream(context, uri).use { matrixStream ->
                BitmapDecoder.readTransformMatrix(matrixStream)
            }

            // A null decode result throws here. When a matrix exists, the unrotated bitmap is
            // recycled after the transformed copy is made.
            BitmapFactory.decodeStream(stream, null, options)!!
                .let { unscaledBitmap ->
                    matrix?.let { matrix ->
                        Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.width, unscaledBitmap.height, matrix, true)
                            .also { unscaledBitmap.recycle() }
                    } ?: unscaledBitmap
                }
        }
    }

    /**
     * Loads a Bitmap cropped to [cropRegion], resampled when [resampleSize] is given, and makes it mutable.
     *
     * @param context The application context
     * @param uri A URI, or a string representing either a resId or the name of the resource.
     * @param cropRegion An object containing the rect
     * @param resampleSize An object containing the width and height to resize to, or NULL.
     * @return The loaded Bitmap.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun loadCropped(
        context: Context,
        uri: String,
        cropRegion: CropRegion,
        resampleSize: ImageSize?,
    ): Bitmap {
        // The matrix is read only when resampling. The plain crop path never reads it.
        return openStream(context, uri).use { stream ->
            val unscaledCroppedBitmap = resampleSize?.let {
                val matrix = openStream(context, uri).use { matrixStream ->
                    BitmapDecoder.readTransformMatrix(matrixStream)
                }

                BitmapDecoder.cropAndResample(
                    stream,
                    cropRegion,
                    resampleSize,
                    createMutableOptions(),
                    matrix,
                )
            } ?: BitmapDecoder.crop(stream, cropRegion, createMutableOptions())

            // Callers always get a mutable bitmap, whichever decode path produced it.
            unscaledCroppedBitmap.ensureMutable()
        }
    }

    /**
     * The original is recycled even if the copy throws, so the receiver must not be used after
     * this call.
     */
    private fun Bitmap.ensureMutable(): Bitmap = if (isMutable) {
        this
    } else {
        try {
            copy(config, true)
        } finally {
            recycle()
        }
    }

    @JvmStatic
    fun createMutableOptions(): BitmapFactory.Options = BitmapFactory.Options()
            .apply { inMutable = true }

    /**
     * Resolve the resource ID from the URI. Try to parse as an number first and if that doesn't work,
     * do a lookup by name.
     */
    private fun parseResourceId(
        context: Context,
        uri: String,
    ): Int {
        // Empty input gives id 0, and digits are taken as the id. Otherwise the name is
        // lowercased, its hyphens become underscores, and it is looked up as a drawable, yielding
        // 0 when absent. Example: "Hero-Image" becomes "hero_image".
        return when {
            uri.isEmpty() -> 0
            else -> try {
                uri.toInt()
            } catch (_: NumberFormatException) {
                with(uri.lowercase(Locale.getDefault())) {
                    replace("-", "_")
                        .let { resourceName -> context.resources.getIdentifier(resourceName, "drawable", context.packageName) }
                }
            }
        }
    }

    private fun buildResourceUri(
        context: Context,
        identifierUri: String,
    ): String {
        val resourceId = parseResourceId(context, identifierUri)
        return "android.resource://${context.packageName}/$resourceId"
    }

    private fun resolveUri(
        context: Context,
        identifierOrUri: String,
    ): String {
        // Any string with a scheme passes through unchanged. A bare number or name becomes a
        // resource URI.
        val scheme = Uri.parse(identifierOrUri).scheme
        return if (scheme != null) {
            identifierOrUri
        } else {
            buildResourceUri(context, identifierOrUri)
        }
    }

    @Throws(IOException::class)
    private fun openStream(
        context: Context,
        uri: String,
    ): InputStream {
        val resolvedUri = resolveUri(context, uri)
        return context.inputStream(resolvedUri)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(
        context: Context,
        image: Bitmap,
        mimeType: String,
        prefix: String,
        quality: Int,
    ): String {
        val file = context.getOutputImageFile(prefix, mimeType)
        image.saveAsFile(mimeType, quality, file)
        val uri = Uri.fromFile(file)
        return uri.toString()
    }
}
