package ui.swipe;

import android.view.View;

import behavior.SwipeDismissBehavior;

import i0.u0_2;

import java.util.WeakHashMap;

import r0.d_2;

/**
 * Animation-frame loop that keeps going while the behavior's helper reports true.
 */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
    }

    // Keeps posting itself while the drag helper is still settling the view.
    @Override
    public final void run() {
        d_2 viewDragHelper = this.behavior.a;
        // Reposts on every frame until the helper is null or g() returns false, then stops without
        // reposting.
        if (viewDragHelper != null && viewDragHelper.g()) {
            WeakHashMap weakHashMap = u0_2.a;
            this.view.postOnAnimation(this);
        }
    }
}
