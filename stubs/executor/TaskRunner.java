// Stand-in for Crashlytics' background worker: runs each task it is given at once.
package executor;

public class TaskRunner {
    /**
     * Runs on the caller's thread, unlike Crashlytics, which queues tasks for a background thread.
     */
    public void submit(Runnable task) {
        task.run();
    }
}
