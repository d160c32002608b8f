// Stand-in for AndroidX's ProcessLifecycleOwner: started k and resumed l counters, pause m and stop n sent flags, registry p.
package androidx.lifecycle;

public class d0_2 {
    public int k;
    public int l;
    public boolean m = true;
    public boolean n = true;
    public final t_2 p = new t_2();
}
