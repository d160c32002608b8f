package ui.swipe;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import behavior.SwipeDismissBehavior;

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
        ViewDragHelper viewDragHelper = this.behavior.a;
        // Reposts on every frame until the helper is null or continueSettling(true) returns false, then stops without
        // reposting.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            this.view.postOnAnimation(this);
        }
    }
}
