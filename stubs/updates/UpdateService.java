// Stand-in for Play Core's AppUpdateService: no Play Store here, so it has no client and every request fails.
package updates;

import services.ServiceClient;
import services.ServiceLogger;

public class UpdateService {
    public static final ServiceLogger LOGGER = new ServiceLogger("AppUpdateService");
    public final ServiceClient client = null;
}
