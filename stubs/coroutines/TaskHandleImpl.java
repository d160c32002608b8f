// Stand-in for kotlinx.coroutines' JobSupport: complete(cause) runs the handlers attached with onCompletion.
package coroutines;

import java.util.ArrayList;

import actor.CompletionHandler;

public class TaskHandleImpl implements TaskHandle {
    private final ArrayList<CompletionHandler> handlers = new ArrayList<>();

    /**
     * Ignores both flags, unlike kotlinx.coroutines, which honours them.
     */
    public void onCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        handlers.add(handler);
    }

    public void complete(Throwable cause) {
        for (CompletionHandler handler : handlers) {
            handler.invoke(cause);
        }
    }
}
