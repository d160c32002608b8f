package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;

/**
 * The in-app review helper of the quiz: d is the context, b the activity the review shows over,
 * c the review client while a request runs, and a whether a review was shown, which the quiz
 * stores as "rateApp".
 */
public final class w_2 {
    public boolean a;
    public final Activity b;
    public Object c;
    public final Object d;

    public w_2(Context context, Activity activity) {
        this.d = context;
        this.b = activity;
        this.a = false;
    }
}
