// Stand-in for the Play in-app review factory: it only keeps the context, there is no Play Store here.
package review;

import android.content.Context;

public final class ReviewFactory {
    public final Context context;

    public ReviewFactory(Context context) {
        this.context = context;
    }
}
