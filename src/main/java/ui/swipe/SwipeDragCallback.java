/*
 * Drives a horizontal swipe of a child view through ViewDragHelper callbacks for
 * SwipeDismissBehavior. Capture records the pointer and the child's left edge in activePointerId
 * and initialX. While dragging, left is clamped to one child width from initialX depending on
 * behavior.d and layout direction, top stays fixed, and alpha fades with distance. Release clears
 * the pointer, chooses a dismiss or return target, and asks behavior.a to settle there, posting a
 * SettleRunnable to keep animating.
 */
package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import behavior.SwipeDismissBehavior;

public final class SwipeDragCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior behavior;
    /**
     * A value of -1 means no pointer holds the view; it is reset on release so that any pointer
     * may capture next.
     */
    public int activePointerId = -1;
    /**
     * Left edge of the child at capture; clamping, fading and the dismiss distance are all
     * measured from it.
     */
    public int initialX;

    public SwipeDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    // Horizontal drag range: the full width of the child.
    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    // Decides whether the child may be captured by the given pointer.
    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        int currentPointerId = this.activePointerId;
        // A second pointer cannot take a view already held by another pointer, and behavior.r must
        // also accept the child.
        return (currentPointerId == -1 || currentPointerId == pointerId) && this.behavior.r(child);
    }

    // Remembers the pointer and start position and keeps the parent from intercepting touches.
    @Override
    public final void onViewCaptured(View capturedView, int pointerId) {
        this.activePointerId = pointerId;
        this.initialX = capturedView.getLeft();
        ViewParent parent = capturedView.getParent();
        if (parent != null) {
            // behavior.c is true only for the duration of the requestDisallowInterceptTouchEvent
            // call.
            this.behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.c = false;
        }
    }

    // Clamps the horizontal position to the range allowed by the swipe direction.
    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        int minLeft;
        int maxRight;
        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int swipeDirection = this.behavior.d;
        // Example with initialX 0 and width 300: d of 0 in left-to-right allows 0..300, d of 1
        // allows -300..0, and any other d allows -300..300; right-to-left swaps the ranges for 0
        // and 1. A left of 400 under d of 0 clamps to 300.
        if (swipeDirection != 0) {
            if (swipeDirection != 1) {
                minLeft = this.initialX - child.getWidth();
                maxRight = this.initialX + child.getWidth();
            } else if (isRtl) {
                minLeft = this.initialX;
                maxRight = minLeft + child.getWidth();
            } else {
                minLeft = this.initialX - child.getWidth();
                maxRight = this.initialX;
            }
        } else if (isRtl) {
            minLeft = this.initialX - child.getWidth();
            maxRight = this.initialX;
        } else {
            minLeft = this.initialX;
            maxRight = minLeft + child.getWidth();
        }
        return Math.min(Math.max(minLeft, left), maxRight);
    }

    // Vertical position stays fixed.
    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    // Drag state changes.
    @Override
    public final void onViewDragStateChanged(int state) {
        this.behavior.getClass();
    }

    // Fades the child out as it moves away from its start position.
    @Override
    public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        float distance;
        float dragPercent;
        float alphaStartDistance = child.getWidth() * this.behavior.f;
        float alphaEndDistance = child.getWidth() * this.behavior.g;
        // Example with width 400, a start distance of 40 and an end distance of 240: a move of 140
        // gives alpha 1 - 100/200 = 0.5. Moves up to 40 stay opaque, and moves of 240 or more are
        // fully transparent.
        float distanceMoved = Math.abs(left - this.initialX);
        if (distanceMoved <= alphaStartDistance) {
            dragPercent = 1.0f;
        } else if (distanceMoved >= alphaEndDistance) {
            dragPercent = 0.0f;
        } else {
            distance = (1.0f - ((distanceMoved - alphaStartDistance) / (alphaEndDistance - alphaStartDistance)));
            dragPercent = Math.min(Math.max(0.0f, distance), 1.0f);
        }
        child.setAlpha(dragPercent);
    }

    // On release, settles the child either off screen (dismiss) or back to its start position.
    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        // Any nonzero velocity decides by direction alone: d of 2 always dismisses, d of 0 needs
        // motion toward the end side, and d of 1 needs motion toward the start side; other values
        // never dismiss on a fling.
        if (xvel != 0.0f) {
                boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = this.behavior.d;
            dismiss = swipeDirection == 2
                    || (swipeDirection == 0 ? (isRtl ? xvel < 0.0f : xvel > 0.0f)
                    : swipeDirection == 1 && (isRtl ? xvel > 0.0f : xvel < 0.0f));
        } else {
            // With zero velocity the distance decides: width 300 times behavior.e of 0.5 rounds to
            // 150, so a child moved 150 px or more either way is dismissed.
            int childLeft = child.getLeft();
            int originalLeft = this.initialX;
            int distancePx = Math.round(child.getWidth() * this.behavior.e);
            dismiss = Math.abs(childLeft - originalLeft) >= distancePx;
        }
        if (dismiss) {
            int mLeft = child.getLeft();
            int mOriginalLeft = this.initialX;
            // A dismissed child goes one full width past initialX on the side it moved, and always
            // to the left when the velocity is negative.
            targetLeft = (!(xvel < 0.0f) && mLeft >= mOriginalLeft) ? mOriginalLeft + childWidth : mOriginalLeft - childWidth;
        } else {
            targetLeft = this.initialX;
        }
        // When settleCapturedViewAt returns false there is nothing left to animate, so no runnable
        // is posted.
        if (!this.behavior.a.settleCapturedViewAt(targetLeft, child.getTop())) {
            return;
        }
        SettleRunnable runnable = new SettleRunnable(this.behavior, child, dismiss);
        child.postOnAnimation(runnable);
    }
}
