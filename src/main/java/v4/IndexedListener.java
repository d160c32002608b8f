package v4;

import android.util.Log;

import w2.t_2;

/**
 * Failure listener of the sign-in request (index 9): logs why the request failed; the screen's
 * own result callback tells the user.
 */
public final class IndexedListener implements t_2.OnFailureListener {
    public final int index;

    public IndexedListener(int index) {
        this.index = index;
    }

    @Override
    public void onFailure(Exception exception) {
        // Only the message is logged, not the stack trace. The index tells which request failed.
        Log.w("SignIn", "sign-in failed (" + index + "): " + exception.getMessage());
    }
}
