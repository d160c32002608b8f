// Stand-in for AndroidX's FragmentStateManager: the fragment it manages is c.
package androidx.fragment.app;

public class t0_2 {
    public final v_2 c;

    public t0_2(v_2 fragment) {
        this.c = fragment;
    }
}
