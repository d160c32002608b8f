/*
 * Invoking it calls reportFullyDrawn() on the stored k and returns null as the function's result.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnAction implements Function0 {
    public final o_2 k;

    public ReportFullyDrawnAction(androidx.fragment.app.y_2 activity) {
        this.k = activity;
    }

    @Override
    public final Object invoke() {
        this.k.reportFullyDrawn();
        return null;
    }
}
