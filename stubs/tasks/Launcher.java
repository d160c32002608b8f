// Stand-in for kotlinx.coroutines' launch: runs the task at once on the calling thread.
package tasks;

import coroutines.TaskScope;

public class Launcher {
    public static void launch(TaskScope scope, Runnable task) {
        task.run();
    }
}
