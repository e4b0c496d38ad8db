/*
 * Supplies AbstractRandom with the calling thread's own ThreadLocalRandom generator.
 */
package concurrent

import random.AbstractRandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by [ThreadLocalRandom].
 */
class CurrentThreadRandomSource : AbstractRandom() {
    /**
     * Looked up on every access and never cached.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}
