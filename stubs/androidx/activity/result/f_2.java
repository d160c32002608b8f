// Stand-in for AndroidX's ActivityResultRegistry: registered keys and codes, launched keys, pending results.
package androidx.activity.result;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class f_2 {
    public final HashMap<String, Integer> b = new HashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final Bundle g = new Bundle();
}
