// Stand-in for kotlinx.coroutines' Job.Key.
package coroutines;

public class TaskKeys {
    public static final Object TASK = "Job";
}
