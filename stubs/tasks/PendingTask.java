// Stand-in for Play Core's Task: finished once, with a result or an exception; listeners run on their executor.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class PendingTask {
    public interface Listener {
        void onComplete(PendingTask task);
    }

    public Object result;
    public Exception exception;
    private boolean complete;
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    /**
     * A second call here overwrites the outcome and runs no listener again, whereas Play Core's
     * task throws once it is already complete.
     */
    public void finish(Object result, Exception exception) {
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            complete = true;
        }
        for (Runnable call : waiting) {
            call.run();
        }
        waiting.clear();
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public PendingTask addListener(Executor executor, Listener listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }
}
