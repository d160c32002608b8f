package com.valmedor.russianalphabet.utils;

import androidx.appcompat.widget.c0_2;
import androidx.emoji2.text.w_2;

/**
 * Completes the review request of the rating helper: with a review at hand it shows it over the
 * helper's activity and marks the helper as reviewed; otherwise the helper stays unreviewed.
 */
public final class ReviewListener implements c0_2.Listener {

    public final w_2 helper;
    public final int mode;

    public ReviewListener(w_2 helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void onComplete(c0_2.Task task) {
        if (task.isSuccessful()) {
            ((c0_2) helper.c).b(helper.b, task.getResult());
            helper.a = true;
        } else {
            helper.a = false;
        }
    }
}
