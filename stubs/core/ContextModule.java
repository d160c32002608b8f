// Stand-in for Play Core's dependency module holding the context.
package core;

import android.content.Context;

public class ContextModule {
    public final Context context;

    public ContextModule(Context context, int kind) {
        this.context = context;
    }
}
