/*
 * Holds a width and height in pixels, the target size of a resample.
 */
package imaging

data class ImageSize(val width: Int, val height: Int)
