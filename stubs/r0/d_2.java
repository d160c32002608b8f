// Stand-in for AndroidX's ViewDragHelper, as a wrapper of the real one: q settles the captured view, g continues.
package r0;

import androidx.customview.widget.ViewDragHelper;

public class d_2 {
    public final ViewDragHelper helper;

    public d_2(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean q(int left, int top) {
        return helper.settleCapturedViewAt(left, top);
    }

    public boolean g() {
        return helper.continueSettling(true);
    }
}
