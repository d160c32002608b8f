// Stand-in for the ad service: no ads are shown here.
package ads;

import android.app.Activity;

public final class AdManager {
    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /** Would start the ad service; there is none here. */
    public void init() {
    }
}
