package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.c0_2;

/**
 * The in-app review helper of the quiz: the context, the activity the review shows over, the
 * review client while a request runs, and whether a review was shown, which the quiz stores as
 * "rateApp".
 */
public final class RatingHelper {
    public boolean reviewShown;
    public final Activity activity;
    public c0_2 reviewClient;
    public final Context context;

    public RatingHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // Each new helper starts with no review shown; the field stays writable so the quiz can
        // record one.
        this.reviewShown = false;
    }
}
