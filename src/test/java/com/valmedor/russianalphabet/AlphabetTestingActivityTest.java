/*
 * Drives AlphabetTestingActivity under Robolectric through its quiz paths: building the grid for
 * each word type, right and wrong taps, the end-of-level dialog, the free-answer limit, saving and
 * restoring state, the review prompt, Back navigation, and the grid-size, scale, rating and record
 * rules. The helpers open the activity with a "wordType" extra and keep its controller in one
 * shared field. They move the paused main looper forward in virtual time with idle(ms) and read
 * package-visible fields such as wordList, currentIndex and database directly. Work done on other
 * threads is awaited with waitFor, which also sleeps in real time.
 */
package com.valmedor.russianalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valmedor.russianalphabet.myModel.ELStateTesting;
import com.valmedor.russianalphabet.myModel.FormParam;
import com.valmedor.russianalphabet.myModel.TestResult;
import com.valmedor.russianalphabet.utils.JsonStr;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The quiz: AlphabetTestingActivity with its timers, list builders and end-of-level dialog. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetTestingActivityTest {

    /**
     * Holds the controller of the activity opened last, because each open call overwrites it; a
     * test that opens a second activity pauses, stops and destroys the first one beforehand.
     */
    private ActivityController<AlphabetTestingActivity> controller;

    @Before
    public void setUp() {
        // Every raw sound is a one-second clip for the MediaPlayer shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // ThrottleUtil.pending is static, so a value left over from an earlier test would
        // otherwise carry into this one; clearing it here starts each test with the throttle off.
        ThrottleUtil.pending = false;
    }

    /**
     * Starts the quiz for one word type through setup(), which runs create, start, resume and
     * visible, and keeps the controller for later lifecycle steps.
     */
    private AlphabetTestingActivity open(String wordType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlphabetTestingActivity.class)
                .putExtra("wordType", wordType);
        controller = Robolectric.buildActivity(AlphabetTestingActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle(long ms) {
        // Runs every main-looper task that falls due within the next ms of virtual time; no real
        // time passes, so code on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Keeps only the LinearLayout children of the answer grid, in child order, so any other kind
     * of child in that container is left out of the count.
     */
    private static List<LinearLayout> buttons(AlphabetTestingActivity a) {
        ViewGroup grid = a.findViewById(R.id.alphabet_test_center_cont);
        List<LinearLayout> list = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof LinearLayout) list.add((LinearLayout) grid.getChildAt(i));
        }
        return list;
    }

    private static FormParam target(AlphabetTestingActivity a) {
        // currentIndex points into wordList, so this is the word the player is asked to find in
        // the current round.
        return a.wordList.get(a.currentIndex);
    }

    private static int color(View v) {
        // Reads the solid fill of a GradientDrawable background; any other kind of background
        // throws ClassCastException here.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    private static int color(AlphabetTestingActivity a, int colorRes) {
        // Resolves a color resource with no theme, giving a value that color(View) results can be
        // compared with.
        return a.getResources().getColor(colorRes, null);
    }

    private static void answerRight(AlphabetTestingActivity a) {
        // A word's position field is the view id of its button, so tapping that id gives a right
        // answer; the 400 ms idle lets the delayed handling of the answer run before the next
        // step.
        a.findViewById(target(a).position).performClick();
        idle(400);
    }

    private static void finishLevel(AlphabetTestingActivity a) {
        // advance() rebuilds the next round behind the dialog at once, so the dialog marks the end.
        for (int i = 0; i < 40 && a.getSupportFragmentManager().findFragmentByTag("showModalEndLevel") == null; i++) {
            answerRight(a);
        }
        // A short idle lets the newly added dialog finish attaching before its views are read.
        idle(10);
    }

    private static View dialogView(AlphabetTestingActivity a, String tag, int id) {
        // Throws NullPointerException if no fragment with this tag is shown, which fails the
        // calling test at that point.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog().findViewById(id);
    }

    private static SQLiteDatabase db(AlphabetTestingActivity a) {
        // Opens the writable database first so the cast handle can be used for raw SQL straight
        // away.
        a.database.ensureWritableDatabase();
        return (SQLiteDatabase) a.database.database;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Allows up to 200 rounds of 10 ms real sleep plus 1 ms of looper time, about two seconds,
        // for a result posted from another thread; the final assert fails if the condition still
        // does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Job 1: each word type builds its grid, presents a target (sound and toast), and the footer replays it. */
    @Test
    public void opensEachWordTypeAndPresentsATarget() throws InterruptedException {
        // Each entry in keyLengths matches the type at the same index: every key must have that
        // many characters, and 0 for "testing" skips the check.
        String[] types = {"alphabet", "harakat", "uppercase", "wordLen4", "testing"};
        int[] keyLengths = {1, 2, 3, 4, 0};
        for (int t = 0; t < types.length; t++) {
            AlphabetTestingActivity a = open(types[t]);
            // Default font scale 1.2 on a narrow screen: three columns, three rows at level 1.
            assertEquals(9, a.getLetterCount());
            assertEquals(9, buttons(a).size());
            assertEquals(9, a.wordList.size());
            HashSet<String> keys = new HashSet<>();
            for (FormParam word : a.wordList) {
                if (keyLengths[t] > 0) assertEquals(types[t], keyLengths[t], word.key.length());
                keys.add(word.key);
                assertNotNull(a.findViewById(word.position));
            }
            // Nine distinct keys show that no word appears twice in one round.
            assertEquals(9, keys.size());
            FormParam target = target(a);
            assertEquals("Listen and find: " + target.hint, ShadowToast.getTextOfLatestToast().toString());
            assertTrue(a.canClick);
            assertFalse(a.soundPlayer.players.isEmpty());
            // Each pass tears down its activity so the next open starts with a single live quiz.
            controller.pause().stop().destroy();
        }

        AlphabetTestingActivity a = open("harakat");
        // Clearing the toasts makes sure the toast read next comes from the replay button and not
        // from opening the screen.
        ShadowToast.reset();
        a.findViewById(R.id.footer_rigth_but).performClick();
        assertEquals("Listen and find: " + target(a).hint, ShadowToast.getTextOfLatestToast().toString());
        // The replay plays on a thread of its own.
        waitFor(() -> !a.soundPlayer.players.isEmpty());
    }

    /** Job 2: right and wrong taps, and from level 2 an answered word comes back after a wrong tap. */
    @Test
    public void answersRightAndWrong() {
        AlphabetTestingActivity a = open("uppercase");
        FormParam first = target(a);
        View right = a.findViewById(first.position);
        right.performClick();
        // A right tap paints the button with the correct-answer color at once, before the delayed
        // step runs.
        assertEquals(color(a, R.color.bg_correct), color(right));
        // A second tap while the first is still handled is dropped: one answer, one word gone.
        idle(100);
        right.performClick();
        idle(300);
        assertEquals(1, a.correctAnswers);
        assertEquals(8, a.wordList.size());
        assertTrue(a.answeredLetters.contains(first));
        assertEquals(color(a, R.color.bg_button), color(right));
        // An answered button stays in the grid with alpha 0 rather than being removed, which is
        // why buttons() still counts nine.
        assertEquals(0f, right.getAlpha(), 0.01f);

        FormParam now = target(a);
        View wrong = null;
        // Takes the view of the last word that is not the target, which makes a guaranteed wrong
        // answer.
        for (FormParam word : a.wordList) if (word != now) wrong = a.findViewById(word.position);
        wrong.performClick();
        assertEquals(color(a, R.color.bg_wrong), color(wrong));
        // A wrong tap paints the wrong button and also marks the right one in the correct-answer
        // color.
        assertEquals(color(a, R.color.bg_correct), color(a.findViewById(now.position)));
        idle(400);
        assertEquals(1, a.wrongAnswers);
        // Level 1: nothing comes back.
        assertEquals(8, a.wordList.size());
        assertEquals(color(a, R.color.bg_button), color(wrong));

        // Setting level to 2 directly turns on the return rule: after the wrong tap the list grows
        // from 8 back to 9, the first answered word is in it again, and answeredLetters is empty.
        a.level = 2;
        FormParam next = target(a);
        View otherWrong = null;
        for (FormParam word : a.wordList) if (word != next) otherWrong = a.findViewById(word.position);
        otherWrong.performClick();
        idle(400);
        assertEquals(9, a.wordList.size());
        assertTrue(a.wordList.contains(first));
        assertTrue(a.answeredLetters.isEmpty());
    }

    /** Job 3: the end-of-level dialog, then Next level, Reload and, after level 10, home. */
    @Test
    public void endsLevelShowsResultAndGoesOn() {
        AlphabetTestingActivity a = open("alphabet");
        // Level 1 with nine right and no wrong answers gives "Excellent!", the 9/0/9 totals and a
        // lit third star, as the asserts below trace.
        finishLevel(a);
        assertEquals("Excellent!", ((TextView) dialogView(a, "showModalEndLevel", R.id.dialog_title)).getText().toString());
        assertEquals("Level 1", ((TextView) dialogView(a, "showModalEndLevel", R.id.dialog_your_level)).getText().toString());
        assertEquals("Correct answers: 9", ((TextView) dialogView(a, "showModalEndLevel", R.id.dialog_your_answers_true)).getText().toString());
        assertEquals("Wrong answers: 0", ((TextView) dialogView(a, "showModalEndLevel", R.id.dialog_your_answers_false)).getText().toString());
        assertEquals("Total answers: 9", ((TextView) dialogView(a, "showModalEndLevel", R.id.dialog_your_total_answers)).getText().toString());
        assertTrue(((TextView) dialogView(a, "showModalEndLevel", R.id.dialog_your_total_time)).getText().toString().startsWith("Time: 0m : "));
        // The first stored result for this level and type counts as a new record; the end-of-game
        // view stays hidden below level 10.
        assertEquals(View.VISIBLE, dialogView(a, "showModalEndLevel", R.id.dialog_new_record).getVisibility());
        assertEquals(View.GONE, dialogView(a, "showModalEndLevel", R.id.dialog_end_level).getVisibility());
        ImageView star3 = (ImageView) dialogView(a, "showModalEndLevel", R.id.dialog_star_3);
        assertEquals(color(a, R.color.star_enable), ((GradientDrawable) star3.getDrawable()).getColor().getDefaultColor());
        // The result is stored under the pair (level, word type), so it is read back with 1 and
        // "alphabet".
        TestResult saved = a.database.getScore(1, "alphabet");
        assertEquals(9, saved.trueAnswers);
        assertEquals(0, saved.falseAnswers);
        // "alphabet" answers don't count towards the free limit.
        assertEquals(0, a.errorCount);

        dialogView(a, "showModalEndLevel", R.id.dialog_but_next_level).performClick();
        // The 2000 ms idle gives the next round time to build; on this screen level 2 has 12
        // buttons.
        idle(2000);
        assertEquals(2, a.level);
        assertEquals(12, buttons(a).size());
        // Buttons hidden during the previous round are visible again in the new one.
        assertEquals(1f, buttons(a).get(0).getAlpha(), 0.01f);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith(target(a).hint));

        // Emptying wordList and calling advance() ends the level without any taps, which brings
        // the end-of-level dialog back.
        a.wordList.clear();
        a.advance();
        idle(10);
        // Reload replays level 2: the level stays the same, the list is full again with 12 words,
        // and the count of right answers starts from zero.
        dialogView(a, "showModalEndLevel", R.id.dialog_but_reply).performClick();
        idle(2000);
        assertEquals(2, a.level);
        assertEquals(12, a.wordList.size());
        assertEquals(0, a.correctAnswers);

        // At level 10 the dialog shows its end-of-game view, and Next level goes to MainActivity
        // instead of starting a level 11.
        a.level = 10;
        a.wordList.clear();
        a.advance();
        idle(10);
        assertEquals(View.VISIBLE, dialogView(a, "showModalEndLevel", R.id.dialog_end_level).getVisibility());
        dialogView(a, "showModalEndLevel", R.id.dialog_but_next_level).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: unpaid, after 9 right answers outside "alphabet" the payment dialog opens and play stops. */
    @Test
    public void freeLimitOpensPaymentDialog() {
        AlphabetTestingActivity a = open("uppercase");
        finishLevel(a);
        // All nine right answers in "uppercase" count towards the limit, which contrasts with the
        // 0 counted for "alphabet".
        assertEquals(9, a.errorCount);
        // The click handler is called directly with a null view and behaves the same as the dialog
        // button.
        a.clickNextLevel(null);
        idle(2000);
        // This first right answer at level 2 is over the limit: the payment dialog opens, and the
        // answer neither counts nor removes a word.
        a.findViewById(target(a).position).performClick();
        idle(400);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("modalNeedPayment"));
        assertTrue(a.paymentPending);
        assertEquals(0, a.correctAnswers);
        assertEquals(12, a.wordList.size());
    }

    /** Job 5: onPause stores the state row as JSON; the next resume restores it and clears the row. */
    @Test
    public void pauseStoresStateAndResumeRestoresIt() throws InterruptedException {
        AlphabetTestingActivity a = open("harakat");
        // One right answer in "harakat" raises correctAnswers and, outside "alphabet", errorCount
        // as well, so both read 1 in the stored row.
        answerRight(a);
        controller.pause();
        // The row is stored under the name "alphabet", and its wordType field reads "alphabet"
        // even though this quiz was opened as "harakat".
        ELStateTesting saved = JsonStr.parseStateTesting(stateRow(a));
        assertEquals(1, saved.getLevel());
        assertEquals(1, saved.getCountAnswerTrue());
        assertEquals(1, saved.getCountError());
        assertEquals("alphabet", saved.getWordType());

        // Zeroing the live counters shows that the values seen after resume come from the stored
        // row.
        a.correctAnswers = 0;
        a.errorCount = 0;
        controller.resume();
        // The restore finishes on another thread; after that the row's value is the empty string,
        // so the test waits for it in real time.
        waitFor(() -> "".equals(stateRow(a)));
        assertEquals(1, a.correctAnswers);
        assertEquals(1, a.errorCount);
    }

    private static String stateRow(AlphabetTestingActivity a) {
        // Returns null when there is no "state" row named "alphabet", and the stored text
        // otherwise.
        android.database.Cursor c = db(a).rawQuery("SELECT value FROM state WHERE name = ?", new String[]{"alphabet"});
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    /** Job 6: at level 5 with the shipped rateApp "yes" the next round asks for a review once and stores the result. */
    @Test
    public void asksForReviewOnceAfterLevelFive() {
        AlphabetTestingActivity a = open("alphabet");
        // The shipped database says "yes".
        a.level = 5;
        // With rateApp "yes", ending level 5 sets rateAppPending, and the review flow then starts
        // with the next round.
        a.wordList.clear();
        a.advance();
        idle(10);
        assertTrue(a.rateAppPending);
        // Reload starts that round; 3000 ms of looper time lets the review client be created and
        // its outcome be stored as "false".
        dialogView(a, "showModalEndLevel", R.id.dialog_but_reply).performClick();
        idle(3000);
        assertFalse(a.rateAppPending);
        assertTrue(a.ratingHelper.reviewClient != null);
        // No Play Store here: no review is shown, and rateApp no longer says "yes".
        assertFalse(a.ratingHelper.reviewShown);
        assertEquals("false", a.database.getStringValue("rateApp", "no"));

        // With rateApp now "false", ending another level no longer sets the pending flag.
        a.wordList.clear();
        a.advance();
        assertFalse(a.rateAppPending);
    }

    /** Job 7: Back returns to the screen of the word type, or home. */
    @Test
    public void backGoesToTheScreenOfTheWordType() {
        AlphabetTestingActivity a = open("alphabet");
        String[] types = {"alphabet", "harakat", "uppercase", "wordLen4", "testing"};
        Class<?>[] screens = {AlphabetActivity.class, VowelsActivity.class, ConsonantsActivity.class,
                CapitalActivity.class, MainActivity.class};
        for (int i = 0; i < types.length; i++) {
            // The Back handler reads wordType when the button is clicked, so changing the field on
            // the live activity is enough to test each mapping.
            a.wordType = types[i];
            a.findViewById(R.id.footer_left_but).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void letterCountScaleAndRatingRules() {
        // The first round already sees the window: 1233 px wide at the shipped scale 1.2 gives 4 columns.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        // 411 dp at xxhdpi (3 px per dp) gives 1233 px, which at scale 1.2 fits four columns; 4 ×
        // 3 rows gives 12.
        assertEquals(12, buttons(open("wordLen4")).size());
        controller.pause().stop().destroy();

        // {portrait?, fontScale*10, level, width, height, expected}, as the activity's own calculator measures the window.
        int[][] cases = {
                {1, 10, 1, 720, 1280, 12}, {1, 10, 4, 720, 1280, 24},
                {1, 10, 5, 1080, 1920, 28}, {1, 10, 5, 720, 1280, 24},
                {0, 10, 4, 1280, 720, 21}, {0, 10, 4, 1920, 1400, 27},
                {0, 10, 3, 1920, 1080, 20},
                {1, 12, 1, 720, 1280, 9}, {1, 12, 1, 1080, 1920, 12},
                {1, 12, 5, 720, 1280, 18}, {1, 12, 5, 1080, 1920, 28},
                {1, 15, 4, 1080, 1920, 21}, {0, 12, 4, 1920, 1080, 24}, {0, 12, 4, 1000, 700, 18},
        };
        for (int[] c : cases) {
            // The mdpi qualifier makes 1 dp equal 1 px, so the width and height in each case row
            // are window pixels.
            RuntimeEnvironment.setQualifiers("w" + c[3] + "dp-h" + c[4] + "dp-" + (c[0] == 1 ? "port" : "land") + "-mdpi");
            AlphabetTestingActivity a = open("alphabet");
            // The scale and level are set after opening; the count is asserted straight from
            // getLetterCount, so the first round's grid plays no part.
            a.fontScale = c[1] / 10f;
            a.level = c[2];
            assertEquals(java.util.Arrays.toString(c), c[5], a.getLetterCount());
            controller.pause().stop().destroy();
        }

        AlphabetTestingActivity a = open("alphabet");
        // For scaleByLevel(4), levels 1 to 4 give 12, 16, 20 and 24, rising by 4 per level (level
        // 3 gives 20), and level 5 gives -1.
        int[][] scaled = {{1, 12}, {2, 16}, {3, 20}, {4, 24}, {5, -1}};
        for (int[] row : scaled) {
            a.level = row[0];
            assertEquals(row[1], a.scaleByLevel(4));
        }

        // Stars by wrong answers: 0 to 3 give 3, 4 to 6 give 2, 7 to 9 give 1, and 10 or more give
        // 0.
        int[][] ratings = {{0, 3}, {3, 3}, {4, 2}, {6, 2}, {7, 1}, {9, 1}, {10, 0}};
        for (int[] r : ratings) {
            a.wrongAnswers = r[0];
            assertEquals(r[1], a.getRating());
        }
    }

    @Test
    public void recordRuleOfShowEndLevelModal() {
        AlphabetTestingActivity a = open("alphabet");
        // {wrong, time, expected record}: first result, fewer wrong, same wrong but slower, same wrong and faster.
        long[][] rounds = {{3, 5000, 1}, {2, 9000, 1}, {2, 9500, 0}, {2, 4000, 1}};
        // Each round sets the counters and calls showEndLevelModal directly. A round is a record
        // when it has fewer wrong answers than the stored result, or the same number in less time:
        // 3/5000 is first, 2/9000 has fewer, 2/9500 is slower, and 2/4000 is faster.
        for (long[] round : rounds) {
            a.level = 7;
            a.correctAnswers = 20;
            a.wrongAnswers = (int) round[0];
            a.elapsedTime = round[1];
            a.showEndLevelModal();
            idle(10);
            assertEquals(round[2] == 1, a.endLevelDialog.getArguments().getBoolean("newRecord"));
        }
        // The slower round was not stored: the last record is the fastest one.
        TestResult saved = a.database.getScore(7, "alphabet");
        assertEquals(2, saved.falseAnswers);
        assertEquals(4000, saved.time);
    }

    @Test
    public void mixedListSkipsDuplicates() {
        AlphabetTestingActivity first = open("alphabet");
        SQLiteDatabase db = db(first);
        // Copies the word_len_2 rows into the 3- and 4-letter tables so that a mixed list meets
        // the same keys three times; the "testing" quiz opened next reads this changed database.
        db.execSQL("DELETE FROM word_len_3");
        db.execSQL("INSERT INTO word_len_3 SELECT * FROM word_len_2");
        db.execSQL("DELETE FROM word_len_4");
        db.execSQL("INSERT INTO word_len_4 SELECT * FROM word_len_2");
        controller.pause().stop().destroy();

        AlphabetTestingActivity a = open("testing");
        HashSet<String> keys = new HashSet<>();
        for (FormParam word : a.wordList) {
            // add returns false for a key already seen, so any duplicate in the list fails here.
            assertTrue(keys.add(word.key));
            assertEquals(2, word.key.length());
        }
        // With duplicates skipped the list can end up shorter than nine, so only the upper bound
        // is checked.
        assertTrue(a.wordList.size() <= 9);
    }

    @Test
    public void restoreStateWithAndWithoutRow() {
        AlphabetTestingActivity a = open("alphabet");
        // With no state row, restoreState leaves the live level and counters as they were.
        db(a).delete("state", null, null);
        a.level = 2;
        a.correctAnswers = 4;
        a.restoreState();
        assertEquals(2, a.level);
        assertEquals(4, a.correctAnswers);

        ContentValues row = new ContentValues();
        row.put("name", "alphabet");
        // The JSON fields map onto level, correctAnswers, wrongAnswers, startTime and errorCount,
        // which the asserts below check one by one.
        row.put("value", "{\"level\":3,\"countAnswerTrue\":5,\"countAnswerFalse\":2,\"startTime\":77,"
                + "\"wordType\":\"alphabet\",\"isShowModal\":true,\"countError\":6}");
        db(a).insert("state", null, row);
        a.restoreState();
        assertEquals(3, a.level);
        assertEquals(5, a.correctAnswers);
        assertEquals(2, a.wrongAnswers);
        assertEquals(77, a.startTime);
        assertEquals(6, a.errorCount);
        // The live modalShown flag decides, so no dialog opens.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("showModalEndLevel"));
    }
}
