// Stand-in for AndroidX's FragmentManagerViewModel: the retained fragments by who.
package androidx.fragment.app;

import java.util.HashMap;

public class q0_2 {
    public final HashMap<String, v_2> retained = new HashMap<>();

    public void d(v_2 fragment) {
        retained.remove(fragment.o);
    }
}
