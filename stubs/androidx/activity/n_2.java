// Stand-in for an AndroidX activity internal that keeps one pending runnable in l.
package androidx.activity;

public class n_2 {
    public Runnable l;
}
