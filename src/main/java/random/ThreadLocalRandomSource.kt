/*
 * Supplies AbstractRandom with a separate java.util.Random per thread, created lazily.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : AbstractRandom() {
    private val storage = RandomHolder()
    override val random: Random
        get() = storage.get()!!

    // One Random per thread.
    private class RandomHolder : ThreadLocal<Random>() {
        /**
         * Runs on a thread's first get, so get never returns null here.
         */
        override fun initialValue(): Random {
            return Random()
        }
    }
}
