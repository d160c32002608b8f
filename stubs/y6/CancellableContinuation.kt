// Stand-in for kotlinx.coroutines' CancellableContinuationImpl: wraps the delegate; its result is "suspended".
package y6

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CancellableContinuation(@JvmField val mode: Int, @JvmField val delegate: Continuation<Any?>) {
    @JvmField
    val cancellationHandlers = ArrayList<Any>()

    fun initCancellability() {}

    fun invokeOnCancellation(handler: Any) {
        cancellationHandlers.add(handler)
    }

    /**
     * Always suspended, even after the continuation was resumed.
     */
    fun getResult(): Any? = COROUTINE_SUSPENDED
}
