package com.lanmetra.thechurchapp.handlers.common

import org.json.JSONArray

/**
 * One image in several sizes.
 */
class ImageSet(private val images: List<Image>) {

    data class Image(val url: String, val width: Int, val height: Int, val type: String?)

    /**
     * The URL of the smallest image that covers [width] x [height], else of the largest image;
     * only images of [type] count when it is given.
     */
    fun getOptimalUrlString(width: Int, height: Int, type: String?): String? {
        val candidates = images.filter { type == null || it.type == type }
        val covering = candidates.filter { it.width >= width && it.height >= height }
        return if (covering.isNotEmpty()) {
            covering.minByOrNull { it.width * it.height }?.url
        } else {
            candidates.maxByOrNull { it.width * it.height }?.url
        }
    }

    override fun equals(other: Any?): Boolean = other is ImageSet && other.images == images

    override fun hashCode(): Int = images.hashCode()

    companion object {
        fun fromJson(images: JSONArray): ImageSet = ImageSet((0 until images.length()).map {
            val image = images.getJSONObject(it)
            Image(image.getString("url"), image.getInt("width"), image.getInt("height"), image.optString("type").ifEmpty { null })
        })
    }
}
