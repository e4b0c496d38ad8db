/*
 * Implements GraphicsFactory by constructing each Android graphics object directly, returning a
 * new instance on every call with no caching or checks.
 */
package graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri

class GraphicsFactoryImpl : GraphicsFactory {
    override fun parseUri(uri: String): Uri {
        return Uri.parse(uri)
    }

    override fun createPaint(): Paint {
        return Paint()
    }

    override fun createPoint(x: Int, y: Int): Point {
        return Point(x, y)
    }

    override fun createRect(left: Int, top: Int, right: Int, bottom: Int): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun createCanvas(image: Bitmap): Canvas {
        // The canvas draws into image, so the bitmap must be mutable.
        return Canvas(image)
    }
}
