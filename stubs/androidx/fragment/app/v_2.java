// Stand-in for AndroidX's Fragment internals: who o, retained K, added u, child manager D.
package androidx.fragment.app;

import java.util.UUID;

public class v_2 {
    public String o = UUID.randomUUID().toString();
    public boolean K;
    public boolean u;
    public final o0_2 D = new o0_2();
}
