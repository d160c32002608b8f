// Stand-in for Kotlin's NoWhenBranchMatchedException (thrown for an unknown value case).
package androidx.fragment.app;

public class u_2 extends RuntimeException {
    public u_2(int kind) {
    }
}
