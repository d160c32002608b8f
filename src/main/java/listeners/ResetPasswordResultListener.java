package listeners;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.customLogin.ResetPassword;

import w2.t_2;

/**
 * Result of the password reset request: on success a toast says the e-mail was sent and the
 * screen goes back to sign-in; on failure a toast says so.
 */
public final class ResetPasswordResultListener implements t_2.OnSuccessListener, t_2.OnFailureListener {
    public final ResetPassword activity;

    public ResetPasswordResultListener(ResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AppHelpers.showToast(activity, activity.localizer.getLocalizedValue("firebase_reset_sent"), true);
        // The screen goes back to sign-in only on success. After a failure the form stays open, so
        // the user can try again.
        activity.goBackToSignIn();
    }

    @Override
    public void onFailure(Exception exception) {
        AppHelpers.showToast(activity, activity.localizer.getLocalizedValue("firebase_err_reset_password"), true);
    }
}
