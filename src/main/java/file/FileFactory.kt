package file

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Handles some basic file functionality.
 */
interface FileFactory {
    /**
     * Creates a temp file in the given directory.
     */
    @Throws(IOException::class)
    fun createTempFile(prefix: String, suffix: String?, directory: File?): File

    /**
     * Opens a FileOutputStream
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(target: File): FileOutputStream
}
