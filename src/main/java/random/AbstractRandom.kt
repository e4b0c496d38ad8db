package random

import java.util.Random

/**
 * A [RandomSource] backed by a [Random].
 */
abstract class AbstractRandom : RandomSource() {
    /**
     * Read on every call, so a subclass may return a different instance each time.
     */
    abstract val random: Random

    /**
     * Generates the next pseudo random integer using the underlying algorithm.
     *
     * @return a new random integer value.
     */
    override fun nextInt(): Int = random.nextInt()
}
