// Stand-in for Play Core's AppUpdateManager: its context and service.
package updates;

import android.content.Context;

public class UpdateManager {
    public final Context context;
    public final UpdateService service;

    public UpdateManager(Context context, UpdateService service) {
        this.context = context;
        this.service = service;
    }
}
