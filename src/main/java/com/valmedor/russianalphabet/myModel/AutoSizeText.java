/*
 * Bundles a TextView with a text size, a scale and an autoSize flag for sizing its text.
 * Constructors given a resource id look the view up in the activity and take its current
 * getTextSize() in pixels as textSize, while the others take the view and size as passed. autoSize
 * ends true except in the id-plus-flags constructor and the FragmentActivity constructor, and
 * scale stays 0 unless the four-argument constructor sets it.
 */
package com.valmedor.russianalphabet.myModel;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public final class AutoSizeText {

    public float scale;

    public boolean autoSize;
    public TextView textView;

    public float textSize;

    public AutoSizeText(Activity activity, int resId) {

        scale = 0.0f;
        autoSize = true;
        this.textView = activity.findViewById(resId);
        this.textSize = textView.getTextSize();
    }
    public AutoSizeText(Activity activity, int resId, int flags) {

        scale = 0.0f;
        autoSize = true;
        autoSize = false;
        this.textView = activity.findViewById(resId);
        this.textSize = textView.getTextSize();
    }
    public AutoSizeText(Activity activity, TextView textView, float textSize) {

        scale = 0.0f;
        autoSize = true;
        this.textView = textView;
        this.textSize = textSize;
    }
    public AutoSizeText(Activity activity, TextView textView, float textSize, float scale) {

        this.scale = 0.0f;
        autoSize = true;
        this.textView = textView;
        this.textSize = textSize;
        this.scale = scale;
    }

    public AutoSizeText(FragmentActivity fragment, TextView textView, float textSize) {

        scale = 0.0f;
        autoSize = true;
        this.textView = textView;
        autoSize = false;
        this.textSize = textSize;
    }
}
