package random

import suppression.android.AndroidThrowableSuppressor

import java.io.Serializable

/**
 * Base class for sources of random integers.
 *
 * The companion object is itself a source that delegates to the platform's default source.
 */
abstract class RandomSource {
    /**
     * Generates the next pseudo random integer using the underlying algorithm.
     *
     * @return a new random integer value.
     */
    abstract fun nextInt(): Int

    /**
     * The companion is itself a source. Its delegate is fetched once, when the companion is
     * initialised.
     */
    companion object : RandomSource(), Serializable {
        private val defaultSource: RandomSource = AndroidThrowableSuppressor().createRandomSource()

        override fun nextInt(): Int = defaultSource.nextInt()
    }
}
