// Stand-ins for Retrofit's call-adapter internals that CoroutineCallAdapter extends and calls.
package app.util

import h7.ServiceMethodFactory
import y6.CancellableContinuation

interface ValueConverter {
    fun convert(value: Any): Any
}

class RequestTemplate

interface HttpCall

interface ServiceCall {
    fun enqueue(callback: ContinuationCallback)
}

interface ResultAdapter {
    fun adapt(call: HttpCall): Any?
}

abstract class CallServiceMethod(
    @JvmField val requestTemplate: RequestTemplate,
    @JvmField val callFactory: ServiceMethodFactory,
    @JvmField val converter: ValueConverter
) {
    abstract fun adapt(call: HttpCall, args: Array<Any?>): Any?
}

/** Cancels nothing here: the calls have no transport to stop. */
class CallCancellation(@JvmField val call: ServiceCall, @JvmField val kind: Int)

/** Resumes the continuation with a call's answer. */
class ContinuationCallback(@JvmField val continuation: CancellableContinuation, @JvmField val kind: Int) {
    fun onResponse(value: Any?) = continuation.delegate.resumeWith(Result.success(value))
    fun onFailure(error: Throwable) = continuation.delegate.resumeWith(Result.failure(error))
}
