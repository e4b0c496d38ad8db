/*
 * Attaches the exception to the cause through the standard Throwable.addSuppressed.
 */
package suppression.jvm

import suppression.BaseThrowableSuppressor

open class JvmThrowableSuppressor : BaseThrowableSuppressor() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
