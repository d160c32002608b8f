// Stand-in for Play Core's TaskCompletionSource: the task it finishes.
package tasks;

public class TaskSource {
    public final PendingTask task = new PendingTask();
}
