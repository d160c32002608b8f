/*
 * Produces the Bundle to save for one of three owners, picked by kind at construction. Kind 0
 * copies the map, the launched-key list and the pending Bundle held in the owner's field t. Kind 1
 * runs a repeated pass and an ON_STOP event and saves nothing. Any other kind returns what the
 * owner's V() gives.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.o0_2;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.ArrayList;
import java.util.HashMap;

public final class ComponentStateProvider implements SavedStateProvider {
    public final int kind;
    public final Object owner;

    public ComponentStateProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                o_2 activity = (o_2) this.owner;
                Bundle bundle = new Bundle();
                androidx.activity.result.f_2 registry = activity.t;
                HashMap map = registry.b;
                // values() and keySet() of the same unchanged HashMap iterate in matching order,
                // so the code at index i belongs to the key at index i.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(map.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(map.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
                return bundle;
            case 1:
                androidx.fragment.app.y_2 fragmentActivity = (androidx.fragment.app.y_2) this.owner;
                // repeat until the pass reports no further changes
                while (androidx.fragment.app.y_2.s(fragmentActivity.r())) {
                }
                // Dispatched once the loop ends; the empty Bundle means this kind stores nothing.
                fragmentActivity.C.R(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                return new Bundle();
            default:
                return ((o0_2) this.owner).V();
        }
    }
}
