/*
 * Long-click handler that holds an end-level dialog and a mode. Every mode returns false, so the
 * long click is left unconsumed.
 */
package app.ui.dialog;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final EndLevelDialog target;

    public LongClickListener(EndLevelDialog target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                return false;
            }
            default:
                return false;
        }
    }
}
