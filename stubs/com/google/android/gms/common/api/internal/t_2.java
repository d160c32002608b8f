// Stand-in for Material's StateSettlingTracker: behaviour e, target state b, posted flag c; b(state) schedules the next step.
package com.google.android.gms.common.api.internal;

public class t_2 {
    public boolean c;
    public Object e;
    public int b;

    public void b(int state) {
        this.b = state;
        this.c = true;
    }
}
