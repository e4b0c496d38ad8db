package suppression

import random.SuppressionStrategy
import random.ThreadLocalRandomSource

/**
 * The fallback suppressor: it attaches nothing, and its strategy is a per-thread random source.
 */
open class BaseThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }

    open fun createStrategy(): SuppressionStrategy {
        return ThreadLocalRandomSource()
    }
}
