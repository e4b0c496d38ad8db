package random

import suppression.android.AndroidThrowableSuppressor

import java.io.Serializable

/**
 * Base class for sources of random integers.
 *
 * The companion object is itself a source that delegates to the platform's default source.
 */
abstract class SuppressionStrategy {
    /**
     * Generates the next pseudo random integer using the underlying algorithm.
     *
     * @return a new random integer value.
     */
    abstract fun nextInt2(): Int

    /**
     * The companion is itself a source. Its delegate is fetched once, when the companion is
     * initialised.
     */
    companion object : SuppressionStrategy(), Serializable {
        private val defaultSource: SuppressionStrategy = AndroidThrowableSuppressor().createStrategy()

        override fun nextInt2(): Int = defaultSource.nextInt2()
    }
}
