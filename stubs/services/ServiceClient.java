// Stand-in for Play Core's service connection: runs requests on the main thread's handler.
package services;

import android.os.Handler;
import android.os.Looper;

public class ServiceClient {
    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
