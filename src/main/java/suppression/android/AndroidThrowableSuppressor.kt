package suppression.android

import concurrent.ReflectiveSuppressionStrategy
import random.SuppressionStrategy
import suppression.jvm.JvmThrowableSuppressor

open class AndroidThrowableSuppressor : JvmThrowableSuppressor() {

    override fun createStrategy(): SuppressionStrategy {
        return ReflectiveSuppressionStrategy()
    }
}
