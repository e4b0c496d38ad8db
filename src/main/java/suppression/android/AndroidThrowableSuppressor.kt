package suppression.android

import reflection.ReflectiveSuppressionStrategy
import strategy.SuppressionStrategy
import suppression.jvm.JvmThrowableSuppressor

open class AndroidThrowableSuppressor : JvmThrowableSuppressor() {

    override fun createStrategy(): SuppressionStrategy {
        return ReflectiveSuppressionStrategy()
    }
}
