// Stand-in for AppCompat's ActivityRecreator posts: kind 1 marks the token being recreated, 2 unregisters the callbacks.
package androidx.appcompat.widget;

import android.app.Application;

import compat.RecreateCallbacks;

public class k_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final int kind;

    public k_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreateCallbacks) a).token = b;
        } else {
            ((Application) a).unregisterActivityLifecycleCallbacks((RecreateCallbacks) b);
        }
    }
}
