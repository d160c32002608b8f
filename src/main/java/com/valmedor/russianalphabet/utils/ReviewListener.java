package com.valmedor.russianalphabet.utils;

import androidx.appcompat.widget.c0_2;
import androidx.emoji2.text.RatingHelper;

/**
 * Completes the review request of the rating helper: with a review at hand it shows it over the
 * helper's activity and marks the helper as reviewed; otherwise the helper stays unreviewed.
 */
public final class ReviewListener implements c0_2.Listener {

    public final RatingHelper helper;
    public final int mode;

    public ReviewListener(RatingHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void onComplete(c0_2.Task task) {
        // Only a successful task has a result to show. A failed one sets reviewShown back to
        // false, even after an earlier request set it true.
        if (task.isSuccessful()) {
            helper.reviewClient.b(helper.activity, task.getResult());
            helper.reviewShown = true;
        } else {
            helper.reviewShown = false;
        }
    }
}
