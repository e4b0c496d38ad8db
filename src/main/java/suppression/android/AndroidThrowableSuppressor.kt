/*
 * Uses a random source bound to the current thread and keeps the JVM suppression behaviour
 * otherwise.
 */
package suppression.android

import concurrent.CurrentThreadRandomSource
import random.RandomSource
import suppression.jvm.JvmThrowableSuppressor

open class AndroidThrowableSuppressor : JvmThrowableSuppressor() {

    override fun createRandomSource(): RandomSource {
        return CurrentThreadRandomSource()
    }
}
