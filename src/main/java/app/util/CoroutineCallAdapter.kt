/*
 * Adapts an HTTP call for a suspending service method: the last argument is taken as the caller's
 * continuation, and resultAdapter turns the call into a ServiceCall whose outcome is delivered
 * through that continuation. When isNullable is true, the method builds its own cancellable
 * continuation, cancels the call when the coroutine is cancelled, and enqueues the call with a
 * callback. Otherwise CallAwait.await does the suspending.
 */
package app.util

import h7.ServiceMethodFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import v3.CallAwait
import y6.CancellableContinuation

class CoroutineCallAdapter(
    requestTemplate: RequestTemplate,
    callFactory: ServiceMethodFactory,
    converter: ValueConverter,
    @JvmField val resultAdapter: ResultAdapter,
    @JvmField val isNullable: Boolean
) : CallServiceMethod(requestTemplate, callFactory, converter) {

    override fun adapt(call: HttpCall, args: Array<Any?>): Any? {
        val serviceCall = resultAdapter.adapt(call) as ServiceCall?
        @Suppress("UNCHECKED_CAST")
        val continuation = args[args.size - 1] as Continuation<Any?>
        // Fatal VM errors are rethrown as they are; any other failure is delivered through the continuation.
        val fatal: Error = try {
            try {
                if (isNullable) {
                    val unitCall = serviceCall as ServiceCall
                    val cancellable = CancellableContinuation(1, continuation.intercepted())
                    cancellable.initCancellability()
                    cancellable.invokeOnCancellation(CallCancellation(unitCall, 1))
                    unitCall.enqueue(ContinuationCallback(cancellable, 1))
                    return cancellable.getResult()
                }
                return CallAwait.await(serviceCall, continuation)
            } catch (e: VirtualMachineError) {
                e
            } catch (death: ThreadDeath) {
                death
            } catch (e: LinkageError) {
                e
            }
        } catch (e: Throwable) {
            CallAwait.suspendAndThrow(e, continuation)
            // Any non-fatal failure is passed to suspendAndThrow, and the suspension marker is
            // returned so the caller waits for the continuation instead.
            return COROUTINE_SUSPENDED
        }
        throw fatal
    }
}
