// Stand-in for Retrofit's KotlinExtensions (await, suspendAndThrow): the answer comes back through the continuation.
package v3

import app.util.ContinuationCallback
import app.util.ServiceCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import y6.CancellableContinuation

object CallAwait {
    fun await(call: ServiceCall?, continuation: Continuation<Any?>): Any? {
        // Registers no cancellation handler; Retrofit's await cancels the call.
        call!!.enqueue(ContinuationCallback(CancellableContinuation(1, continuation), 0))
        return COROUTINE_SUSPENDED
    }

    fun suspendAndThrow(error: Throwable, continuation: Continuation<Any?>) {
        continuation.resumeWith(Result.failure(error))
    }
}
