package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.valmedor.russianalphabet.customLogin.NewAccount;
import com.valmedor.russianalphabet.customLogin.ResetPassword;
import com.valmedor.russianalphabet.customLogin.SignIn;

/**
 * Back-key handler of the sign-in screens: 1 NewAccount goes back to sign-in, 2 ResetPassword
 * goes back to sign-in, 3 SignIn returns to the page it was opened from.
 */
public final class SignInBackCallback extends OnBackPressedCallback {
    public final int mode;
    public final Activity activity;

    public SignInBackCallback(int mode, Activity activity, boolean enabled) {
        // enabled decides whether the dispatcher calls this callback at all.
        super(enabled);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // Any mode other than 1 and 2 is taken as SignIn, so the activity must match its mode or
        // the cast throws.
        switch (mode) {
            case 1:
                ((NewAccount) activity).clickBack(null);
                break;
            case 2:
                ((ResetPassword) activity).goBackToSignIn();
                break;
            default:
                ((SignIn) activity).returnToPrevious();
                break;
        }
    }
}
