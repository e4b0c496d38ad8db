package graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri

/**
 * An interface for creating various graphics objects.
 */
interface GraphicsFactory {
    /**
     * Parses a given URI string and returns the corresponding android URI object.
     *
     * @param uri The URI string to parse.
     * @return The parsed Android Uri object.
     */
    fun parseUri(uri: String): Uri

    /**
     * Creates a new instance of a [Paint] object.
     *
     * @return A new instance of a [Paint] object with default values.
     */
    fun createPaint(): Paint

    /**
     * Creates a new [Point] object with specified [x] and [y] coordinates.
     *
     * @param x   The x-coordinate of the point.
     * @param y   The y-coordinate of the point.
     * @return    A new [Point] object with the specified coordinates.
     */
    fun createPoint(x: Int, y: Int): Point

    /**
     * Creates a new instance of a [Rect] object with the specified left, top, right, and bottom coordinates.
     *
     * @param left The left coordinate of the rectangle.
     * @param top The top coordinate of the rectangle.
     * @param right The right coordinate of the rectangle.
     * @param bottom The bottom coordinate of the rectangle.
     * @return a new [Rect] object with the specified coordinates.
     */
    fun createRect(left: Int, top: Int, right: Int, bottom: Int): Rect

    /**
     * Creates a new Canvas for the given bitmap.
     *
     * @param image The bitmap to be used as the canvas backing bitmap.
     * @return A new [Canvas] instance associated with the provided bitmap.
     */
    fun createCanvas(image: Bitmap): Canvas
}
