package imaging

/**
 * A rectangle of an image: its top-left corner and its size, in pixels.
 */
data class CropRegion(val x: Int, val y: Int, val width: Int, val height: Int)
