// Stand-in for Play Core's remote request: with no Play Store it answers "not available" (-9).
package services;

import com.google.android.gms.common.api.n_2;

import tasks.TaskSource;

public class ServiceTask implements Runnable {
    private final TaskSource source;

    public ServiceTask(Object owner, TaskSource source, Object arg, Object next) {
        this.source = source;
    }

    @Override
    public void run() {
        source.task.finish(null, new n_2(-9, 1));
    }
}
