/*
 * Checks library helpers bundled with the app under Robolectric, each test building its objects
 * fresh: a dependency sort over a LocalDatabase graph, a Bundle kept in a MeasurementService's
 * preferences, swipe-dismiss drag clamping and fading, SessionHelper's direction scan, memoizing
 * suppliers, the events of DeferredAction mode 6 and ToStringHelper's output.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.functional.MemoizingSupplier;
import app.functional.SerializableMemoizingSupplier;
import app.functional.Supplier;
import app.functional.ToStringHelper;
import app.storage.LocalDatabase;
import app.util.SessionHelper;
import behavior.SwipeDismissBehavior;
import measurement.MeasurementService;
import ui.swipe.SwipeDragCallback;

/** The rules of the library internals copied into the app, through their own code. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sortDependenciesPutsDependenciesFirstOnceAndRejectsCycles() {
        // The graph is the SimpleArrayMap this instance holds, mapping each node to the list of
        // nodes it depends on.
        LocalDatabase graph = new LocalDatabase(2);
        SimpleArrayMap edges = (SimpleArrayMap) graph.holder;
        edges.put("A", new ArrayList<>(Arrays.asList("B", "D")));
        edges.put("B", new ArrayList<>(Arrays.asList("C")));
        edges.put("D", new ArrayList<>(Arrays.asList("C", "B")));
        ArrayList<Object> order = new ArrayList<>();
        graph.sortDependencies("A", order, new HashSet());
        // From A: B leads to C, which has no list, so C then B are added; D finds both already
        // placed and adds only itself; A comes last.
        assertEquals(Arrays.asList("C", "B", "D", "A"), order);

        // C depending on A closes the loop A, B, C, A, which must end in this exception.
        edges.put("C", new ArrayList<>(Arrays.asList("A")));
        try {
            graph.sortDependencies("A", new ArrayList(), new HashSet());
            fail("a cycle must be reported");
        } catch (RuntimeException e) {
            assertEquals("This graph contains cyclic dependencies", e.getMessage());
        }
    }

    @Test
    public void bundleKeepsStringLongAndDoubleAcrossInstancesAndDropsOtherTypes() {
        MeasurementService service = new MeasurementService(context);
        Bundle saved = new Bundle();
        saved.putString("s", "text");
        saved.putLong("l", 7L);
        saved.putDouble("d", 2.5);
        saved.putInt("i", 3);
        saved.putBoolean("b", true);
        // Saving and loading use separate LocalDatabase instances on the key bundle, so the values
        // must pass through the service's preferences.
        new LocalDatabase(service, "bundle").saveBundle(saved);

        Bundle loaded = new LocalDatabase(service, "bundle").loadBundle();
        // The int and the boolean are dropped: only string, long and double entries come back.
        assertEquals(new HashSet<>(Arrays.asList("s", "l", "d")), loaded.keySet());
        assertEquals("text", loaded.getString("s"));
        assertEquals(7L, loaded.getLong("l"));
        assertEquals(2.5, loaded.getDouble("d"), 0.0);

        // An empty bundle removes the stored entry, so a new reader starts empty.
        new LocalDatabase(service, "bundle").saveBundle(null);
        assertFalse(service.preferences().contains("bundle"));
        assertTrue(new LocalDatabase(service, "bundle").loadBundle().isEmpty());
    }

    private View child(boolean rtl, int left, int width) {
        View view = new View(context) {
            @Override
            public int getLayoutDirection() {
                return rtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR;
            }
        };
        view.layout(left, 0, left + width, 50);
        return view;
    }

    /** Captures a 300-wide child at left 100 and returns the clamped range [min, max] of its left edge. */
    private List<Integer> range(int direction, boolean rtl) {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.d = direction;
        SwipeDragCallback callback = new SwipeDragCallback(behavior);
        View view = child(rtl, 100, 300);
        callback.onViewCaptured(view, 1);
        return Arrays.asList(callback.clampViewPositionHorizontal(view, -10000, 0), callback.clampViewPositionHorizontal(view, 10000, 0));
    }

    @Test
    public void dragIsClampedByDirectionAndFadesBetweenTheBehaviourDistances() {
        // For a 300-wide child at 100 the range is [100, 400], start plus width, or [-200, 100],
        // start minus width; 0 and 1 pick opposite sides and swap them in right-to-left layout,
        // and 2 allows both.
        assertEquals(Arrays.asList(100, 400), range(0, false));
        assertEquals(Arrays.asList(-200, 100), range(0, true));
        assertEquals(Arrays.asList(-200, 100), range(1, false));
        assertEquals(Arrays.asList(100, 400), range(1, true));
        assertEquals(Arrays.asList(-200, 400), range(2, false));

        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.f = 0.1f;
        // The expected alphas fit a fade from full at 40 px (0.1 of 400) to nothing at 240 px (0.6
        // of 400), by distance either way from the captured left: 140 is halfway, so 0.5.
        behavior.g = 0.6f;
        SwipeDragCallback callback = new SwipeDragCallback(behavior);
        View view = child(false, 0, 400);
        callback.onViewCaptured(view, 1);
        // A second pointer can't take the child over while the first owns the drag.
        assertFalse(callback.tryCaptureView(view, 2));
        assertTrue(callback.tryCaptureView(view, 1));
        float[] expected = {1f, 1f, 0.5f, 0f, 0f};
        int[] moves = {0, -40, 140, -240, 300};
        for (int i = 0; i < moves.length; i++) {
            callback.onViewPositionChanged(view, moves[i], 0, 0, 0);
            assertEquals("move " + moves[i], expected[i], view.getAlpha(), 0.001f);
        }
    }

    @Test
    public void directionScanStopsAtTheFirstStrongCharacterWithinTheLength() {
        SessionHelper helper = new SessionHelper();
        // The results are 1 for a left-to-right start, 0 for right-to-left and 2 when no strong
        // character appears within the given length.
        assertEquals(1, helper.checkDirection("a", 1));
        assertEquals(0, helper.checkDirection("\u05d0", 1));
        // Space and digit are passed over and the right-to-left letter decides, though a later a
        // is left-to-right.
        assertEquals(0, helper.checkDirection(" 1\u0627a", 4));
        assertEquals(2, helper.checkDirection(" 12.", 4));
        // A length of 2 stops before the a, so only spaces are seen and the result is 2.
        assertEquals(2, helper.checkDirection("  a", 2));
    }

    @Test
    public void memoizingSuppliersCallTheDelegateOnce() {
        AtomicInteger calls = new AtomicInteger();
        Supplier counting = () -> "value" + calls.incrementAndGet();
        MemoizingSupplier memo = new MemoizingSupplier(counting);
        assertEquals("value1", memo.get());
        assertEquals("value1", memo.get());
        // Once the value is cached the delegate is dropped, and toString shows the value instead
        // of the supplier.
        assertNull(memo.delegate);
        assertEquals("Suppliers.memoize(<supplier that returned value1>)", memo.toString());

        SerializableMemoizingSupplier serializable = new SerializableMemoizingSupplier(counting);
        assertEquals("value2", serializable.get());
        assertEquals("value2", serializable.get());
        // The serializable supplier got value2 from the shared counter; two calls in all show each
        // supplier called it once.
        assertEquals(2, calls.get());
    }

    @Test
    public void processLifecycleCheckSendsPauseThenStopToTheRegistry() {
        androidx.lifecycle.d0_2 owner = new androidx.lifecycle.d0_2();
        owner.m = false;
        owner.l = 1;
        new androidx.activity.DeferredAction(owner, 6).run();
        assertTrue(owner.p.events.isEmpty());
        owner.l = 0;
        owner.k = 1;
        new androidx.activity.DeferredAction(owner, 6).run();
        // With l at 1 the first run added nothing; with l 0 and k 1 only ON_PAUSE is sent, and the
        // list keeps growing across runs.
        assertEquals(Arrays.asList(Lifecycle.Event.ON_PAUSE), owner.p.events);
        owner.k = 0;
        new androidx.activity.DeferredAction(owner, 6).run();
        // With both at 0 the run sends ON_PAUSE and then ON_STOP after the earlier pause.
        assertEquals(Arrays.asList(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP), owner.p.events);
    }

    private static ToStringHelper.ValueHolder node(String name, Object value) {
        ToStringHelper.ValueHolder node = new ToStringHelper.ValueHolder();
        node.name = name;
        node.value = value;
        return node;
    }

    @Test
    public void toStringHelperListsNamedValuesAndArraysInOrder() {
        ToStringHelper helper = new ToStringHelper("Point");
        assertEquals("Point{}", helper.toString());
        for (ToStringHelper.ValueHolder next : Arrays.asList(node("x", 1), node(null, "bare"),
                node("ids", new int[]{1, 2}), node("none", null))) {
            helper.tail.next = next;
            // Each link is hung on the current tail and then becomes the tail, so links print in
            // the order added.
            helper.tail = next;
        }
        // A link without a name prints just its value, an int array prints its elements in
        // brackets, and a null value prints as null.
        assertEquals("Point{x=1, bare, ids=[1, 2], none=null}", helper.toString());
    }
}
