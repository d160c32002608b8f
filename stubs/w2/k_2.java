// Stand-in for the Play services task executors: a the main thread.
package w2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class k_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
