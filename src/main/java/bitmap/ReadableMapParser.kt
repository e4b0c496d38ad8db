package bitmap

import android.graphics.Color
import android.graphics.PointF

import com.facebook.react.bridge.ReadableMap

import imaging.CropRegion
import imaging.ImageSize

/**
 * Utility object for parsing colors and geometric data (e.g., points, rectangles)
 * from [ReadableMap] instances provided by React Native.
 */
object ReadableMapParser {
    /**
     * Parses a [ReadableMap] containing a/r/g/b keys into a color int.
     *
     * @param map The React Native map with a/r/g/b properties.
     * @return The color as an ARGB int.
     */
    @JvmStatic
    fun parseColor(map: ReadableMap): Int {
        val alpha = map.getInt("a")
        val red = map.getInt("r")
        val green = map.getInt("g")
        val blue = map.getInt("b")

        // Alpha comes first, and each component is meant to be 0..255. Example: a=255, r=255, g=0,
        // b=0 gives opaque red, 0xFFFF0000.
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Parses a [ReadableMap] containing x/y keys into a [PointF].
     *
     * @param map The React Native map with x/y properties.
     * @return A [PointF] object with parsed coordinates.
     */
    @JvmStatic
    fun parsePoint(map: ReadableMap): PointF {
        // Read as ints, so the resulting point never carries a fractional part.
        val x = map.getInt("x")
        val y = map.getInt("y")
        return createPointF(x, y)
    }

    /**
     * Creates a [PointF] with the given x/y values.
     *
     * @param x The horizontal coordinate.
     * @param y The vertical coordinate.
     * @return A new [PointF] instance.
     */
    @JvmStatic
    fun createPointF(
        x: Int,
        y: Int,
    ): PointF {
        return PointF(x.toFloat(), y.toFloat())
    }

    /**
     * Parses a JS crop region into a [CropRegion].
     *
     * @param map The React Native map with rect properties.
     * @return A [CropRegion] object representing the crop area.
     */
    @JvmStatic
    fun parseCropRegion(map: ReadableMap): CropRegion {
        val x = map.getInt("x")
        val y = map.getInt("y")
        val width = map.getInt("width")
        val height = map.getInt("height")
        // x and y are the top-left corner. width and height are passed on as given, without any
        // range checks.
        return CropRegion(x, y, width, height)
    }

    /**
     * Parses a [ReadableMap] into an [ImageSize].
     *
     * @param map The React Native map with width/height properties.
     * @return An [ImageSize] object or null if map is null.
     */
    @JvmStatic
    fun parseSize(map: ReadableMap?): ImageSize? {
        // A null map gives null, which makes loadCropped crop without resampling.
        return map?.run {
            val width = map.getInt("width")
            val height = map.getInt("height")
            ImageSize(width, height)
        }
    }
}
