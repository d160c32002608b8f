// Stand-in for AndroidX's ViewCompat (its animator map field).
package i0;

import java.util.WeakHashMap;

public class u0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
