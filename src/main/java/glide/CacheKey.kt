package glide

import com.bumptech.glide.load.Key
import com.lanmetra.thechurchapp.TheChurchApp

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Key whose identity follows the app key; all instances are equal.
 */
class CacheKey : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest receives the app-key hash in a 32-byte buffer, so 28 zero bytes follow it.
        messageDigest.update(ByteBuffer.allocate(8 * 4).putInt(hashCode()).array())
    }

    override fun equals(other: Any?): Boolean = other is CacheKey

    /**
     * All instances are equal, so they must all share this one hash.
     */
    override fun hashCode(): Int = TheChurchApp.getAppKey().hashCode()
}
