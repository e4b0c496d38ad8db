/*
 * Checks, under Robolectric, that the random sources give varied ints and that a
 * ThreadLocalRandomSource keeps one Random for each thread, while a CurrentThreadRandomSource
 * returns the platform's ThreadLocalRandom. It also checks that the base suppressor leaves a
 * throwable unchanged, that the JVM suppressor attaches the suppressed one, and which source each
 * suppressor creates.
 */
package random

import concurrent.CurrentThreadRandomSource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import suppression.BaseThrowableSuppressor
import suppression.android.AndroidThrowableSuppressor
import suppression.jvm.JvmThrowableSuppressor
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

@RunWith(RobolectricTestRunner::class)
class RandomSourcesTest {
    @Test
    fun theCompanionGivesIntsFromThePlatformsSource() {
        // Twenty draws must give at least two distinct values, which a constant source would fail.
        assertTrue((1..20).map { RandomSource.nextInt() }.toSet().size > 1)
    }

    @Test
    fun sourcesKeepOneRandomPerThread() {
        val source = ThreadLocalRandomSource()
        assertSame(source.random, source.random)
        var other: Random? = null
        // Joining before the assertion ensures the thread's write to other is visible here.
        Thread { other = source.random }.apply { start(); join() }
        assertNotSame(source.random, other)
        assertSame(ThreadLocalRandom.current(), CurrentThreadRandomSource().random)
        assertTrue((1..20).map { source.nextInt() }.toSet().size > 1)
    }

    @Test
    fun suppressorsAttachOnTheJvmAndChooseTheirRandomSource() {
        val cause = Exception("cause")
        val exception = Exception("exception")
        // The base suppressor must not add the exception to the cause's suppressed list.
        BaseThrowableSuppressor().addSuppressed(cause, exception)
        assertFalse(cause.suppressed.contains(exception))
        JvmThrowableSuppressor().addSuppressed(cause, exception)
        assertTrue(cause.suppressed.contains(exception))

        assertTrue(BaseThrowableSuppressor().createRandomSource() is ThreadLocalRandomSource)
        assertTrue(JvmThrowableSuppressor().createRandomSource() is ThreadLocalRandomSource)
        assertTrue(AndroidThrowableSuppressor().createRandomSource() is CurrentThreadRandomSource)
    }
}
