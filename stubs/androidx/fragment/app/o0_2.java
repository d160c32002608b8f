// Stand-in for AndroidX's FragmentManager internals: its fragment store c (LocalDatabase mode 6).
package androidx.fragment.app;

import android.os.Bundle;
import android.util.Log;

import app.storage.LocalDatabase;

public class o0_2 {
    public final LocalDatabase c = new LocalDatabase(6);

    public static boolean I(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public Bundle V() {
        return new Bundle();
    }
}
