// Stand-in for the Play in-app review client: there is no Play Store here, so a review request completes without a review.
package androidx.appcompat.widget;

import android.app.Activity;

import review.ReviewFactory;

public final class c0_2 {
    public final ReviewFactory factory;

    public c0_2(ReviewFactory factory) {
        this.factory = factory;
    }

    /** Requests a review: answered at once, with no review available. */
    public Task j() {
        return new Task(null, new IllegalStateException("In-app review is not available: no Play Store"));
    }

    /** Shows the review over the activity; never reached, as no review is ever available. */
    public Task b(Activity activity, Object reviewInfo) {
        return new Task(null, null);
    }

    public interface Listener {
        void onComplete(Task task);
    }

    /** A finished task: a result, or the exception that ended it. */
    public static final class Task {
        public final Object result;
        public final Exception exception;

        public Task(Object result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        public boolean isSuccessful() {
            return exception == null;
        }

        public Object getResult() {
            return result;
        }

        /** Calls the listener at once, the task being already finished. */
        public Task a(Listener listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
