// Stand-in for AndroidX's ComponentActivity internals: an Activity holding its result registry in t.
package androidx.activity;

import android.app.Activity;

public class o_2 extends Activity {
    public final androidx.activity.result.f_2 t = new androidx.activity.result.f_2();
}
