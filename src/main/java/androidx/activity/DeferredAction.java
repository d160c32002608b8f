/*
 * Packs many unrelated one-shot jobs into one Runnable: run() switches on the kind given to the
 * constructor, casts target to the type that branch needs, and reads or changes its fields
 * directly. The UI branches include recreating an activity by API level, showing the keyboard, and
 * building the alphabet grid and the capital-letter table from stored entries. Other branches open
 * the local database, flush changed user keys, and request update info through a shared component
 * built on first use. The only static field it writes is ManagerFactory.component, which it sets
 * under a class lock.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.d0_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.valmedor.russianalphabet.AlphabetActivity;
import com.valmedor.russianalphabet.CapitalActivity;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.SplashScreen;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.myModel.FormParam;
import com.valmedor.russianalphabet.utils.ActivityCallback;
import com.valmedor.russianalphabet.utils.FontSizeCalculator;

import compat.ActivityRecreator;
import compat.RecreateCallbacks;
import constraint.ConstraintParams;
import core.ContextModule;
import app.storage.LocalDatabase;
import util.DatabasePaths;
import endicon.DropdownDelegate;
import endicon.ToggleDelegate;
import executor.TaskRunner;
import inject.ComponentBuilder;
import metadata.UserKeys;
import monitor.StateWatcher;
import persist.KeyValues;
import persist.MetadataFiles;
import androidx.core.content.ContextCompat;
import services.LazyProvider;
import services.ServiceClient;
import services.ServiceLogger;
import services.ServiceTask;
import shared.SharedComponent;
import sync.ScheduledWork;
import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.TaskSource;
import textformat.TextFormatter;
import updatecheck.UpdateChecker;
import updates.ManagerFactory;
import updates.UpdateManager;
import updates.UpdateService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of many unrelated deferred actions, chosen by kind at construction; the target is
 * cast to the type that kind expects, so a mismatched pair fails with ClassCastException.
 * Kinds 3, 9 and any unlisted value all fall through to requestUpdateInfo().
 */
public final class DeferredAction implements Runnable {
    /**
     * Chooses the branch of run(); it is final, so an instance always performs the same job.
     */
    public final int kind;
    /**
     * Receiver of the job; each kind casts it to its own type, for example kind 16 needs an
     * AlphabetActivity and kind 18 a SplashScreen.
     */
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((o_2) this.target).invalidateOptionsMenu();
                return;
            // Runs the target's pending Runnable l, then clears it so it runs at most once per
            // setting; l is cleared only after it returns, so if it throws, l stays set and a
            // later run tries again.
            case 1:
                n_2 owner = (n_2) this.target;
                Runnable runnable = owner.l;
                if (runnable != null) {
                    runnable.run();
                    owner.l = null;
                    return;
                }
                return;
            case 2:
                q.a((q) this.target);
                return;
            case 3:
            case 9:
            default:
                requestUpdateInfo();
                return;
            // Recreates the activity unless it is finishing. API 28 and up call recreate()
            // directly; lower levels try ActivityRecreator's reflected members first and fall back
            // to plain recreate() at the end.
            case 4:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean needsRecreate = true;
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        needsRecreate = false;
                    } else {
                        boolean isApi26Or27 = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1;
                        Method relaunchMethod = ActivityRecreator.relaunchMethod;
                        // The reflected path needs a stop method on every level below 28, and on
                        // 26 and 27 also the relaunch method; if any is missing, the try block is
                        // skipped and the fallback runs.
                        if ((!isApi26Or27 || relaunchMethod != null)
                                && (ActivityRecreator.stopMethod != null || ActivityRecreator.legacyStopMethod != null)) {
                            try {
                                Object token = ActivityRecreator.tokenField.get(activity);
                                // A null token or main-thread object skips the reflected path and
                                // leaves needsRecreate true.
                                if (token != null) {
                                    Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityRecreator.mainHandler;
                                        handler.post(new androidx.appcompat.widget.k_2(callbacks, token, 1));
                                        // The finally post happens even when the relaunch or
                                        // recreate call throws; the throw then reaches the outer
                                        // catch, needsRecreate is still true, and the fallback
                                        // recreate() runs.
                                        try {
                                            // Apart from the token, every argument to the
                                            // reflected call is null, zero or false.
                                            if (isApi26Or27) {
                                                // relaunch through the activity thread on API 26/27
                                                relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new androidx.appcompat.widget.k_2(application, callbacks, 2));
                                        }
                                        // Set only after the call returns, so a throw inside it
                                        // keeps the fallback armed.
                                        needsRecreate = false;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    if (needsRecreate) {
                        activity.recreate();
                        return;
                    }
                    return;
                }
                return;
            // Shows the soft keyboard for the target view; "input_method" is the service name of
            // InputMethodManager, and flag 0 asks for no extra behaviour.
            case 5:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            // Moves the target's registry to ON_PAUSE when field l is zero, then to ON_STOP when k
            // is zero and m is set. Because m is set just before the second test, both events fire
            // in one run when l and k are both zero.
            case 6:
                d0_2 lifecycleOwner = (d0_2) this.target;
                // Throws at once if the target is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                int resumedCount = lifecycleOwner.l;
                androidx.lifecycle.t_2 registry = lifecycleOwner.p;
                if (resumedCount == 0) {
                    lifecycleOwner.m = true;
                    registry.R(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.k == 0 && lifecycleOwner.m) {
                    registry.R(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    lifecycleOwner.n = true;
                    return;
                }
                return;
            // Hands the work to its runner by submitting an ActivityCallback of kind 5 that wraps
            // it.
            case 7:
                ScheduledWork work = (ScheduledWork) this.target;
                ActivityCallback workCallback = new ActivityCallback(work, 5);
                ((TaskRunner) work.runner).submit(workCallback);
                return;
            case 8:
                ((CarouselLayoutManager) this.target).p0();
                return;
            // Clears the target's flag c, then asks the side sheet's drag helper to continue
            // settling. continueSettling(true) returns true while the view is still moving, and in
            // that case the target's b() is called with its b field. Otherwise, or when there is
            // no drag helper, s() is called with b only if the sheet's h equals 2.
            case 10:
                com.google.android.gms.common.api.internal.t_2 settleTask = (com.google.android.gms.common.api.internal.t_2) this.target;
                settleTask.c = false;
                ViewDragHelper dragHelper = ((SideSheetBehavior) settleTask.e).i;
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.e;
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settleTask.b);
                        return;
                    }
                    return;
                }
                settleTask.b(settleTask.b);
                return;
            case 11:
                ((ToggleDelegate) this.target).animateIcon(true);
                return;
            // Reads isPopupShowing() once and uses that one value for both the icon and the stored
            // flag, so the two cannot disagree.
            case 12:
                DropdownDelegate dropdown = (DropdownDelegate) this.target;
                boolean popupShowing = dropdown.autoCompleteView.isPopupShowing();
                dropdown.updateIcon(popupShowing);
                dropdown.popupShowing = popupShowing;
                return;
            case 13:
                ((TextInputLayout) this.target).requestLayout();
                return;
            case 14:
                writeUserKeys();
                return;
            case 15:
                StateWatcher watcher = (StateWatcher) this.target;
                watcher.refresh(false);
                return;
            // Builds one square, clickable, vertical tile per alphabet entry inside
            // alphabet_center_cont. It then adds a Flow that lays the tiles out in wrapping rows
            // with 10 px gaps, and last scales the text sizes.
            case 16:
                AlphabetActivity alphabetActivity = (AlphabetActivity) this.target;
                // Stored on the activity before the loop, so tile sizing and the final
                // scaleTextSizes call use the same scale.
                alphabetActivity.fontScale = alphabetActivity.settingsStore.getFontScale();
                ConstraintLayout constraintLayout = (ConstraintLayout) alphabetActivity.findViewById(R.id.alphabet_center_cont);
                ArrayList alphabet = alphabetActivity.settingsStore.getAlphabet();
                ArrayList itemIds = new ArrayList();
                // Ids start at alp_item_1: the first entry gets index 1, the second alp_item_2,
                // and so on.
                int index = 1;
                Iterator it = alphabet.iterator();
                while (it.hasNext()) {
                    FormParam formParam = (FormParam) it.next();
                    String itemName = "alp_item_" + index;
                    index++;
                    LinearLayout linearLayout = new LinearLayout(alphabetActivity);
                    // Recomputed for each entry from the same scale, so all tiles share one width
                    // and height.
                    int itemSize = new FontSizeCalculator(alphabetActivity).computeFontSize(alphabetActivity.fontScale);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    // The orientation is vertical, so the label sits above the name.
                    layoutParams.gravity = Gravity.CENTER;
                    linearLayout.setClipChildren(false);
                    linearLayout.setClipToPadding(false);
                    linearLayout.setLayoutParams(layoutParams);
                    // The voice path is stored as the tag: the shared click listener plays the sound
                    // of that name, which also tells the items apart.
                    linearLayout.setTag(formParam.hint);
                    linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setClickable(true);
                    linearLayout.setFocusable(true);
                    linearLayout.setOnClickListener(new com.google.android.material.datepicker.ScreenClickListener(alphabetActivity, 4));
                    // An id resource named alp_item_N must exist for every entry; getIdentifier
                    // returns 0 when the name is not found.
                    linearLayout.setId(alphabetActivity.getResources().getIdentifier(itemName, "id", alphabetActivity.getPackageName()));
                    linearLayout.setBackground(ContextCompat.getDrawable(alphabetActivity, R.drawable.ic_bg_but_hd));
                    linearLayout.setVisibility(View.VISIBLE);
                    TextView labelView = alphabetActivity.createTextView(formParam.label, false);
                    TextView nameView = alphabetActivity.createTextView(formParam.value, true);
                    linearLayout.addView(labelView);
                    linearLayout.addView(nameView);
                    constraintLayout.addView(linearLayout);
                    // Ids are collected in loop order, which becomes the Flow's tile order.
                    itemIds.add(Integer.valueOf(linearLayout.getId()));
                }
                // setReferencedIds needs an int[]; an empty alphabet gives an empty array and a
                // Flow with no tiles.
                int[] ids = new int[itemIds.size()];
                for (int j = 0; j < ids.length; j++) {
                    ids[j] = ((Integer) itemIds.get(j)).intValue();
                }
                int id = constraintLayout.getId();
                Flow flow = new Flow(alphabetActivity);
                ConstraintParams flowParams = new ConstraintParams();
                // Pinned to the container's start, end and top; with WRAP_CHAIN set below, tiles
                // that do not fit the width move to a new row.
                flowParams.startToStart = id;
                flowParams.endToEnd = id;
                flowParams.topToTop = id;
                flowParams.matchConstraintPercentWidth = 1.0f;
                flow.setLayoutParams(flowParams);
                flow.setOrientation(Flow.HORIZONTAL);
                flow.setReferencedIds(ids);
                flow.setHorizontalGap(10);
                flow.setVerticalAlign(Flow.VERTICAL_ALIGN_BASELINE);
                flow.setVerticalGap(10);
                flow.setWrapMode(Flow.WRAP_CHAIN);
                constraintLayout.addView(flow);
                // Runs after the tiles and the Flow are added, using the scale read at the start.
                com.google.gson.internal.AppHelpers.scaleTextSizes(alphabetActivity, alphabetActivity.textItems, alphabetActivity.fontScale);
                return;
            // Fills uppercase_center_cont in order: it inflates the title block, registers seven
            // header views with their base text sizes in footerButtons, scales them once, then
            // adds one row view per alphabet entry.
            case 17:
                CapitalActivity capitalActivity = (CapitalActivity) this.target;
                float fontScale = capitalActivity.database.getFontScale();
                LinearLayout container = (LinearLayout) capitalActivity.findViewById(R.id.uppercase_center_cont);
                container.addView(LayoutInflater.from(capitalActivity).inflate(R.layout.uppercase_title, null));
                float dimensionPixelSize = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc_title);
                TextView textView = (TextView) capitalActivity.findViewById(R.id.uppercase_col_title_top);
                ArrayList scaledTexts = capitalActivity.footerButtons;
                // The two title views use the uppercase_desc_title size; the five column views
                // below use uppercase_desc.
                scaledTexts.add(new AutoSizeText((Activity) capitalActivity, textView, dimensionPixelSize));
                float dimensionPixelSize2 = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc_title);
                TextView textView2 = (TextView) capitalActivity.findViewById(R.id.uppercase_col_title_top2);
                scaledTexts.add(new AutoSizeText((Activity) capitalActivity, textView2, dimensionPixelSize2));
                float dimensionPixelSize3 = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc);
                TextView textView3 = (TextView) capitalActivity.findViewById(R.id.uppercase_col_one);
                scaledTexts.add(new AutoSizeText(capitalActivity, textView3, dimensionPixelSize3));
                float dimensionPixelSize4 = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc);
                TextView textView4 = (TextView) capitalActivity.findViewById(R.id.uppercase_col_end);
                scaledTexts.add(new AutoSizeText(capitalActivity, textView4, dimensionPixelSize4));
                float dimensionPixelSize5 = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc);
                TextView textView5 = (TextView) capitalActivity.findViewById(R.id.uppercase_col_middle);
                scaledTexts.add(new AutoSizeText(capitalActivity, textView5, dimensionPixelSize5));
                float dimensionPixelSize6 = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc);
                TextView textView6 = (TextView) capitalActivity.findViewById(R.id.uppercase_col_start);
                scaledTexts.add(new AutoSizeText(capitalActivity, textView6, dimensionPixelSize6));
                float dimensionPixelSize7 = capitalActivity.getResources().getDimensionPixelSize(R.dimen.uppercase_desc);
                TextView textView7 = (TextView) capitalActivity.findViewById(R.id.uppercase_col_translate);
                scaledTexts.add(new AutoSizeText(capitalActivity, textView7, dimensionPixelSize7));
                // Scales the seven header views by the database font scale, only after all seven
                // are in the list.
                com.google.gson.internal.AppHelpers.scaleTextSizes(capitalActivity, scaledTexts, fontScale);
                for (FormParam item : (ArrayList<FormParam>) capitalActivity.database.getAlphabet()) {
                    View itemView;
                    // Row layout by scale: 1.0 or less picks _n, above 1.0 up to 1.2 picks _m, and
                    // above 1.2 picks _l; for example, 1.1 gives _m and 1.3 gives _l.
                    if (fontScale <= 1.0f) {
                        itemView = LayoutInflater.from(capitalActivity).inflate(R.layout.uppercase_item_size_n, (ViewGroup) null);
                    } else if (fontScale <= 1.2f) {
                        itemView = LayoutInflater.from(capitalActivity).inflate(R.layout.uppercase_item_size_m, (ViewGroup) null);
                    } else {
                        itemView = LayoutInflater.from(capitalActivity).inflate(R.layout.uppercase_item_size_l, (ViewGroup) null);
                    }
                    // These activity fields are overwritten for every row, so after the loop they
                    // hold the views of the last row only, or keep their earlier values if the
                    // alphabet is empty.
                    capitalActivity.firstLabel = (TextView) itemView.findViewById(R.id.uppercase_name);
                    capitalActivity.secondLabel = (TextView) itemView.findViewById(R.id.uppercase_letter1);
                    capitalActivity.thirdLabel = (TextView) itemView.findViewById(R.id.uppercase_letter2);
                    capitalActivity.fourthLabel = (TextView) itemView.findViewById(R.id.uppercase_letter3);
                    capitalActivity.fifthLabel = (TextView) itemView.findViewById(R.id.uppercase_letter4);
                    capitalActivity.buttonContainer = (LinearLayout) itemView.findViewById(R.id.uppercase_item_cont);
                    capitalActivity.firstLabel.setText(TextFormatter.format(item.value));
                    // The four letter columns alternate lower and upper case of the same label;
                    // Locale.ROOT keeps the case mapping independent of the device locale.
                    capitalActivity.secondLabel.setText(TextFormatter.format(item.label.toLowerCase(Locale.ROOT)));
                    capitalActivity.thirdLabel.setText(TextFormatter.format(item.label.toUpperCase(Locale.ROOT)));
                    capitalActivity.fourthLabel.setText(TextFormatter.format(item.label.toLowerCase(Locale.ROOT)));
                    capitalActivity.fifthLabel.setText(TextFormatter.format(item.label.toUpperCase(Locale.ROOT)));
                    // The row container carries the entry's hint as its tag, as the alphabet tiles
                    // do.
                    capitalActivity.buttonContainer.setTag(item.hint);
                    container.addView(itemView);
                }
                return;
            // Keeps the helper on the splash screen before opening it, so the field is set even if
            // openDatabase throws.
            case 18:
                SplashScreen splashScreen = (SplashScreen) this.target;
                LocalDatabase localDatabase = new LocalDatabase(splashScreen.getBaseContext());
                splashScreen.dataHelper = localDatabase;
                localDatabase.openDatabase();
                return;
        }
    }

    /**
     * Writes the user keys to the metadata files only when the entries are marked. queuedWrite is
     * reset to null first. Then, under the userKeys lock, the entries are copied to a map and the
     * mark is cleared while the same KeyValues stays referenced. The write runs outside the lock;
     * an unmarked state produces no snapshot and no write.
     */
    private final void writeUserKeys() {
        UserKeys userKeys = (UserKeys) this.target;
        ((AtomicReference) userKeys.queuedWrite).set(null);
        Map snapshot = null;
        synchronized (userKeys) {
            if (((AtomicMarkableReference) userKeys.entries).isMarked()) {
                snapshot = ((KeyValues) ((AtomicMarkableReference) userKeys.entries).getReference()).toMap();
                ((AtomicMarkableReference) userKeys.entries).set((KeyValues) ((AtomicMarkableReference) userKeys.entries).getReference(), false);
            }
        }
        if (snapshot != null) {
            SharedComponent component = (SharedComponent) userKeys.component;
            ((MetadataFiles) component.metadataFiles).writeKeys((String) component.sessionId, snapshot, userKeys.userData);
        }
    }

    /**
     * Gets the shared component, creating it on first use, takes its UpdateManager from the lazy
     * provider and stores it on the checker, then asks the update service about this app's
     * package. With no service client, the task is built from error value -9 and nothing is
     * posted; otherwise a request is posted to the client's handler. Either way, an
     * ActivityCallback of kind 17 listens for the result on the main executor.
     */
    private final void requestUpdateInfo() {
        UpdateChecker checker = (UpdateChecker) this.target;
        Context context = (Activity) checker.activity;
        SharedComponent component;
        synchronized (ManagerFactory.class) {
            // Created once per process under the ManagerFactory class lock, so callers that arrive
            // at the same time for the first time share one instance.
            if (ManagerFactory.component == null) {
                ComponentBuilder builder = new ComponentBuilder();
                Context applicationContext = context.getApplicationContext();
                // Uses the application context when it is non-null, else the activity itself.
                ContextModule module = new ContextModule(applicationContext != null ? applicationContext : context, 0);
                builder.contextModule = module;
                ManagerFactory.component = new SharedComponent(module);
            }
            component = ManagerFactory.component;
        }
        UpdateManager updateManager = (UpdateManager) ((LazyProvider) component.managerProvider).get();
        checker.updateManager = updateManager;
        String packageName = updateManager.context.getPackageName();
        ServiceLogger logger = UpdateService.LOGGER;
        UpdateService service = updateManager.service;
        ServiceClient client = service.client;
        PendingTask task;
        if (client == null) {
            Object[] args = {-9};
            // Logs the error only when the PlayCore tag is loggable at ERROR level.
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", ServiceLogger.format(logger.tag, "onError(%d)", args));
            }
            task = DatabasePaths.forError(new com.google.android.gms.common.api.n_2(-9, 1));
        } else {
            logger.info("requestUpdateInfo(%s)", packageName);
            TaskSource source = new TaskSource();
            ServiceTask request = new ServiceTask(service, source, packageName, source);
            // The same TaskSource goes into both ServiceTasks, and its task is what the listener
            // below waits on.
            ServiceTask wrappedRequest = new ServiceTask(client, source, source, request);
            client.getHandler().post(wrappedRequest);
            task = source.task;
        }
        ActivityCallback activityCallback = new ActivityCallback(checker, 17);
        task.addListener(MainExecutors.MAIN, activityCallback);
    }
}
