/*
 * Groups several unrelated jobs in one class, chosen by which constructor built the instance: each
 * constructor puts different objects into the four untyped fields, and each method casts them to
 * the types its own job expects. A method therefore only works on an instance from the matching
 * constructor. The Context constructor gives the SQLite role: `ensureWritableDatabase` opens the
 * database on demand, and every account, score, alphabet, word and localized-text read or write
 * goes through it. The other jobs are a fragment registry, a dependency sorter, an action-mode
 * callback bridge, a `Bundle` kept in SharedPreferences as JSON, a message queue drained by one
 * launched consumer task, and a builder that reads emoji metadata.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.emoji2.text.c0_2;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.t0_2;
import androidx.fragment.app.v_2;

import com.google.android.gms.common.internal.w0_2;
import com.google.android.gms.internal.measurement.zzoy;

import com.valmedor.russianalphabet.myModel.FormParam;
import com.valmedor.russianalphabet.myModel.TestResult;
import com.valmedor.russianalphabet.utils.LocaleProvider;

import app.db.DatabaseHelper;

import account.AccountInfo;
import actor.ActorMessage;
import actor.CompletionCallback;
import actor.CompletionHandler;
import actor.ConsumeTask;
import actor.MessageConsumer;
import actor.UndeliveredHandler;
import apiclient.ApiClientHolder;
import callback.ClientCallback;
import channels.BufferedQueue;
import channels.ClosedResult;
import channels.FailedResult;
import channels.SendQueue;
import coroutines.Conditions;
import coroutines.TaskHandle;
import coroutines.TaskHandleImpl;
import coroutines.TaskKeys;
import coroutines.TaskScope;
import errors.ChannelClosedException;
import flatbuffer.MetadataListReader;
import flatbuffer.TableReader;
import measurement.FeatureFlags;
import measurement.MeasurementService;
import menu.MenuAdapter;
import menu.MenuItemAdapter;
import menu.MenuModel;
import menuitem.MenuItemModel;
import pool.PooledItem;
import tasks.Launcher;
import util.DatabasePaths;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `ActionModeListener` so that an instance from the `ActionMode.Callback` constructor
 * can forward the four action-mode callbacks to the platform callback.
 */
public final class LocalDatabase implements ActionModeListener {

    public static LocalDatabase instance;

    /**
     * Final, so every constructor and every branch of the mode switch must assign it exactly once.
     * It holds a `Context`, a collection, a `Handler`, a char array, a `Bundle` or a consumer,
     * depending on the constructor.
     */
    public final Object context;
    /**
     * In the SQLite role this is null until `ensureWritableDatabase` or `openDatabase` fills it.
     * In other roles it is a list, a queue, a sparse array, the emoji structure, or the cached
     * `Bundle` that `loadBundle` and `saveBundle` share.
     */
    public Object database;
    /**
     * In the SQLite role this is the `DatabaseHelper` and also the lock for `closeSynchronized`.
     * In other roles it holds the active-fragment map, the `ActionMode.Callback`, the task scope
     * or the SharedPreferences key.
     */
    public Object dbHelper;
    /**
     * Holds the dependency map for `sortDependencies`, the menu wrapper cache, the
     * `MeasurementService`, the consumer counter or the typeface, depending on the constructor.
     */
    public Object holder;

    // The mode selects which set of state this instance holds
    public LocalDatabase(int i) {
        // Any mode not listed falls to the default branch. Each branch returns right away, so no
        // field set by one branch is overwritten by another.
        switch (i) {
            // Mode 2 sets up the state `sortDependencies` reads: `holder` maps each node to its
            // list of dependencies.
            case 2:
                this.dbHelper = new Pools.SimplePool(10);
                this.holder = new SimpleArrayMap();
                this.database = new ArrayList();
                this.context = new HashSet();
                return;
            // Mode 6 is the fragment registry. `dbHelper` maps a string key to a state manager,
            // `context` backs `setListener`, and `database` is the added-fragments list that
            // `addFragment` locks on.
            case 6:
                this.database = new ArrayList();
                this.dbHelper = new HashMap();
                this.context = new HashMap();
                return;
            // Mode 8 creates four lookup maps and leaves no field null.
            case 8:
                this.dbHelper = new ArrayMap();
                this.context = new SparseArray();
                this.database = new LongSparseArray();
                this.holder = new ArrayMap();
                return;
            // Mode 9 leaves `dbHelper` and `database` null and stores an empty string in `holder`.
            case 9:
                this.dbHelper = null;
                this.context = new ArrayList();
                this.database = null;
                this.holder = "";
                return;
            // Mode 11 leaves `database` and `holder` null. `context` gets a `Handler` on the main
            // looper, so its messages run on the UI thread.
            case 11:
                this.dbHelper = new Object();
                this.context = new Handler(Looper.getMainLooper(), new w0_2(this));
                return;
            // The default branch creates three pools of at most 256 instances each and a 32-slot
            // array.
            default:
                this.dbHelper = new Pools.SimplePool(256);
                this.context = new Pools.SimplePool(256);
                this.database = new Pools.SimplePool(256);
                this.holder = new PooledItem[32];
                return;
        }
    }

    /**
     * Reads the `valueStr` column of the `account` row whose name matches `key`. It falls back to
     * `defaultValue` when no row exists or the column is SQL NULL, and strips every double quote
     * from the result. Example: a stored `"yes"` with its quotes comes back as yes.
     */
    public String getStringValue(String key, String defaultValue) {
        ensureWritableDatabase();
        String[] projection = {"name", "valueStr"};
        String selection = "name == ?";
        String[] selectionArgs = new String[]{key};
        Cursor cursor = ((SQLiteDatabase) this.database).query("account", projection, selection, selectionArgs, null, null, null);
        String value = defaultValue;
        // Only the first matching row is read. `getCount` decides whether the cursor position is
        // valid, so an empty result never reaches `getString`.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            value = cursor.getString(cursor.getColumnIndexOrThrow("valueStr"));
        }
        cursor.close();
        // A null result is returned only when both the stored value and `defaultValue` are null.
        // Otherwise the fallback goes through the same quote stripping.
        if (value == null) {
            if (defaultValue == null)
                return null;
            else return defaultValue.replace("\"", "");
        }
        return value.replace("\"", "");
    }

    /**
     * No row gives the default "no", so this returns false. Because quotes are removed first, a
     * stored `"yes"` with quotes still counts as done.
     */
    public boolean isPaymentDone() {
        String payment = getStringValue("payment", "no");
        return payment.equals("yes");
    }


    /**
     * `updateAccountValue` only changes rows that already exist, so this resets these names
     * without creating them. The type argument picks the column: `paymentId` goes to `valueInt` as
     * the text -1, and `nextTimeAcknowledge` goes to `valueFloat`.
     */
    public void initAccountColumns() {
        updateAccountValue("paymentId", String.valueOf(-1), "INTEGER");
        updateAccountValue("payment", "no", "TEXT");
        updateAccountValue("paymentSynchronization", String.valueOf(false), "TEXT");
        updateAccountValue("payment", "no", "TEXT");
        updateAccountValue("authUserName", null, "TEXT");
        updateAccountValue("acknowledgePurchase", "no", "TEXT");
        updateAccountValue("nextTimeAcknowledge", "0.0", "FLOAT");
    }

    /**
     * Adds a state manager keyed by its fragment's `o` value. An existing non-null entry is kept
     * and the call does nothing. A key left mapped to null by `removeActiveFragment` counts as
     * free and is filled again.
     */
    public void addActiveFragment(t0_2 fragmentStateManager) {
        v_2 fragment = fragmentStateManager.c;
        String who = fragment.o;
        if (((HashMap) this.dbHelper).get(who) != null) {
            return;
        }
        ((HashMap) this.dbHelper).put(fragmentStateManager.c.o, fragmentStateManager);
        // Logging happens only when `o0_2.I(2)` returns true.
        if (o0_2.I(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * Puts null under the key instead of removing it, so the key stays in the map until
     * `removeNullFragments` runs.
     */
    public void removeActiveFragment(t0_2 fragmentStateManager) {
        v_2 fragment = fragmentStateManager.c;
        // When the fragment's `K` flag is set, it is first passed to `d` on the object in
        // `holder`, before the map entry is cleared.
        if (fragment.K) {
            ((q0_2) this.holder).d(fragment);
        }
        // `put` returns the old manager. If there was none, the method returns without logging.
        if (((t0_2) ((HashMap) this.dbHelper).put(fragmentStateManager.c.o, null)) == null) {
            return;
        }
        if (o0_2.I(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Offers the message to the unbounded queue. The counter in `holder` decides whether a
     * consumer must be started.
     */
    public final void collectFlow(final ActorMessage message) {
        Object result = ((SendQueue) this.database).offer(message);
        // A closed queue rethrows its cause. A failed offer throws `IllegalStateException`. Any
        // other result means the message was accepted.
        if (!(result instanceof ClosedResult)) {
            if (result instanceof FailedResult) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // Only the call that moves the counter up from 0 launches a `ConsumeTask` in the
            // stored scope. While the counter is above zero, later calls only add to it and start
            // no second consumer.
            if (((AtomicInteger) this.holder).getAndIncrement() == 0) {
                final TaskScope scope = (TaskScope) this.dbHelper;
                Launcher.launch(scope, new ConsumeTask(this, null));
                return;
            }
            return;
        }
        // A queue closed without a cause is reported as a `ChannelClosedException` with a fixed
        // message.
        Throwable cause = ((ClosedResult) result).cause;
        if (cause == null) {
            cause = new ChannelClosedException("Channel was closed normally");
        }
        // `rethrow` itself always throws. The `throw` keyword here only tells Java the method
        // ends, and the cause escapes even if it is a checked exception.
        throw rethrow(cause);
    }

    /**
     * Prepares the database once per helper state. While the helper is flagged as upgrading, the
     * old file is deleted and `checkAndCopyDatabase` runs before the database is opened for
     * writing.
     */
    public void openDatabase() {
        DatabaseHelper dbHelper = (DatabaseHelper) this.dbHelper;
        // The file name is appended straight to `DatabasePaths.databaseDir`, so that string must
        // already end with a path separator.
        if (dbHelper.upgrading) {
            File file = new File(DatabasePaths.databaseDir + "databases.db");
            if (file.exists()) {
                file.delete();
            }
            dbHelper.checkAndCopyDatabase();
        }
        // The flag is cleared before opening, so a second call does not delete the file again.
        dbHelper.upgrading = false;
        SQLiteDatabase database = ((DatabaseHelper) this.dbHelper).getWritableDatabase();
        this.database = database;
    }

    /**
     * Locks on the helper object. The `instanceof` check skips the close when no database was
     * opened yet.
     */
    public void closeSynchronized() {
        synchronized (this.dbHelper) {
            if (this.database instanceof SQLiteDatabase) {
                ((SQLiteDatabase) this.database).close();
            }
        }
    }

    /**
     * Inserts or updates: `getScore` finds out whether a row for this type and level exists.
     * Example: the first call for ("t", 3) inserts a row, and a later call updates the row where
     * type is "t" and level is "3". The update passes every number as text in `ContentValues`,
     * while `insertScore` passes numbers.
     */
    public void saveScore(String typeTest, int level, long lastTime, int lastCountScoreTrue, int lastCountScoreFalse) {
        if (getScore(level, typeTest) == null) {
            insertScore(typeTest, level, lastTime, lastCountScoreTrue, lastCountScoreFalse);
        } else {
            ensureWritableDatabase();
            String whereClause = "type == ? AND level == ?";
            String[] whereArgs = {typeTest, String.valueOf(level)};
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", typeTest);
            contentValues.put("level", String.valueOf(level));
            contentValues.put("lastTime", String.valueOf(lastTime));
            contentValues.put("lastCountScoreTrue", String.valueOf(lastCountScoreTrue));
            contentValues.put("lastCountScoreFalse", String.valueOf(lastCountScoreFalse));
            ((SQLiteDatabase) this.database).update("score", contentValues, whereClause, whereArgs);
        }
    }

    /**
     * Adds a score row as it is, without looking for an existing row of that type and level.
     */
    public void insertScore(String typeTest, int level, long lastTime, int lastCountScoreTrue, int lastCountScoreFalse) {
        ensureWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", typeTest);
        contentValues.put("level", level);
        contentValues.put("lastTime", lastTime);
        contentValues.put("lastCountScoreTrue", lastCountScoreTrue);
        contentValues.put("lastCountScoreFalse", lastCountScoreFalse);
        ((SQLiteDatabase) this.database).insert("score", null, contentValues);
    }

    /**
     * This device's Settings.Secure.ANDROID_ID, or null when the system has none.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(((Context) this.context).getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A null state removes the key, and a non-null one stores or replaces it. Either way the
     * previous value is returned, or null if the key was absent.
     */
    public s0_2 setListener(String str, s0_2 fragmentState) {
        s0_2 previous = fragmentState != null ? (s0_2) ((HashMap) this.context).put(str, fragmentState) : (s0_2) ((HashMap) this.context).remove(str);
        return previous;
    }

    /**
     * Writes one value into the existing `account` row with this name. The update count is
     * ignored, so a name with no row is silently left unwritten.
     */
    public void updateAccountValue(String name, String value, String type) {
        ensureWritableDatabase();
        ContentValues updateValues = new ContentValues();
        // "INTEGER" writes to `valueInt` and "FLOAT" to `valueFloat`, as text in both cases. Any
        // other type string, "TEXT" included, goes to `valueStr`.
        if (type.equals("INTEGER")) {
            updateValues.put("valueInt", value);
        } else if (type.equals("FLOAT")) {
            updateValues.put("valueFloat", value);
        } else {
            // Only text values lose their double quotes. A null text value is stored as SQL NULL.
            if (value != null) {
                value = value.replace("\"", "");
            }
            updateValues.put("valueStr", value);
        }
        // The name is passed as a bound argument, not joined into the SQL.
        String selection = "name == ?";
        String[] selectionArgs = {name};
        ((SQLiteDatabase) this.database).update("account", updateValues, selection, selectionArgs);
    }

    /**
     * Returns a copy of the cached `Bundle`, so callers cannot change the cache. The cache lives
     * in `database` and is filled at most once, from a JSON array stored in SharedPreferences
     * under the key held in `dbHelper`.
     */
    public final Bundle loadBundle() {
        if (((Bundle) this.database) == null) {
            // Each stored array element is an object with "n" for the key, "t" for a type code and
            // "v" for the value as text. Example: `[{"n":"a","t":"l","v":"5"}]` loads as a long of
            // 5 under "a".
            String string = ((MeasurementService) this.holder).preferences().getString((String) this.dbHelper, null);
            if (string != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray entries = new JSONArray(string);
                    for (int i = 0; i < entries.length(); i++) {
                        try {
                            JSONObject entry = entries.getJSONObject(i);
                            String name = entry.getString("n");
                            String type = entry.getString("t");
                            byte typeIndex = -1;
                            int hashCode = type.hashCode();
                            // A switch on strings: each hash constant is paired with the one code
                            // it is checked against by `equals`, so an unknown code or a hash
                            // collision leaves `typeIndex` at -1.
                            if (hashCode != 100) {
                                if (hashCode != 108) {
                                    if (hashCode != 115) {
                                        if (hashCode != 3352) {
                                            if (hashCode == 3445 && type.equals("la")) {
                                                typeIndex = 4;
                                            }
                                        } else if (type.equals("ia")) {
                                            typeIndex = 3;
                                        }
                                    } else if (type.equals("s")) {
                                        typeIndex = 0;
                                    }
                                } else if (type.equals("l")) {
                                    typeIndex = 2;
                                }
                            } else if (type.equals("d")) {
                                typeIndex = 1;
                            }
                            // "s", "d" and "l" map to string, double and long. "ia" and "la" map
                            // to int and long arrays, but only when `zzoy.zza()` is true and the
                            // `BUNDLE_ARRAYS` flag is on; otherwise array entries are skipped
                            // without a warning. A `typeIndex` of -1 reaches the unrecognized-type
                            // warning.
                            if (typeIndex == 0) {
                                bundle.putString(name, entry.getString("v"));
                            } else if (typeIndex == 1) {
                                bundle.putDouble(name, Double.parseDouble(entry.getString("v")));
                            } else if (typeIndex != 2) {
                                if (typeIndex != 3) {
                                    if (typeIndex != 4) {
                                        ((MeasurementService) this.holder).zzj().warn.logWith("Unrecognized persisted bundle type. Type", type);
                                    } else if (zzoy.zza() && ((MeasurementService) this.holder).config().isEnabled(null, FeatureFlags.BUNDLE_ARRAYS)) {
                                        // `saveBundle` writes arrays with `Arrays.toString`, for
                                        // example "[1, 2, 3]", which is valid JSON array text and
                                        // parses back here.
                                        String rawValue = entry.getString("v");
                                        JSONArray values = new JSONArray(rawValue);
                                        int length = values.length();
                                        long[] longs = new long[length];
                                        for (int j = 0; j < length; j++) {
                                            // `optLong` and `optInt` give 0 for an element that is
                                            // not a number, so a bad element becomes 0 instead of
                                            // dropping the entry.
                                            longs[j] = values.optLong(j);
                                        }
                                        bundle.putLongArray(name, longs);
                                    }
                                } else if (zzoy.zza() && ((MeasurementService) this.holder).config().isEnabled(null, FeatureFlags.BUNDLE_ARRAYS)) {
                                    String rawValue = entry.getString("v");
                                    JSONArray values = new JSONArray(rawValue);
                                    int length = values.length();
                                    int[] ints = new int[length];
                                    for (int j = 0; j < length; j++) {
                                        ints[j] = values.optInt(j);
                                    }
                                    bundle.putIntArray(name, ints);
                                }
                            } else {
                                bundle.putLong(name, Long.parseLong(entry.getString("v")));
                            }
                        } catch (JSONException | NumberFormatException e) {
                            ((MeasurementService) this.holder).zzj().warn.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // A JSON or number error in one entry drops only that entry. The bundle built
                    // so far is still cached.
                    this.database = bundle;
                } catch (JSONException e) {
                    ((MeasurementService) this.holder).zzj().warn.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            // When nothing is stored, or the whole string is not a JSON array, the cache becomes
            // the empty `Bundle` the constructor put in `context`.
            if (((Bundle) this.database) == null) {
                this.database = (Bundle) this.context;
            }
        }
        Bundle current = (Bundle) this.database;
        DatabasePaths.checkNotNull(current);
        // Copying on every call lets callers change the result freely, but each call allocates a
        // new `Bundle`.
        return new Bundle(current);
    }

    /**
     * Replaces both the stored value and the cache with a copy of `bundle`. A null `bundle` is
     * treated as empty.
     */
    public final void saveBundle(Bundle bundle) {
        Bundle copy;
        // Copying first means later changes to the caller's `Bundle` reach neither the cache nor
        // the stored JSON.
        if (bundle == null) {
            copy = new Bundle();
        } else {
            copy = new Bundle(bundle);
        }
        SharedPreferences.Editor editor = ((MeasurementService) this.holder).preferences().edit();
        // An empty bundle removes the preference key instead of storing an empty array, so
        // `loadBundle` falls back to the constructor's `Bundle`.
        if (copy.size() == 0) {
            editor.remove((String) this.dbHelper);
        } else {
            String key = (String) this.dbHelper;
            JSONArray entries = new JSONArray();
            for (String name : copy.keySet()) {
                Object value = copy.get(name);
                // Null values are skipped without a log. Types without a case, such as Integer or
                // Boolean, are logged and left out.
                if (value != null) {
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("n", name);
                        // Only with the flag on are int and long arrays stored, with type codes
                        // "ia" and "la". Otherwise only string, long and double values are stored.
                        if (zzoy.zza() && ((MeasurementService) this.holder).config().isEnabled(null, FeatureFlags.BUNDLE_ARRAYS)) {
                            if (value instanceof String) {
                                entry.put("v", String.valueOf(value));
                                entry.put("t", "s");
                                entries.put(entry);
                            } else if (value instanceof Long) {
                                entry.put("v", String.valueOf(value));
                                entry.put("t", "l");
                                entries.put(entry);
                            } else if (value instanceof int[]) {
                                entry.put("v", Arrays.toString((int[]) value));
                                entry.put("t", "ia");
                                entries.put(entry);
                            } else if (value instanceof long[]) {
                                entry.put("v", Arrays.toString((long[]) value));
                                entry.put("t", "la");
                                entries.put(entry);
                            } else if (value instanceof Double) {
                                entry.put("v", String.valueOf(value));
                                entry.put("t", "d");
                                entries.put(entry);
                            } else {
                                ((MeasurementService) this.holder).zzj().warn.logWith("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                            }
                        } else if (value instanceof String) {
                            entry.put("v", String.valueOf(value));
                            entry.put("t", "s");
                            entries.put(entry);
                        } else if (value instanceof Long) {
                            entry.put("v", String.valueOf(value));
                            entry.put("t", "l");
                            entries.put(entry);
                        } else if (value instanceof Double) {
                            entry.put("v", String.valueOf(value));
                            entry.put("t", "d");
                            entries.put(entry);
                        } else {
                            ((MeasurementService) this.holder).zzj().warn.logWith("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                        }
                    } catch (JSONException e) {
                        ((MeasurementService) this.holder).zzj().warn.logWith("Cannot serialize bundle value to SharedPreferences", e);
                    }
                }
            }
            // Entries that failed are absent, but the JSON array still holds every value that was
            // serialized.
            editor.putString(key, entries.toString());
        }
        // `apply` writes to disk asynchronously. The cache below is updated right away, so a
        // `loadBundle` in the same process does not wait for the write.
        editor.apply();
        // The cache keeps the full copy, including values that were not stored, so those values
        // are visible only until the cache is rebuilt from preferences.
        this.database = copy;
    }

    /**
     * Each of the four callbacks passes its mode through `getActionModeWrapper` and any menu
     * through `getMenuWrapper`, so the platform callback sees the same wrapper objects across
     * calls. The clicked item gets a new `MenuItemAdapter` each time.
     */
    @Override
    public boolean onActionItemClicked2(ActionModeBase mode, MenuItem item) {
        return ((ActionMode.Callback) this.dbHelper).onActionItemClicked(getActionModeWrapper(mode), new MenuItemAdapter((Context) this.context, (MenuItemModel) item));
    }

    @Override
    public boolean onPrepareActionMode2(ActionModeBase mode, MenuModel menu) {
        return ((ActionMode.Callback) this.dbHelper).onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public void onDestroyActionMode2(ActionModeBase mode) {
        ((ActionMode.Callback) this.dbHelper).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public boolean onCreateActionMode2(ActionModeBase mode, MenuModel menu) {
        return ((ActionMode.Callback) this.dbHelper).onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    /**
     * The duplicate check uses `equals` outside the lock; only the `add` itself is synchronized on
     * the list. Marking the fragment's `u` flag happens only after it has been added.
     */
    public void addFragment(v_2 fragment) {
        if (((ArrayList) this.database).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (this.database) {
            ((ArrayList) this.database).add(fragment);
        }
        // Set outside the lock, after the fragment is already visible to `getAddedFragments`.
        fragment.u = true;
    }

    /**
     * Removing through the values view removes whole map entries, so the null placeholders left by
     * `removeActiveFragment` disappear.
     */
    public void removeNullFragments() {
        ((HashMap) this.dbHelper).values().removeAll(Collections.singleton(null));
    }

    /**
     * Every query and update method calls this first. It reopens the database when it was never
     * opened or was closed by `closeSynchronized` or `closeDatabase`.
     */
    public void ensureWritableDatabase() {
        if (((SQLiteDatabase) this.database) == null || !((SQLiteDatabase) this.database).isOpen()) {
            this.database = ((DatabaseHelper) this.dbHelper).getWritableDatabase();
        }
    }

    /**
     * `database` still refers to the closed database. `ensureWritableDatabase` detects this
     * through `isOpen` and opens a new one.
     */
    public void closeDatabase() {
        ((DatabaseHelper) this.dbHelper).close();
    }

    /**
     * Depth-first topological sort. `arrayList` collects finished nodes in dependency order, and
     * `hashSet` holds the nodes on the current path. Example: with A mapped to [B] and B to [C],
     * sorting A appends C, B, then A. Recursion depth equals the longest dependency chain.
     */
    public final void sortDependencies(Object obj, ArrayList arrayList, HashSet hashSet) {
        // A node already in the output was fully handled, so shared dependencies are added only
        // once.
        if (arrayList.contains(obj)) {
            return;
        }
        // Meeting a node that is still on the current path means A depends, directly or not, on
        // itself.
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.holder).get(obj);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                sortDependencies(dependencies.get(i), arrayList, hashSet);
            }
        }
        // Removed from the path before it is added to the output. A node without a map entry is
        // treated as having no dependencies.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Returns null both for an unknown key and for a key left mapped to null by
     * `removeActiveFragment`.
     */
    public v_2 findFragmentByWho(String str) {
        t0_2 fragmentStateManager = (t0_2) ((HashMap) this.dbHelper).get(str);
        if (fragmentStateManager != null) {
            return fragmentStateManager.c;
        }
        return null;
    }

    /**
     * Searches each non-null manager's fragment, then goes down into the registry reached through
     * that fragment's `D.c`. With several matches, the first one in `HashMap` iteration order
     * wins.
     */
    public v_2 findFragmentInHierarchy(String str) {
        for (t0_2 fragmentStateManager : (Collection<t0_2>) ((HashMap) this.dbHelper).values()) {
            if (fragmentStateManager != null) {
                v_2 c = fragmentStateManager.c;
                // On a mismatch the nested search's result replaces `c`, so `c` is null only when
                // nothing below matched either.
                if (!str.equals(c.o)) {
                    c = c.D.c.findFragmentInHierarchy(str);
                }
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Finds the wrapper for `mode` by identity (`==`), not `equals`, creating and appending one on
     * first use. The lookup is a linear scan of the list.
     */
    public ActionModeAdapter getActionModeWrapper(ActionModeBase mode) {
        int size = ((ArrayList) this.database).size();
        for (int i = 0; i < size; i++) {
            ActionModeAdapter wrapper = (ActionModeAdapter) ((ArrayList) this.database).get(i);
            // Null slots are skipped, so the list may hold nulls.
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
        }
        ActionModeAdapter newWrapper = new ActionModeAdapter((Context) this.context, mode);
        ((ArrayList) this.database).add(newWrapper);
        return newWrapper;
    }

    /**
     * Leaves out the null placeholders. The order follows `HashMap` iteration and is not insertion
     * order.
     */
    public ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (t0_2 fragmentStateManager : (Collection<t0_2>) ((HashMap) this.dbHelper).values()) {
            if (fragmentStateManager != null) {
                arrayList.add(fragmentStateManager);
            }
        }
        return arrayList;
    }

    /**
     * Unlike `getActiveFragments`, a null is added for each placeholder, so the result's size
     * equals the map's size.
     */
    public ArrayList getFragments() {
        ArrayList arrayList = new ArrayList();
        for (t0_2 fragmentStateManager : (Collection<t0_2>) ((HashMap) this.dbHelper).values()) {
            arrayList.add(fragmentStateManager != null ? fragmentStateManager.c : null);
        }
        return arrayList;
    }

    /**
     * Null when there is no row. `initAccountColumns` also stores null here.
     */
    public String getAuthUserName() {
        return getStringValue("authUserName", null);
    }

    /**
     * "0" is returned when there is no locale row.
     */
    public String getLocale() {
        return getStringValue("locale", "0");
    }

    /**
     * 1.2 is returned only when there is no row. An existing row's `valueFloat` is returned as
     * stored.
     */
    public float getFontScale() {
        return getFloatValue("fontScale", 1.2f);
    }

    /**
     * The cheap emptiness check avoids taking the lock and returns an immutable empty list.
     * Otherwise a snapshot is copied under the lock, so callers can iterate while `addFragment`
     * runs.
     */
    public List getAddedFragments() {
        if (((ArrayList) this.database).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.database) {
            return new ArrayList((ArrayList) this.database);
        }
    }

    /**
     * Returns null when no score row exists for this level and type, which is how `saveScore`
     * chooses between insert and update.
     */
    public TestResult getScore(int level, String type) {
        ensureWritableDatabase();
        String[] projection = {"type", "level", "lastTime", "lastCountScoreTrue", "lastCountScoreFalse"};
        String selection = "level == ? AND type == ?";
        String[] selectionArgs = {String.valueOf(level), type};
        Cursor cursor = ((SQLiteDatabase) this.database).query("score", projection, selection, selectionArgs, null, null, null);
        TestResult testParam = null;
        // With more than one matching row, each overwrites the result, so the last row the cursor
        // returns wins.
        while (cursor.moveToNext()) {
            int levelItem = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
            int lastCountScoreTrue = cursor.getInt(cursor.getColumnIndexOrThrow("lastCountScoreTrue"));
            int lastCountScoreFalse = cursor.getInt(cursor.getColumnIndexOrThrow("lastCountScoreFalse"));
            long lastTime = cursor.getLong(cursor.getColumnIndexOrThrow("lastTime"));
            testParam = new TestResult(levelItem, lastCountScoreTrue, lastCountScoreFalse, lastTime);
        }
        cursor.close();
        return testParam;
    }

    /**
     * The language part is fixed, so the transcription column read is always `transcriptionEN`.
     * Rows come back in query order, with no sorting.
     */
    public ArrayList getAlphabet() {
        ensureWritableDatabase();
        ArrayList alphabetParams = new ArrayList();
        String lang = "en".toUpperCase();
        String[] projection = {"letter", "pairedLetter", "transcription" + lang, "pathVoice"};
        Cursor cursor = ((SQLiteDatabase) this.database).query("alphabet", projection, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String letter = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
            String pairLetter = cursor.getString(cursor.getColumnIndexOrThrow("pairedLetter"));
            String transcription = cursor.getString(cursor.getColumnIndexOrThrow("transcription" + lang));
            String pathVoice = cursor.getString(cursor.getColumnIndexOrThrow("pathVoice"));
            alphabetParams.add(new FormParam(letter, pairLetter, transcription, pathVoice));
        }
        cursor.close();
        return alphabetParams;
    }

    /**
     * A length of 2 or 3 picks `word_len_2` or `word_len_3`. Any other length, including 0 or 5,
     * reads `word_len_4`.
     */
    public ArrayList getWordsByLength(int length) {
        ensureWritableDatabase();
        ArrayList wordParams = new ArrayList();
        String lang = "en".toUpperCase();
        String[] projection = {"letter", "transcription" + lang, "pathVoice"};
        String tableName = "word_len_4";
        if (length == 2) {
            tableName = "word_len_2";
        } else if (length == 3) {
            tableName = "word_len_3";
        }
        Cursor cursor = ((SQLiteDatabase) this.database).query(tableName, projection, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String letter = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
            String transcription = cursor.getString(cursor.getColumnIndexOrThrow("transcription" + lang));
            String pathVoice = cursor.getString(cursor.getColumnIndexOrThrow("pathVoice"));
            wordParams.add(new FormParam(letter, transcription, pathVoice));
        }
        cursor.close();
        return wordParams;
    }

    /**
     * Caches one `MenuAdapter` per `MenuModel` in `holder`, so repeated callbacks for the same
     * menu reuse the same wrapper.
     */
    public final Menu getMenuWrapper(MenuModel menuModel) {
        Object menu = ((SimpleArrayMap) this.holder).get(menuModel);
        if (menu == null) {
            menu = new MenuAdapter((Context) this.context, menuModel);
            ((SimpleArrayMap) this.holder).put(menuModel, (Menu) menu);
        }
        return (Menu) menu;
    }

    /**
     * Looks up the `allValues` row for `name` and returns its text after HTML parsing, turned back
     * into a plain `String`, so tags are removed and styling is lost. A missing row gives an empty
     * string.
     */
    public String getLocalizedValue(String name) {
        String langCode = new LocaleProvider((Context) this.context).resolveLanguage().toUpperCase();
        String value = "";
        // For Russian, `valueRU` is read from every matching row and the last one wins. A SQL NULL
        // there gives an empty `SpannableString` and so an empty result.
        if (langCode.equalsIgnoreCase("RU")) {
            ensureWritableDatabase();
            String[] projection = {"itemName", "translate", "valueRU"};
            String selection = "itemName == ?";
            String[] selectionArgs = {name};
            Cursor cursor = ((SQLiteDatabase) this.database).query("allValues", projection, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("valueRU"));
            }
            cursor.close();
            // The flag overload of `Html.fromHtml` exists only from API 24 (N). Older devices use
            // the one-argument form.
            return String.valueOf(value == null ? new SpannableString("") : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(value)));
        }
        ensureWritableDatabase();
        // The column name is built from the language code, for example `valueEN` for "en". Only
        // the first matching row is read.
        String valueColumn = "value" + langCode;
        String[] projection = {"itemName", "translate", "valueRU", valueColumn};
        String selection = "itemName == ?";
        String[] selectionArgs = {name};
        Cursor cursor = ((SQLiteDatabase) this.database).query("allValues", projection, selection, selectionArgs, null, null, null);
        String valueRU = "";
        String stringField = "";
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            stringField = cursor.getString(cursor.getColumnIndexOrThrow("translate"));
            valueRU = cursor.getString(cursor.getColumnIndexOrThrow("valueRU"));
            value = cursor.getString(cursor.getColumnIndexOrThrow(valueColumn));
        }
        cursor.close();
        // The language column is used only when `translate` is "yes" in any letter case. Otherwise
        // the Russian text is returned even for other languages.
        String selectedValue = stringField.equalsIgnoreCase("yes") ? value : valueRU;
        return String.valueOf(selectedValue == null ? new SpannableString("") : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(selectedValue, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(selectedValue)));
    }

    /**
     * "b" is returned when there is no typeVoice row.
     */
    public String getTypeVoice() {
        return getStringValue("typeVoice", "b");
    }

    /**
     * `name = ?` matches the same rows as `==` in the other queries. Of the columns fetched, only
     * `valueFloat` is read.
     */
    public float getFloatValue(String name, float defaultValue) {
        ensureWritableDatabase();
        String[] projection = {"name", "valueInt", "valueStr", "valueFloat"};
        String selection = "name = ?";
        String[] selectionArgs = new String[]{name};
        Cursor cursor = ((SQLiteDatabase) this.database).query("account", projection, selection, selectionArgs, null, null, null);
        float value = defaultValue;
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            value = cursor.getFloat(cursor.getColumnIndexOrThrow("valueFloat"));
        }
        cursor.close();
        return value;
    }

    /**
     * -1 is returned when no row exists, so a stored -1, like the `paymentId` set by
     * `initAccountColumns`, looks the same as a missing row.
     */
    public int getIntValue(String name) {
        ensureWritableDatabase();
        String[] projection = {"name", "valueInt"};
        String selection = "name == ?";
        String[] selectionArgs = new String[]{name};
        Cursor cursor = ((SQLiteDatabase) this.database).query("account", projection, selection, selectionArgs, null, null, null);
        int value = -1;
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            value = cursor.getInt(cursor.getColumnIndexOrThrow("valueInt"));
        }
        cursor.close();
        return value;
    }

    /**
     * The SQLite role. `database` stays null until the first query opens it through the helper.
     */
    public LocalDatabase(Context context) {
        this.holder = "TAG";
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * The action-mode role: an empty wrapper list and an empty menu cache, both filled on demand
     * by the callbacks.
     */
    public LocalDatabase(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.dbHelper = callback;
        this.database = new ArrayList();
        this.holder = new SimpleArrayMap();
    }

    /**
     * Builds emoji lookup data from the metadata table. `context` gets two chars per record, and
     * every record is added to the structure in `database`.
     */
    public LocalDatabase(Typeface typeface, MetadataListReader metadataList) {
        this.holder = typeface;
        this.dbHelper = metadataList;

        // Compute emoji codepoints
        this.database = new androidx.emoji2.text.z_2(1024);
        TableReader metadataTableReader = (MetadataListReader) this.dbHelper;
        // Field 6 is read as a FlatBuffers vector: its stored offset is relative to the field's
        // own position, and the first int at the vector is the element count. Example: table
        // position 100 and field offset 8 give field position 108; a stored 20 puts the vector at
        // 128, and the int there is the count.
        int listOffset = metadataTableReader.fieldOffset(6);
        int mapSize = 0;
        if (listOffset != 0) {
            int fieldPosition = listOffset + metadataTableReader.position;
            int vectorPosition = ((ByteBuffer) metadataTableReader.buffer).getInt(fieldPosition) + fieldPosition;
            mapSize = ((ByteBuffer) metadataTableReader.buffer).getInt(vectorPosition);
        }
        // Two chars per record fit any code point, because `Character.toChars` writes one char for
        // BMP code points and a surrogate pair otherwise.
        this.context = new char[mapSize * 2];
        metadataTableReader = (MetadataListReader) this.dbHelper;
        listOffset = metadataTableReader.fieldOffset(6);
        int recordCount = 0;
        if (listOffset != 0) {
            int fieldPosition = listOffset + metadataTableReader.position;
            int vectorPosition = ((ByteBuffer) metadataTableReader.buffer).getInt(fieldPosition) + fieldPosition;
            recordCount = ((ByteBuffer) metadataTableReader.buffer).getInt(vectorPosition);
        }
        for (int i = 0; i < recordCount; i++) {
            c0_2 emojiRecord = new c0_2(this, i);
            TableReader rangeMetadataTable = emojiRecord.c();
            int idOffset = rangeMetadataTable.fieldOffset(4);
            int id = idOffset != 0 ? ((ByteBuffer) rangeMetadataTable.buffer).getInt(idOffset + rangeMetadataTable.position) : 0;
            // Record `i` always starts at index `i*2`, so a BMP code point leaves its second slot
            // as the zero char. When field 4 is absent, the code point 0 is written.
            Character.toChars(id, (char[]) this.context, i * 2);
            // Must pass before the record is handed to the `z_2` structure with the index range 0
            // to `b()-1`.
            Conditions.require("invalid metadata codepoint length", emojiRecord.b() > 0);
            ((androidx.emoji2.text.z_2) this.database).a(emojiRecord, 0, emojiRecord.b() - 1);
        }
    }

    /**
     * Stores the four arguments unchanged, with no checks.
     */
    public LocalDatabase(Object dbHelper, String email, Serializable mLock, Object options) {
        this.dbHelper = dbHelper;
        this.context = email;
        this.database = mLock;
        this.holder = options;
    }

    /**
     * `holder` is assigned before the callback is registered, but `dbHelper` is still null during
     * `zza`, so anything that runs inside that call sees no set yet.
     */
    public LocalDatabase(ApiClientHolder clientHolder, AccountInfo googleSignInAccount) {
        this.context = googleSignInAccount;
        this.database = clientHolder;
        ClientCallback callback = new ClientCallback(this, 0);
        this.holder = callback;
        clientHolder.client.zza(callback);
        this.dbHelper = new HashSet();
    }

    /**
     * The key is checked by `DatabasePaths.checkNotEmpty` and kept in `dbHelper`, where
     * `loadBundle` and `saveBundle` use it as the preference key. `context` gets the empty
     * `Bundle` that `loadBundle` falls back to.
     */
    public LocalDatabase(MeasurementService service, String firstLaunchDate) {
        this.holder = service;
        DatabasePaths.checkNotEmpty(firstLaunchDate);
        this.dbHelper = firstLaunchDate;
        this.context = new Bundle();
    }

    /**
     * The queue role that `collectFlow` uses: consumption runs in the given scope, and `context`
     * holds the consumer.
     */
    public LocalDatabase(TaskScope client, CompletionCallback onAdEventListener, MessageConsumer onPaidEventListener) {
        UndeliveredHandler undeliveredHandler = UndeliveredHandler.DEFAULT;
        this.dbHelper = client;
        this.context = onPaidEventListener;
        // A capacity of `Integer.MAX_VALUE` means `offer` does not fail for lack of room under
        // normal use.
        this.database = new BufferedQueue(Integer.MAX_VALUE, null);
        // Starts at 0, so the first `collectFlow` call launches the consumer.
        this.holder = new AtomicInteger(0);
        // Only a scope whose context holds a task gets a completion handler. That handler receives
        // the callback, this instance and the default undelivered handler.
        TaskHandle parentTask = (TaskHandle) ((TaskScope) this.dbHelper).context().get(TaskKeys.TASK);
        if (parentTask != null) {
            CompletionHandler coroutineContext = new CompletionHandler(onAdEventListener, this, undeliveredHandler, 0);
            ((TaskHandleImpl) parentTask).onCompletion(false, true, coroutineContext);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to `T` is unchecked and does nothing at run time, so any `Throwable` is thrown
        // as is while callers see only `RuntimeException` in the signature.
        throw (T) thrown;
    }
}
