package com.valmedor.russianalphabet.utils;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.customLogin.SignIn;

import android.util.Log;

import sync.ScheduledWork;
import tasks.PendingTask;
import w2.t_2;

/**
 * A callback that calls back into its target; the mode says which: 2 the result of SignIn's
 * sign-in request; 5 runs a scheduled work's job; 17 the result of an update check.
 */
public final class ActivityCallback implements t_2.OnCompleteListener, PendingTask.Listener, Runnable {
    public final Object target;
    public final int mode;

    public ActivityCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Mode 2: on success the account's e-mail is stored as the signed-in user (authUserName) and
     * sign-in returns to its previous page; on failure a toast says so.
     */
    @Override
    public void onComplete(t_2 task) {
        // Used on a sign-in task, the target must be the SignIn screen or the cast throws.
        SignIn signIn = (SignIn) target;
        if (task.isSuccessful()) {
            // Stored before leaving, so the page returned to already sees the user signed in.
            signIn.localizer.updateAccountValue("authUserName", (String) task.result, "TEXT");
            signIn.returnToPrevious();
        } else {
            AppHelpers.showToast(signIn, signIn.localizer.getLocalizedValue("firebase_err_sign_in"), true);
        }
    }

    /** Mode 5: runs the scheduled work's job (on the runner it was submitted to). */
    @Override
    public void run() {
        ((ScheduledWork) target).job.run();
    }

    /**
     * Mode 17: the update check's answer. The update service never offers an update here (no Play
     * Store), so the answer is only logged and nothing changes on screen.
     */
    @Override
    public void onComplete(PendingTask task) {
        // Success logs the result, failure the exception; nothing else happens either way.
        Log.i("UpdateChecker", task.isSuccessful() ? "Update info: " + task.result : "No update info: " + task.exception);
    }
}
