// Stand-in for Material's SideSheetBehavior (not in Material 1.4.0): drag helper i, state h, s(state) sets it.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public ViewDragHelper i;
    public int h;

    public void s(int state) {
        h = state;
    }
}
