// Stand-in for kotlinx.coroutines' buffered Channel: a queue of the given capacity that can be closed.
package channels;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BufferedQueue implements SendQueue {
    private final int capacity;
    private final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean closed;
    private volatile Throwable cause;

    /**
     * Drops onUndelivered, which kotlinx.coroutines calls for elements that are sent but never
     * delivered.
     */
    public BufferedQueue(int capacity, Object onUndelivered) {
        this.capacity = capacity;
    }

    @Override
    public Object offer(Object message) {
        if (closed) {
            return new ClosedResult(cause);
        }
        if (queue.size() >= capacity) {
            return new FailedResult();
        }
        queue.add(message);
        return Boolean.TRUE;
    }

    public Object poll() {
        return queue.poll();
    }

    public void close(Throwable cause) {
        this.cause = cause;
        closed = true;
    }
}
