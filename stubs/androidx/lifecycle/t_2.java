// Stand-in for AndroidX's LifecycleRegistry: R(event) records the events it is sent.
package androidx.lifecycle;

import java.util.ArrayList;

public class t_2 {
    public final ArrayList<l_2> events = new ArrayList<>();

    public void R(l_2 event) {
        events.add(event);
    }
}
