// Stand-in for AndroidX's LifecycleRegistry: R(event) records the events it is sent.
package androidx.lifecycle;

import java.util.ArrayList;

public class t_2 {
    public final ArrayList<Lifecycle.Event> events = new ArrayList<>();

    /**
     * Only records the event; LifecycleRegistry would also move its state and notify its
     * observers.
     */
    public void R(Lifecycle.Event event) {
        events.add(event);
    }
}
