/*
 * Reads the EXIF orientation of a stream into a Matrix, decodes one rectangle of an image with
 * BitmapRegionDecoder, and combines the two. cropAndResample crops first, then scales the crop to
 * the wanted size, and applies the orientation matrix last, so the size is given in the stored,
 * unturned axes. Each method reads its stream itself, so getting both the matrix and the pixels
 * takes two streams.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import androidx.exifinterface.media.ExifInterface

import java.io.IOException
import java.io.InputStream

/**
 * Decodes bitmaps: the EXIF orientation as a matrix, and regions of an image.
 */
object BitmapDecoder {
    /**
     * The matrix that turns the stored pixels upright, or null when the image needs no turn.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readTransformMatrix(stream: InputStream): Matrix? {
        // A missing tag reads as ORIENTATION_NORMAL. That value, like any value not listed below,
        // falls to the else branch and yields null.
        val orientation = ExifInterface(stream)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            // Rotating by 90 and then mirroring x swaps the axes. (1, 0) turns to (0, 1) and keeps
            // its place under the mirror. (0, 1) turns to (-1, 0) and mirrors to (1, 0).
            ExifInterface.ORIENTATION_TRANSPOSE -> matrix.apply { setRotate(90f); postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> matrix.apply { setRotate(-90f); postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return null
        }
        return matrix
    }

    @JvmStatic
    @Throws(IOException::class)
    fun crop(stream: InputStream, region: CropRegion, options: BitmapFactory.Options?): Bitmap {
        @Suppress("DEPRECATION")
        val decoder = BitmapRegionDecoder.newInstance(stream, false)
            ?: throw IOException("The image cannot be decoded")
        try {
            // Rect takes right and bottom edges, not a size, so CropRegion(5, 5, 10, 8) becomes
            // Rect(5, 5, 15, 13).
            val rect = Rect(region.x, region.y, region.x + region.width, region.y + region.height)
            return decoder.decodeRegion(rect, options) ?: throw IOException("The region cannot be decoded")
        } finally {
            // Runs whether decodeRegion returned or threw. The bitmap it returned is separate from
            // the decoder.
            decoder.recycle()
        }
    }

    /**
     * Crops to [region], scales to [size], then applies [matrix] (the orientation), if any.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun cropAndResample(
        stream: InputStream,
        region: CropRegion,
        size: ImageSize,
        options: BitmapFactory.Options?,
        matrix: Matrix?,
    ): Bitmap {
        val cropped = crop(stream, region, options)
        val transform = Matrix().apply {
            setScale(size.width / cropped.width.toFloat(), size.height / cropped.height.toFloat())
            // postConcat puts the orientation after the scale. A 20 x 10 crop aimed at
            // ImageSize(4, 6) scales by 0.2 and 0.6 to 4 x 6, and a 90° turn then makes it 6 x 4.
            matrix?.let { postConcat(it) }
        }
        val resampled = Bitmap.createBitmap(cropped, 0, 0, cropped.width, cropped.height, transform, true)
        // createBitmap can hand back cropped itself, and recycling it in that case would free the
        // returned bitmap.
        if (resampled !== cropped) {
            cropped.recycle()
        }
        return resampled
    }
}
