// Stand-in for AndroidX's ViewDragHelper.Callback under its short method names, bridged to the real callback.
package r4;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public abstract class g_2 extends ViewDragHelper.Callback {
    public abstract int E(View child);
    public abstract boolean d0(View child, int pointerId);
    public abstract void Q(View child, int pointerId);
    public abstract int f(View child, int left);
    public abstract int g(View child, int top);
    public abstract void R(int state);
    public abstract void S(View child, int left, int top);
    public abstract void T(View child, float xvel, float yvel);

    public int getViewHorizontalDragRange(View child) { return E(child); }
    public boolean tryCaptureView(View child, int pointerId) { return d0(child, pointerId); }
    public void onViewCaptured(View child, int pointerId) { Q(child, pointerId); }
    public int clampViewPositionHorizontal(View child, int left, int dx) { return f(child, left); }
    public int clampViewPositionVertical(View child, int top, int dy) { return g(child, top); }
    public void onViewDragStateChanged(int state) { R(state); }
    public void onViewPositionChanged(View child, int left, int top, int dx, int dy) { S(child, left, top); }
    public void onViewReleased(View child, float xvel, float yvel) { T(child, xvel, yvel); }
}
