// Stand-in for AndroidX's ViewDragHelper, as a wrapper of the real one.
package drag;

import androidx.customview.widget.ViewDragHelper;

public class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}
