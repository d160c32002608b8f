// Stand-in for the Play services Task: an already finished result whose listeners run on an executor.
package w2;

import java.util.concurrent.Executor;

public class t_2 {
    public interface OnCompleteListener { void onComplete(t_2 task); }
    public interface OnSuccessListener { void onSuccess(Object result); }
    public interface OnFailureListener { void onFailure(Exception exception); }

    public final Object result;
    public final Exception exception;

    private t_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static t_2 done(Object result) {
        return new t_2(result, null);
    }

    public static t_2 failed(Exception exception) {
        return new t_2(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** Calls the listener on the main thread once the task is done, whatever the outcome. */
    public t_2 a(OnCompleteListener listener) {
        k_2.a.execute(() -> listener.onComplete(this));
        return this;
    }

    /** Calls the listener on the main thread if the task failed. */
    public t_2 c(OnFailureListener listener) {
        if (exception != null) {
            k_2.a.execute(() -> listener.onFailure(exception));
        }
        return this;
    }

    /** Calls the listener on the executor if the task succeeded. */
    public t_2 d(Executor executor, OnSuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }
}
