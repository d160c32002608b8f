// Stand-in for kotlinx.coroutines' SendChannel.trySend: offer answers with a ClosedResult, a FailedResult or success.
package channels;

public interface SendQueue {
    Object offer(Object message);
}
