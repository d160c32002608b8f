/*
 * Derives a font size in pixels from the usable window size and the user's font scale.
 * computeFontSize measures the window, stores width, height and the short and long sides, then
 * divides the short side less 50 px by a divisor. That divisor depends on the scale factor, on
 * whether the short side reaches 1080 px and on whether the window is square. The constructor runs
 * it once with the configuration's fontScale, so the fields are filled as soon as the object
 * exists.
 */
package com.valmedor.russianalphabet.utils;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

public final class FontSizeCalculator {
    public int shortSide;
    public int longSide;
    public float scaleFactor;
    /**
     * The usable window width and height in px (system bars taken off from API 30), measured when
     * the calculator is made and again by each computeFontSize.
     */
    public int width;
    public int height;
    public Activity activity;

    public FontSizeCalculator(Activity activity) {
        this.activity = activity;
        computeFontSize(activity.getResources().getConfiguration().fontScale);
    }

    public final int computeFontSize(float scaleFactor) {
        float width;
        int height;
        this.scaleFactor = scaleFactor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics m = this.activity.getWindowManager().getCurrentWindowMetrics();
            Insets ins = m.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            width = (m.getBounds().width() - ins.left) - ins.right;
            height = (m.getBounds().height() - ins.top) - ins.bottom;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        this.width = Math.round(width);
        this.height = height;
        // When height equals width, both sides get the same value, and the later longSide >
        // shortSide test then picks divisor2.
        if (height > width) {
            this.shortSide = Math.round(width);
            this.longSide = Math.round(height);
        } else {
            this.shortSide = Math.round(height);
            this.longSide = Math.round(width);
        }
        float usable = this.shortSide - 50;
        // Divisors depend on the scale factor and on whether the short side reaches 1080 px
        float divisor1;
        float divisor2;
        // Exact float equality: a fontScale such as 1.1 or 1.15 matches neither branch and takes
        // the last pair.
        if (this.scaleFactor == 1.0F) {
            if (this.shortSide >= 1080) {
                divisor1 = 5.0F;
                divisor2 = 11.0F;
            } else {
                divisor1 = 4.5F;
                divisor2 = 4.8F;
            }
        } else if (this.scaleFactor == 1.2F) {
            if (this.shortSide >= 1080) {
                divisor1 = 4.4F;
                divisor2 = 10.0F;
            } else {
                divisor1 = 4.0F;
                divisor2 = 9.0F;
            }
        } else if (this.shortSide >= 1080) {
            divisor1 = 4.0F;
            divisor2 = 8.0F;
        } else {
            divisor1 = 3.8F;
            divisor2 = 6.0F;
        }

        // False only for a square window, so divisor1 serves portrait and landscape alike; e.g.
        // 1080x2340 at scale 1.0 gives (1080 - 50) / 5 = 206, and a square 1080 window gives 1030
        // / 11 ≈ 94.
        if (this.longSide > this.shortSide) {
            usable /= divisor1;
        } else {
            usable /= divisor2;
        }

        return Math.round(usable);
    }
}
