// Stand-in for an AndroidX activity internal whose deferred step a() has nothing to do here.
package androidx.activity;

public class q {
    public static void a(q target) {
    }
}
