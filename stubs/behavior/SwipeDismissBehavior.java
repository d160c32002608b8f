// Stand-in for Material's SwipeDismissBehavior, whose fields are private there: helper a, requesting flag c,
// swipe direction d, dismiss threshold e, fade start f and end g (as fractions of the width), with Material's defaults.
package behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior {
    public ViewDragHelper a;
    public boolean c;
    public int d = 2;
    public float e = 0.5f;
    public float f = 0.0f;
    public float g = 0.5f;

    /** Whether the view may be swiped away (any view here). */
    public boolean r(View view) {
        return true;
    }
}
