// Stand-in for a library actor's completion handler: when the parent task ends, calls back and closes the queue.
package actor;

import app.storage.LocalDatabase;
import channels.BufferedQueue;

public class CompletionHandler {
    private final CompletionCallback callback;
    private final LocalDatabase actor;

    public CompletionHandler(CompletionCallback callback, LocalDatabase actor, UndeliveredHandler undelivered, int kind) {
        this.callback = callback;
        this.actor = actor;
    }

    public void invoke(Throwable cause) {
        callback.onComplete(cause);
        ((BufferedQueue) actor.database).close(cause);
    }
}
