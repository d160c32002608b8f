/*
 * Opens the stored uri with a view intent started from the Settings activity. Both switch branches
 * do the same thing, so mode has no effect.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valmedor.russianalphabet.Settings;

public final class SettingsLinkClickListener implements View.OnClickListener {

    public final int mode;
    public final Settings settings;
    public final Uri uri;

    /**
     * uri is fixed at construction, so every click opens the same address.
     */
    public SettingsLinkClickListener(Settings settings, Uri uri, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                settings.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;

            default:
                settings.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
        }
    }
}
