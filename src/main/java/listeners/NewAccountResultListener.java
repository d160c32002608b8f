package listeners;

import android.content.Intent;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.Payment;
import com.valmedor.russianalphabet.Settings;
import com.valmedor.russianalphabet.customLogin.NewAccount;

import w2.t_2;

/**
 * Result of the account creation: on success the new account becomes the signed-in user and the
 * screen returns to the page sign-in was opened from; on failure a toast says so.
 */
public final class NewAccountResultListener implements t_2.OnSuccessListener, t_2.OnFailureListener {
    public final NewAccount activity;

    public NewAccountResultListener(NewAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is taken as the user name. It must be a String, or the cast throws
        // ClassCastException.
        activity.localizer.updateAccountValue("authUserName", (String) result, "TEXT");
        AppHelpers.showToast(activity, activity.localizer.getLocalizedValue("firebase_account_created"), false);
        // Only "settings", in any letter case, leads back to Settings. Every other previousPage,
        // null included, goes to Payment.
        Intent intent = new Intent(activity, "settings".equalsIgnoreCase(activity.previousPage) ? Settings.class : Payment.class);
        // The origin page is passed on, so the next screen can route back the same way.
        intent.putExtra("oldPage", activity.previousPage);
        activity.startActivity(intent);
        // Finishing takes the account screen off the back stack.
        activity.finish();
    }

    @Override
    public void onFailure(Exception exception) {
        AppHelpers.showToast(activity, activity.localizer.getLocalizedValue("firebase_err_new_account"), true);
    }
}
