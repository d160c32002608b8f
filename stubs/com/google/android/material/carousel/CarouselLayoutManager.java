// Stand-in for Material's CarouselLayoutManager (not in Material 1.4.0): p0() refreshes nothing here.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void p0() {
    }
}
