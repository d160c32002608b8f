// Stand-in for Play Core's main-thread executor.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutors {
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
}
