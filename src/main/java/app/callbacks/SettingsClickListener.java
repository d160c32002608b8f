/*
 * Routes a click to a Settings handler by mode; modes 0 and 3 both sign in, 1 and 4 reach the two
 * email handlers, 2 signs out, and every other value opens payment.
 */
package app.callbacks;

import android.view.View;

import com.valmedor.russianalphabet.Settings;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final Settings settings;

    public SettingsClickListener(Settings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: settings.clickButSignIn(view); break;
            case 1: settings.clickButEmail(view); break;
            case 2: settings.clickButSignOut(view); break;
            case 3: settings.clickButSignIn(view); break;
            case 4: settings.clickSendEmail(view); break;
            default: settings.clickButPayment(view); break;
        }

    }
}
