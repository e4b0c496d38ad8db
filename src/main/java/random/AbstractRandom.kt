package random

import java.util.Random

/**
 * A [SuppressionStrategy] backed by a [Random].
 */
abstract class AbstractRandom : SuppressionStrategy() {
    /**
     * Read on every call, so a subclass may return a different instance each time.
     */
    abstract val random: Random

    /**
     * Generates the next pseudo random integer using the underlying algorithm.
     *
     * @return a new random integer value.
     */
    override fun nextInt2(): Int = random.nextInt()
}
