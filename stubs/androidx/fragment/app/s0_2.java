// Stand-in for AndroidX's FragmentState (a fragment's saved state).
package androidx.fragment.app;

public class s0_2 {
}
