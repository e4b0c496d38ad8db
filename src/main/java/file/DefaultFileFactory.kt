/*
 * Implements FileFactory by delegating to java.io through File.createTempFile and a new
 * FileOutputStream.
 */
package file

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class DefaultFileFactory : FileFactory {
    @Throws(IOException::class)
    override fun createTempFile(
        prefix: String,
        suffix: String?,
        directory: File?,
    ): File {
        return File.createTempFile(prefix, suffix, directory)
    }

    @Throws(FileNotFoundException::class)
    override fun openOutputStream(target: File): FileOutputStream {
        // Creates or truncates the target file, and throws FileNotFoundException when it cannot be
        // opened.
        return FileOutputStream(target)
    }
}
