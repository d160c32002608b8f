// Stand-in for AndroidX's FragmentActivity internals: its lifecycle registry C and fragment manager r().
package androidx.fragment.app;

public class y_2 extends androidx.activity.o_2 {
    public final androidx.lifecycle.t_2 C = new androidx.lifecycle.t_2();
    public final o0_2 fragments = new o0_2();

    public o0_2 r() {
        return fragments;
    }

    /** Moves the manager's fragments to the stopped state; true while a pass changed any (none here). */
    public static boolean s(o0_2 manager) {
        return false;
    }
}
