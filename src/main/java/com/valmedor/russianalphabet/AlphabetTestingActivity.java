/*
 * Runs a levelled letter quiz: each level takes letters from the local database, lays them out as
 * tappable cards in a wrapping Flow, and scores each tap against the letter at currentIndex in
 * wordList. onResume hands control to a TestListBuilder runnable, on a new thread after a pause
 * and on the UI thread otherwise. startLevel resets the per-level counters, loads and builds the
 * cards, fades them in and returns the total animation delay, which the click handlers pass to a
 * DelayedActionTimer. Taps recolour cards and start a CardFlipTimer, and advance either ends the
 * level when wordList is empty or posts the next prompt. Progress is saved as JSON in the "state"
 * table on pause and read back by restoreState.
 */
package com.valmedor.russianalphabet;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.SoundPlayer;
import androidx.appcompat.widget.c0_2;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.RatingHelper;
import androidx.fragment.app.FragmentManager;

import ads.AdManager;

import base.ActionRunnable;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CardFlipTimer;
import app.callbacks.DelayedActionTimer;
import app.callbacks.TestButtonClickListener;
import app.callbacks.TestListBuilder;

import com.google.gson.internal.AppHelpers;
import com.google.gson.GsonBuilder;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.myModel.ELStateTesting;
import com.valmedor.russianalphabet.myModel.FormParam;
import com.valmedor.russianalphabet.myModel.TestResult;
import com.valmedor.russianalphabet.utils.FontSizeCalculator;
import com.valmedor.russianalphabet.utils.JsonStr;
import com.valmedor.russianalphabet.utils.ReviewListener;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import constraint.ConstraintParams;

import app.ui.dialog.EndLevelDialog;
import app.ui.dialog.PaymentDialog;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import review.ReviewFactory;

import app.storage.LocalDatabase;

import textformat.TextFormatter;

public class AlphabetTestingActivity extends AppCompatActivity {
    /**
     * Set to false by every accepted tap in clickButYourResult; while it is false, taps are
     * filtered through ThrottleUtil instead of being taken at once.
     */
    public boolean canClick = true;
    /**
     * Voice type read from the database in onCreate; "d" holds only until then.
     */
    public String language = "d";
    public final SoundPlayer soundPlayer = new SoundPlayer(this);
    public int correctAnswers = 0;
    public int wrongAnswers = 0;
    /**
     * Index in wordList of the letter being asked; advance wraps it back to 0 and reshuffles when
     * it runs past the end.
     */
    public int currentIndex = 0;
    /**
     * Incremented on each correct answer when the user is not premium and wordType is not
     * "alphabet"; from 9 on, taps only open the payment dialog. It is saved with the state JSON,
     * so it carries across levels and restarts.
     */
    public int errorCount = 0;
    public boolean isPremium = false;
    public long startTime = 0L;
    public long elapsedTime = 0;
    /**
     * True once the end-of-level dialog is shown; startLevel clears it, and a tap that arrives
     * while it is set first moves to the next level.
     */
    public boolean modalShown = false;
    /**
     * Set whenever the payment dialog is shown; while it is set and the user is not premium,
     * advance stops before posting the next prompt.
     */
    public boolean paymentPending = false;
    /**
     * Set in onPause so that the next onResume runs builder variant 1 on a background thread
     * instead of variant 0 on the UI thread.
     */
    public boolean wasPaused = false;
    public int level = 1;
    public static final int initialLevel = 0;
    public EndLevelDialog endLevelDialog;
    public PaymentDialog paymentDialog;
    /**
     * Letters of the current level; buildLetterViews overwrites each entry's position with the
     * view id of its card, which later lookups depend on.
     */
    public List<FormParam> wordList = new ArrayList<>();
    /**
     * A tapped card whose letter value matches an entry here, ignoring case, is ignored;
     * startLevel replaces the list with an empty one.
     */
    public ArrayList<FormParam> answeredLetters = new ArrayList<>();
    public String wordType = "uppercase";
    public AdManager adManager;
    /**
     * Scale taken from the database rather than the system setting, which attachBaseContext
     * neutralises; buildLetterViews reads it again before each layout.
     */
    public float fontScale;
    /**
     * AutoSizeText wrappers for card labels, handed to AppHelpers.scaleTextSizes together with
     * fontScale.
     */
    public final ArrayList textItems = new ArrayList<>();
    public LocalDatabase database;
    /**
     * Set at the end of level 5 when the stored "rateApp" value is "yes"; advance consumes it to
     * start the review flow once.
     */
    public boolean rateAppPending = false;
    public FontSizeCalculator screenMetrics;
    public ConstraintLayout testCenterLayout;
    public final TextFormatter textFormatter = new TextFormatter(this, 0);
    /**
     * Kept so that a new toast and the pause, stop and destroy callbacks can cancel the one on
     * screen.
     */
    public Toast currentToast;
    public RatingHelper ratingHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);
        adManager.init();
        ratingHelper = new RatingHelper(this, this);
        setContentView(R.layout.activity_alphabet_testing);

        // requireNonNull throws if the theme provides no action bar, rather than failing later.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The database stays open for the activity's whole life and is closed only in onDestroy.
        database = new LocalDatabase(this);
        database.openDatabase();
        fontScale = database.getFontScale();

        screenMetrics = new FontSizeCalculator(this);

        language = database.getTypeVoice();

        Intent intent = getIntent();
        // The extra decides which builder loadWords uses, whether letters are shuffled, and which
        // screen clickBack returns to.
        wordType = intent.getStringExtra("wordType");

        TextView footerRightBut = findViewById(R.id.footer_rigth_but);
        footerRightBut.setText(getResources().getString(R.string.alphabet_reload_play));
        footerRightBut.setOnClickListener(new TestButtonClickListener(this, 1));

        testCenterLayout = findViewById(R.id.alphabet_test_center_cont);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The configuration is copied and its fontScale forced to 1.0, so the system font-size
        // setting does not enlarge the text; the stored fontScale is applied instead.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Counters come from the saved "state" row, not from the bundle.
        restoreState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read on every resume, so a payment recorded while the activity was away takes effect at
        // once.
        isPremium = database.isPaymentDone();

        // Variant 1 runs after a pause, variant 0 on first start; only the resumed variant leaves
        // the UI thread.
        Runnable deferredAction = (wasPaused) ? new TestListBuilder(this, 1) : new TestListBuilder(this, 0);
        if (wasPaused) new Thread(deferredAction).start(); else runOnUiThread(deferredAction);

        adManager.getClass();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The word type is always saved as "alphabet", the same key that restoreState queries.
        ELStateTesting modelStateTesting = new ELStateTesting(level, correctAnswers, wrongAnswers, startTime, "alphabet", modalShown, errorCount);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The builder flag is set before create() builds the serializer, so it only affects this
        // serialization.
        gsonBuilder.setLenient();
        String stateJson = gsonBuilder.create().toJson(modelStateTesting);
        database.ensureWritableDatabase();
        String[] whereArgs = {"alphabet"};
        ContentValues values = new ContentValues();
        values.put("value", stateJson);
        ((SQLiteDatabase) database.database).update("state", values, "name == ?", whereArgs);
        // Marks the pause for onResume, then stops all sounds and any toast.
        wasPaused = true;
        cancelPending();
        cancelToast();
    }

    @Override
    public final void onStop() {
        super.onStop();
        cancelPending();
        cancelToast();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        database.closeDatabase();
        cancelPending();
        cancelToast();
    }

    /**
     * Returns the first count items of list, shuffling list in place first only for premium users
     * or the "alphabet" type, so other users get the same leading letters in database order. A
     * count larger than the list size makes list.get throw IndexOutOfBoundsException.
     */
    public final ArrayList pickLetters(int count, ArrayList list) {
        ArrayList copy = new ArrayList<>();
        if (isPremium || wordType.equals("alphabet")) Collections.shuffle(list);

        for (int i=0; i < count; ++i) {
            copy.add(list.get(i));
        }

        return copy;
    }

    /**
     * Shuffles list in place and returns at most count items; for example, count 3 on a five-item
     * list gives three items, and on a two-item list both.
     */
    public static ArrayList takeRandom(int count, ArrayList list) {
        Collections.shuffle(list);
        ArrayList copy = new ArrayList<>();

        for (Object current : list) {
            if (copy.size() < count) {
                copy.add(current);
            } else {
                break;
            }
        }

        return copy;
    }

    /**
     * Multiplies by level + 2 for levels 1 to 4, so level 2 with value 4 gives 16; any other level
     * returns -1, which getLetterCount takes as a signal to use its screen-based fallback.
     */
    public final int scaleByLevel(int value) {
        if (level == 1) {
            return value * 3;
        } else if (level == 2) {
            return value * 4;
        } else if (level == 3) {
            return value * 5;
        } else if (level == 4) {
            return value * 6;
        } else {
            return -1;
        }
    }

    /**
     * Four named types are filled by TestListBuilder variants 2 to 5; every other type, including
     * "alphabet", picks getLetterCount letters from the full alphabet.
     */
    public final void loadWords() {
        switch (wordType) {
            case "uppercase": {
                runOnUiThread(new TestListBuilder(this, 2));
                break;
            }
            case "harakat": {
                runOnUiThread(new TestListBuilder(this, 3));
                break;
            }
            case "wordLen4": {
                runOnUiThread(new TestListBuilder(this, 4));
                break;
            }
            case "testing": {
                runOnUiThread(new TestListBuilder(this, 5));
                break;
            }
            default: {
                ArrayList formSet = database.getAlphabet();
                int letterCount = getLetterCount();

                wordList = pickLetters(letterCount, formSet);
            }
        }

        // runOnUiThread runs the builder immediately only when already on the UI thread; only then
        // is the shuffle applied to the list the builder produced.
        Collections.shuffle(wordList);
    }

    /**
     * Order matters: counters are reset before loading, and buildLetterViews must set each card's
     * position before the loop looks the card up by it.
     */
    public final long startLevel() {

        modalShown = false;
        paymentPending = false;
        answeredLetters = new ArrayList<>();
        correctAnswers = 0;
        wrongAnswers = 0;
        startTime = System.currentTimeMillis();
        long animDelay = 350;
        int lettersCount = 0;

        loadWords();

        // false keeps the new cards transparent until the animation below brings them in.
        buildLetterViews(false);

        int letterCount = getLetterCount();

        for (Object current : wordList) {
            FormParam formSet = (FormParam) current;

            // The "alphabet" type animates every card, while other types stop after letterCount
            // cards.
            if ((wordType.equals("alphabet")) || lettersCount != letterCount) {

                LinearLayout buttonContainer = findViewById(formSet.position);
                buttonContainer
                        .animate()
                        .rotationY(360f)
                        .setDuration(animDelay)
                        .alpha(1f)
                        .start();

                // Each card starts 75 ms later than the previous one, so four cards run at 350,
                // 425, 500 and 575 ms and 650 is returned.
                animDelay += 75;
                lettersCount++;
            } else {
                break;
            }
        }

        return animDelay;
    }

    /**
     * Later checks override earlier ones; any other type, such as "testing", returns to
     * MainActivity.
     */
    public void clickBack(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        if (wordType.equals("alphabet")) {
            intent = new Intent(this, AlphabetActivity.class);
        }
        if (wordType.equals("harakat")) {
            intent = new Intent(this, VowelsActivity.class);
        }
        if (wordType.equals("uppercase")) {
            intent = new Intent(this, ConsonantsActivity.class);
        }
        if (wordType.equals("wordLen4")) {
            intent = new Intent(this, CapitalActivity.class);
        }
        startActivity(intent);
    }

    public void clickButYourResult(View view) {
        // While a previous tap is still being handled, a new tap is dropped if it comes within the
        // throttle's delay, which every accepted tap starts.
        if (!canClick) {
            if (ThrottleUtil.tryAcquire(350)) {
                return;
            }
        }
        canClick = false;
        ThrottleUtil.tryAcquire(350);
        LinearLayout button = findViewById(view.getId());
        // The tag holds the letter value that buildLetterViews stored on the card.
        String valueLetter = button.getTag().toString();

        boolean isAnswered = false;

        for (Object answer : answeredLetters) {
            FormParam formParam = (FormParam) answer;

            if (formParam.value.equalsIgnoreCase(valueLetter)) {
                isAnswered = true;
                break;
            }
        }

        if (isAnswered) {
            return;
        }

        // Once nine such answers have been counted without premium, a tap only opens the payment
        // dialog and is not scored.
        if (errorCount >= 9 && !isPremium) {
            paymentDialog = new PaymentDialog();
            FragmentManager fragmentManager = getSupportFragmentManager();
            paymentDialog.show(fragmentManager, "modalNeedPayment");
            paymentPending = true;

            return;
        }

        // A tap made while the end-of-level dialog is up starts the next level and is then scored
        // against the new list.
        if (modalShown) {
            level++;
            startLevel();
        }

        FormParam formParam = (FormParam) wordList.get(currentIndex);
        String tagValue = view.getTag().toString();
        String formParamValue = formParam.value;
        // Correct when the tapped card's tag matches the current letter, ignoring case.
        if (tagValue.equalsIgnoreCase(formParamValue)) {
            correctAnswers++;

            LinearLayout button2 = findViewById(view.getId());
            button2.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_bg_but_correct_hd));
            // On a correct tap the flip timer gets the tapped card for both of its view arguments,
            // with variant 0.
            CardFlipTimer buttonFlipper = new CardFlipTimer(this,
                    button2,
                    view, 0);
            buttonFlipper.start();

            // The payment dialog opens on the tap after the count reaches 9, so the tap that
            // raises it to 9 still completes normally.
            if (!isPremium) {
                if (errorCount < 9) {
                    if (!wordType.equals("alphabet")) {
                        errorCount++;
                    }
                } else {
                    paymentDialog = new PaymentDialog();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    paymentDialog.show(fragmentManager, "modalNeedPayment");
                    paymentPending = true;
                }
            }
        } else {
            wrongAnswers++;

            // The card of the expected letter is found by the position stored in buildLetterViews
            // and shown as correct next to the wrong one.
            int formParamPosition = formParam.position;
            LinearLayout button1 = findViewById(formParamPosition);
            LinearLayout button2 = findViewById(view.getId());
            button2.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_bg_but_wrong_hd));
            button1.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_bg_but_correct_hd));

            CardFlipTimer buttonFlipper = new CardFlipTimer(this,
                    button2,
                    button1, 1);
            buttonFlipper.start();
        }
    }

    /**
     * A missing row yields an empty string; when parsing fails, the method returns without
     * changing any field.
     */
    public final void restoreState() {
        database.ensureWritableDatabase();
        database.ensureWritableDatabase();
        String[] columns = {"value"};
        String[] whereArgs = {"alphabet"};
        Cursor cursor = ((SQLiteDatabase) database.database).query("state", columns, "name == ?", whereArgs, null, null, null);
        cursor.moveToFirst();
        String stateTestingStr = cursor.getCount() > 0 ? cursor.getString(cursor.getColumnIndexOrThrow("value")) : "";
        cursor.close();

        ELStateTesting dataState;
        try {
            ELStateTesting parsedState = JsonStr.parseStateTesting(stateTestingStr);
            dataState = new ELStateTesting(
                    parsedState.getLevel(),
                    parsedState.getCountAnswerTrue(),
                    parsedState.getCountAnswerFalse(),
                    parsedState.getStartTime(),
                    parsedState.getWordType(),
                    parsedState.isShowModal(),
                    parsedState.getCountError());
        } catch (Exception e) {
            e.printStackTrace();
            dataState = null;
        }

        if (dataState == null) return;

        try {
            level = dataState.getLevel();
            correctAnswers = dataState.getCountAnswerTrue();
            wrongAnswers = dataState.getCountAnswerFalse();
            startTime = dataState.getStartTime();
            errorCount = dataState.getCountError();

            // The dialog is reopened only when modalShown is already true in this instance; the
            // stored flag is not consulted.
            if (modalShown) {
                showEndLevelModal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickNextLevel(View view) {
        cancelPending();
        cancelToast();

        if (endLevelDialog != null) {
            endLevelDialog.dismiss();
        }

        // From level 10 on, the next-level button returns to MainActivity instead of starting
        // another level.
        if (level >= 10) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return;
        }

        level++;

        long animDelay = startLevel();
        // The timer receives the delay returned by startLevel in both of its time arguments;
        // clickReload uses the same timer with variant 0.
        DelayedActionTimer deferredAction = new DelayedActionTimer(this, animDelay, animDelay, 1);
        deferredAction.start();
    }

    public void clickReload(View view) {
        cancelPending();
        cancelToast();

        if (endLevelDialog != null) {
            endLevelDialog.dismiss();
        }

        // Restarts the current level without changing level.
        long animDelay = startLevel();

        DelayedActionTimer deferredAction = new DelayedActionTimer(this, animDelay, animDelay, 0);
        deferredAction.start();
    }

    public void clickReplayPlay(View view) {
        cancelPending();
        cancelToast();

        FormParam formParam = (FormParam) wordList.get(currentIndex);
        // The current letter's sound is played on a separate thread while its hint is shown as a
        // toast.
        ActionRunnable runnable1 = new ActionRunnable(12, this, formParam.value);
        new Thread(runnable1).start();

        showWordToast(formParam);
    }

    public final void cancelToast() {
        if (currentToast != null) currentToast.cancel();
    }

    public final void showWordToast(FormParam formParam) {
        // The text is the custom_toast string, a space, then the letter's hint.
        String message = getResources().getString(R.string.custom_toast) + " " + formParam.hint;

        cancelToast();

        currentToast = Toast.makeText(this, TextFormatter.format(message), Toast.LENGTH_LONG);
        currentToast.show();
    }

    public final void showEndLevelModal() {
        // Ratings 1 to 3 pick the matching title, and rating 0 picks modal_title_start_0.
        String titleText = (getRating() == 1) ? getResources().getString(R.string.modal_title_start_1) :
                                (getRating() == 2) ?  getResources().getString(R.string.modal_title_start_2) :
                                        (getRating() == 3) ? getResources().getString(R.string.modal_title_start_3) : getResources().getString(R.string.modal_title_start_0);

        int rating = getRating();

        TestResult textBody =
                new TestResult(
                        level,
                        correctAnswers,
                        wrongAnswers,
                        elapsedTime);

        // The best stored score for this level is read first to decide whether the new result
        // replaces it.
        TestResult test = database.getScore(level, "alphabet");
        boolean isNewRecord = true;

        // Stored if there is no previous result, if it has fewer wrong answers than before, or,
        // when the level and the wrong answers match, if it is faster. Ties in wrong answers with
        // a slower time are not stored.
        if (test != null) {
            if (test.falseAnswers > textBody.falseAnswers) {
                isNewRecord = true;
            } else {
                // getScore was queried by the same level, so the level check holds for rows it
                // returns; only a strictly shorter time with equal wrong answers counts.
                isNewRecord = test.level == textBody.level && test.falseAnswers == textBody.falseAnswers && test.time > elapsedTime;
            }
        }

        if (isNewRecord) {
            database.saveScore("alphabet", level, elapsedTime, correctAnswers, wrongAnswers);
        }

        EndLevelDialog dialog = new EndLevelDialog();
        Bundle arguments = new Bundle();
        arguments.putString("title", titleText);
        arguments.putParcelable("textBody", textBody);
        // Despite the key name, the value stored here is the 0 to 3 rating.
        arguments.putInt("totalAnswers", rating);
        arguments.putBoolean("newRecord", isNewRecord);
        arguments.putString("packageName", getPackageName());
        arguments.putFloat("lastFontScale", fontScale);
        dialog.setArguments(arguments);
        endLevelDialog = dialog;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The flag is set before showing, so taps and advance during the dialog see the level as
        // finished.
        modalShown = true;
        endLevelDialog.show(fragmentManager, "showModalEndLevel");
    }

    /**
     * At fontScale 1.0 in portrait, level 2 gives scaleByLevel(4) = 16, and level 5 falls back to
     * 28 on screens at least 1080 wide or 24 otherwise. In landscape from level 4, a height of
     * 1280 or less gives 21. At other scales, level 1 on a narrower screen gives 3 columns × 3 =
     * 9. Landscape, level 4 or more, width at least 1080 and a scale other than 1.0 or 1.5 keeps
     * the default of 24. The float comparisons are exact, so only the stored values 1.0 and 1.5
     * match.
     */
    public final int getLetterCount() {
        int letterCount = 24;
        if (fontScale == 1.0f) {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && level >= 4) {
                letterCount = (screenMetrics.height <= 1280) ? 21 : (screenMetrics.width >= 1080) ? 27 : 24;
            } else {
                letterCount = (scaleByLevel(4) != -1) ? scaleByLevel(4) : (screenMetrics.width >= 1080) ? 28 : 24;
            }
        } else {
            boolean isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
            if (fontScale == 1.5f && screenMetrics.width >= 1080 && level >= 4) {
                letterCount = 21;
            } else if (!isLandscape || level < 4 || screenMetrics.width < 1080) {
                int columns = (screenMetrics.width < 1080) ? 3 : 4;
                letterCount = scaleByLevel(columns) != -1
                        ? scaleByLevel(columns)
                        : (screenMetrics.width < 1080) ? (columns * 6) : (columns * 7);
            }
        }

        return letterCount;
    }

    /**
     * Zero to three wrong answers give 3, four to six give 2, seven to nine give 1, and ten or
     * more give 0.
     */
    public final int getRating() {
        if (wrongAnswers <= 3) {
            return 3;
        } else if (wrongAnswers > 3 && wrongAnswers <= 6) {
            return 2;
        } else if(wrongAnswers > 6 && wrongAnswers <= 9) {
            return 1;
        }

        return 0;
    }

    /**
     * Builds at most getLetterCount cards, stopping early when wordList is shorter, and then
     * chains them in a wrapping Flow.
     */
    public final void buildLetterViews(boolean isShowText) {
        fontScale = database.getFontScale();
        int letterCount = getLetterCount();
        List words = wordList;

        testCenterLayout.removeAllViews();

        ArrayList<Integer> elementIds = new ArrayList();
        int counter = 1;

        for (int i = 0; i < letterCount; i++) {

            FormParam word;

            try {
                // The exception from a too-short list ends the loop, so fewer cards than
                // letterCount can be built.
                word = (FormParam)words.get(i);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();

                break;
            }

            // Card ids come from the declared id resources alp_item_1, alp_item_2 and so on, in
            // the same order as wordList.
            String newId = "alp_item_" + counter++;
            String value = word.value;

            // Layout the button
            LinearLayout textButton = new LinearLayout(this);
            // The card is square, with both sides sized from the screen metrics and the stored
            // font scale.
            int fontSize1 = screenMetrics.computeFontSize(fontScale);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fontSize1, fontSize1);

            layoutParams.gravity = Gravity.CENTER;
            textButton.setLayoutParams(layoutParams);
            textButton.setGravity(Gravity.CENTER);
            // The tag carries the value used for answer matching, while the label below shows
            // word.key.
            textButton.setTag(value);
            textButton.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            textButton.setOrientation(LinearLayout.VERTICAL);
            textButton.setMinimumWidth(100);
            textButton.setOnClickListener(new TestButtonClickListener(this, 0));
            @SuppressLint("DiscouragedApi") int resID = this.getResources().getIdentifier(newId, "id", this.getPackageName());
            textButton.setId(resID);
            textButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_bg_but_hd));

            textButton.setVisibility(View.VISIBLE);

            TextView text = new TextView(this);

            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER;

            textLayoutParams.setMargins(0, 25, 0, 0);

            text.setLayoutParams(textLayoutParams);
            text.setGravity(Gravity.CENTER);
            text.setText(textFormatter.format(word.key));
            text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            text.setVisibility(View.VISIBLE);
            Typeface typeface = ResourcesCompat.getFont(this, R.font.russian_font);

            float textSize = getResources().getDimensionPixelSize(R.dimen.alphabet_letter_one);
            text.setTextColor(ContextCompat.getColor(this, R.color.text_black));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textItems.add(new AutoSizeText(this, text, textSize));
            text.setTypeface(typeface);

            textButton.addView(text);

            // Storing the card id here lets startLevel, clickButYourResult and advance find the
            // card for this letter.
            word.position = textButton.getId();

            testCenterLayout.addView(textButton);

            elementIds.add(textButton.getId());

            // Hidden cards are brought in by startLevel's rotate-and-fade animation.
            if (!isShowText) textButton.setAlpha(0f);
        }

        // Flow takes its referenced ids as an int array, so the boxed list is copied.
        int[] ints = new int[elementIds.size()];
        for(int i = 0; i < elementIds.size(); ++i)
        {
            ints[i] = elementIds.get(i);
        }

        // Flow
        int ctxId = testCenterLayout.getId();

        Flow flow = new Flow(this);

        ConstraintParams flowParams = new ConstraintParams();

        // The flow lays cards out right to left from the container's top and wraps them into rows,
        // 10 px apart in both directions.
        flowParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        flowParams.endToEnd = ctxId;
        flowParams.startToStart = ctxId;
        flowParams.topToTop = ctxId;
        flowParams.verticalBias = 1f;

        flow.setLayoutParams(flowParams);

        flow.setOrientation(Flow.HORIZONTAL);

        flow.setReferencedIds(ints);

        // Config
        flow.setHorizontalGap(10);
        flow.setVerticalAlign(Flow.VERTICAL_ALIGN_BASELINE);
        flow.setVerticalGap(10);
        flow.setWrapMode(Flow.WRAP_CHAIN);

        testCenterLayout.addView(flow);

        // Applies the stored font scale to every collected label.
        AppHelpers.scaleTextSizes(this, textItems, fontScale);
    }

    public final void cancelPending() {
        // Stops all sounds; it runs on pause, stop and destroy and before every level change or
        // replay.
        soundPlayer.stopAll();
    }

    /**
     * An empty wordList ends the level. Otherwise a pending payment without premium stops here, a
     * shown dialog moves to the next level, and in all other cases the next prompt is posted.
     */
    public final void advance() {
        boolean over;

        if (wordList.size() == 0) {
            over = true;
        } else {
            over = false;
        }

        if (over) {
            // The rating prompt is armed only at the end of level 5, and only when the stored
            // "rateApp" value is "yes".
            if (level == 5 && database.getStringValue("rateApp", "no").equals("yes")) {
                rateAppPending = true;
            }
            elapsedTime = System.currentTimeMillis() - startTime;
            showEndLevelModal();
        } else {
            if (paymentPending && !isPremium) {
                return;
            }

            if (!modalShown) {
                if (rateAppPending) {
                    // The flag is stored as "false" before the review starts, then overwritten
                    // with the helper's reviewShown value.
                    database.updateAccountValue("rateApp", "false", "TEXT");
                    rateAppPending = false;

                    // Start the in-app review flow and store the rating state
                    Context helperContext = ratingHelper.context;
                    Context applicationContext = helperContext.getApplicationContext();
                    // The review client is built on the application context when there is one, and
                    // on the helper's context otherwise.
                    Context reviewContext = applicationContext == null ? helperContext : applicationContext;
                    c0_2 reviewClient = new c0_2(new ReviewFactory(reviewContext));
                    ratingHelper.reviewClient = reviewClient;
                    reviewClient.j();
                    ratingHelper.reviewClient.j().a(new ReviewListener(ratingHelper, 0));
                    // A separate database instance is opened on the helper's context just for this
                    // write and then closed.
                    LocalDatabase ratingDatabase = new LocalDatabase(helperContext);
                    ratingDatabase.openDatabase();
                    ratingDatabase.updateAccountValue("rateApp", "" + ratingHelper.reviewShown, "TEXT");
                    ratingDatabase.closeDatabase();
                }

                // Each pass over the list starts with a reshuffle, and an index past the end wraps
                // to 0 with another shuffle.
                if (currentIndex == 0) Collections.shuffle(wordList);
                if (currentIndex >= wordList.size()) {
                    currentIndex = 0;
                    Collections.shuffle(wordList);
                }
                FormParam formParam = (FormParam) wordList.get(currentIndex);

                FormParam formParamLast = (FormParam) wordList.get(wordList.size()-1);
                LinearLayout buttonContainer = findViewById(formParamLast.position);
                // The prompt for the current letter is posted to the last card's message queue
                // rather than run at once.
                buttonContainer.post(new ActionRunnable(13, this, formParam));
                return;
            } else {
                if (endLevelDialog != null) {
                    endLevelDialog.dismiss();
                }
                level++;
            }
        }

        startLevel();
    }
}
