// Stand-in for a library's scheduled work: its runner and the job it runs.
package sync;

public class ScheduledWork {
    public Object runner;
    public Runnable job;
}
