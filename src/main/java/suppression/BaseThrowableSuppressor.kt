package suppression

import random.RandomSource
import random.ThreadLocalRandomSource

/**
 * The fallback suppressor: it attaches nothing, and its random source is a per-thread one.
 */
open class BaseThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }

    open fun createRandomSource(): RandomSource {
        return ThreadLocalRandomSource()
    }
}
