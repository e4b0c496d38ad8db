/*
 * Extension helpers that open a URI string as a stream, create a cache file named for a MIME type,
 * and compress a bitmap into a file. The file suffix comes from the same format mapping that
 * compression uses, so a file's name and its encoding agree.
 */
package imaging

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import file.DefaultFileFactory

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * When the resolver returns a null stream, it becomes a FileNotFoundException that carries the
 * URI.
 */
@Throws(IOException::class)
fun Context.inputStream(uri: String): InputStream =
    contentResolver.openInputStream(Uri.parse(uri)) ?: throw FileNotFoundException(uri)

/**
 * A new file in the cache folder, named from [prefix] with the suffix of [mimeType].
 */
@Throws(IOException::class)
fun Context.getOutputImageFile(prefix: String, mimeType: String): File =
    DefaultFileFactory().createTempFile(prefix, mimeType.imageSuffix(), cacheDir)

@Throws(IOException::class)
fun Bitmap.saveAsFile(mimeType: String, quality: Int, file: File) {
    DefaultFileFactory().openOutputStream(file).use { stream ->
        if (!compress(mimeType.compressFormat(), quality, stream)) {
            // A false from compress becomes an exception; use closes the stream in either case.
            throw IOException("The bitmap cannot be written as $mimeType")
        }
    }
}

/**
 * Any other type falls back to JPEG, so "image/gif" gets JPEG data and a ".jpg" suffix.
 */
private fun String.compressFormat(): Bitmap.CompressFormat = when (this) {
    "image/png" -> Bitmap.CompressFormat.PNG
    "image/webp" -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
    else -> Bitmap.CompressFormat.JPEG
}

private fun String.imageSuffix(): String = when (compressFormat()) {
    Bitmap.CompressFormat.PNG -> ".png"
    Bitmap.CompressFormat.JPEG -> ".jpg"
    else -> ".webp"
}
