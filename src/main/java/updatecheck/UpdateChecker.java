package updatecheck;

import android.app.Activity;

import updates.UpdateManager;

/**
 * Checks for a newer version of the app: androidx.activity.DeferredAction run with this checker asks the
 * update service (kept in updateManager) and hands the answer to ActivityCallback mode 17.
 */
public final class UpdateChecker {
    public final Activity activity;
    public UpdateManager updateManager;

    /**
     * kind is not kept, and updateManager stays null until the check sets it.
     */
    public UpdateChecker(Activity activity, int kind) {
        this.activity = activity;
    }
}
