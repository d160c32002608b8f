/*
 * Checks the screens around the quiz: the splash screen, home with its paywall and menu, the
 * alphabet grid, vowels, consonants, the capital-letter table and the other-apps list. Each test
 * opens its own LocalDatabase handle to read and change the stored settings the screens use. It
 * points ApiClient at the URL returned by PaymentBackend.start(), resets that backend, and makes
 * every MediaPlayer source ten seconds long so started players stay started. Asserts go through
 * the intents an activity started, text sizes worked out from sp and the saved scale, and the
 * single live player of a screen's SoundPlayer.
 */
package com.valmedor.russianalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.SoundPlayer;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmedor.russianalphabet.utils.ThrottleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import app.storage.LocalDatabase;
import app.ui.dialog.PaymentDialog;
import backend.PaymentBackend;
import network.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Opened before each test and closed after it; it reads and writes the same stored settings
     * that the screens read.
     */
    private LocalDatabase db;

    @Before
    public void setUp() throws Exception {
        db = new LocalDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // The static base URL is set before any screen opens, so the home screen's payment check
        // reaches this backend.
        ApiClient.baseUrl = PaymentBackend.start();
        PaymentBackend.reset();
        ThrottleUtil.pending = false;
        // Every raw sound is a known, 10 s long source for the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void tearDown() {
        db.closeDatabase();
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so calling this again returns the next
        // started intent, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the target class and the "wordType" extra; screens opened without that extra are
     * expected with null.
     */
    private static void assertOpens(Activity activity, Class<?> screen, String wordType) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(wordType, intent.getStringExtra("wordType"));
    }

    private static float px(Activity activity, int sp) {
        // Converts sp to px with the current display metrics; the expected sizes below multiply
        // this by the app's own saved scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
    }

    /** The one player of the screen's sound player, with the raw sound it plays. */
    private static MediaPlayer onlyPlayer(SoundPlayer soundPlayer, int rawId) {
        // Exactly one player must be present, playing the given raw sound and still STARTED, which
        // holds because every source lasts ten seconds.
        assertEquals(1, soundPlayer.players.size());
        MediaPlayer player = soundPlayer.players.iterator().next();
        assertEquals(rawId, shadowOf(player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        return player;
    }

    private static int color(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void splashOpensTheDatabaseAndGoesHome() {
        // setup() runs the splash screen through resume, and by then it has opened the database at
        // version 58, started home and finished itself.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(58, ((SQLiteDatabase) splash.dataHelper.database).getVersion());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void homeShowsTheSectionsScaledAndGatesThePaidOnesWhileUnpaid() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] texts = {"Alphabet", "Vowels", "Consonants", "Capital letters", "Testing", "Russian alphabet"};
        int[] ids = {R.id.main_but_alphabet, R.id.main_but_vowels, R.id.main_but_consonants,
                R.id.main_but_capital, R.id.main_but_testing, R.id.main_footer_title};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) home.findViewById(ids[i])).getText().toString());
        }
        // The saved scale 1.2 applies to the buttons (20sp) and the footer (18sp).
        assertEquals(px(home, 20) * 1.2f, ((TextView) home.findViewById(R.id.main_but_alphabet)).getTextSize(), 0.01f);
        assertEquals(px(home, 18) * 1.2f, ((TextView) home.findViewById(R.id.main_footer_title)).getTextSize(), 0.01f);
        // The system locale (en_US) was resolved and saved on resume.
        assertEquals("en", db.getLocale());

        // Free sections show at full alpha; while unpaid, the three paid sections show at 0.8.
        assertEquals(1f, home.findViewById(R.id.main_but_alphabet).getAlpha(), 0f);
        for (int id : new int[]{R.id.main_but_consonants, R.id.main_but_capital, R.id.main_but_testing}) {
            assertEquals(0.8f, home.findViewById(id).getAlpha(), 0.001f);
            // Tapping a gated section starts no activity and shows the payment dialog, which is
            // dismissed so the next section's tap is checked on its own.
            home.findViewById(id).performClick();
            idle(10);
            assertNull(next(home));
            PaymentDialog dialog = (PaymentDialog) home.getSupportFragmentManager().findFragmentByTag("modalNeedPaymentMain");
            assertTrue(dialog.isAdded());
            dialog.dismiss();
            idle(10);
        }
        // Alphabet and Vowels open without a payment check and without a wordType extra.
        home.findViewById(R.id.main_but_alphabet).performClick();
        assertOpens(home, AlphabetActivity.class, null);
        home.findViewById(R.id.main_but_vowels).performClick();
        assertOpens(home, VowelsActivity.class, null);
    }

    @Test
    public void paidDeviceOpensThePaidSections() throws InterruptedException {
        // The backend stand-in marks this device paid; the home screen's check records it.
        PaymentBackend.markPaid(db.getDeviceId());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The check answers on a thread of its own, so the wait is in real time.
        for (int i = 0; i < 200 && !db.isPaymentDone(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertTrue(db.isPaymentDone());
        // Pausing and resuming makes home apply its gate again, now with the stored payment flag
        // set to paid.
        controller.pause().resume();
        assertEquals(1f, home.findViewById(R.id.main_but_capital).getAlpha(), 0f);
        home.findViewById(R.id.main_but_consonants).performClick();
        assertOpens(home, ConsonantsActivity.class, null);
        home.findViewById(R.id.main_but_capital).performClick();
        assertOpens(home, CapitalActivity.class, null);
        home.findViewById(R.id.main_but_testing).performClick();
        assertOpens(home, AlphabetTestingActivity.class, "testing");
        // Once paid, the Testing section opens the quiz with "testing" and no payment dialog is
        // shown.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("modalNeedPaymentMain"));
    }

    @Test
    public void homeMenuOpensSettingsTheStoreAndOtherApps() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_footer_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Titles come from the database.
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
        assertEquals("Rate the app", menu.getItem(1).getTitle().toString());
        assertEquals("Other apps", menu.getItem(2).getTitle().toString());
        // The menu listener is called directly, so each item's action is checked without tapping
        // the shown popup.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        listener.onMenuItemClick(menu.getItem(0));
        assertEquals(Settings.class.getName(), next(home).getComponent().getClassName());
        listener.onMenuItemClick(menu.getItem(1));
        // Rate the app opens the app's store page with an ACTION_VIEW intent.
        Intent store = next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valmedor.russianalphabet", store.getDataString());
        listener.onMenuItemClick(menu.getItem(2));
        assertEquals(OtherAppsActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void alphabetSquarePlaysItsLetterAndThrottlesTaps() {
        AlphabetActivity screen = Robolectric.buildActivity(AlphabetActivity.class).setup().get();
        ConstraintLayout grid = screen.findViewById(R.id.alphabet_center_cont);
        // 33 letter squares and the Flow that lays them out.
        assertEquals(34, grid.getChildCount());
        assertEquals(33, ((Flow) grid.getChildAt(33)).getReferencedIds().length);
        // The child at index 1 is the second square, whose id is alp_item_2, so the ids count from
        // 1.
        LinearLayout square = (LinearLayout) grid.getChildAt(1);
        assertEquals(screen.getResources().getIdentifier("alp_item_2", "id", screen.getPackageName()), square.getId());
        assertEquals("б", ((TextView) square.getChildAt(0)).getText().toString());
        assertEquals("b", ((TextView) square.getChildAt(1)).getText().toString());
        // The letter grows with the font scale up to 1.2 times its base size.
        float letterPx = screen.getResources().getDimensionPixelSize(R.dimen.alphabet_letter_one);
        // The letter size is the dimension in pixels times the saved scale of 1.2.
        assertEquals(letterPx * 1.2f, ((TextView) square.getChildAt(0)).getTextSize(), 0.01f);

        int normal = ContextCompat.getColor(screen, R.color.bg_button);
        int correct = ContextCompat.getColor(screen, R.color.bg_correct);
        // The tap starts the square's sound and paints the square with the correct-answer color.
        square.performClick();
        MediaPlayer player = onlyPlayer(screen.soundPlayer, R.raw.b_b);
        assertEquals(correct, color(square));
        // A second tap within 300 ms is ignored: the same player goes on, no new one starts.
        idle(100);
        // A tap 100 ms later on another square is dropped: that square keeps its normal color and
        // the first player goes on.
        grid.getChildAt(2).performClick();
        assertEquals(player, onlyPlayer(screen.soundPlayer, R.raw.b_b));
        assertEquals(normal, color(grid.getChildAt(2)));
        // The timer puts the background back after 550 ms; by then taps count again.
        idle(500);
        assertEquals(normal, color(square));
        grid.getChildAt(2).performClick();
        // Still exactly one player, now for the new square's sound, so the earlier player is no
        // longer listed.
        onlyPlayer(screen.soundPlayer, R.raw.v_b);
        // The idle lets this tap's 550 ms color timer finish before the footer buttons are tapped.
        idle(600);

        // The right footer opens the quiz for "alphabet" and the left footer goes home.
        screen.findViewById(R.id.footer_rigth_but).performClick();
        assertOpens(screen, AlphabetTestingActivity.class, "alphabet");
        screen.findViewById(R.id.footer_left_but).performClick();
        assertOpens(screen, MainActivity.class, null);
    }

    @Test
    public void vowelsAndConsonantsAreScaledAndOpenTheirQuiz() {
        VowelsActivity vowels = Robolectric.buildActivity(VowelsActivity.class).setup().get();
        // Vowel and consonant rows share this base size, and both are expected at base times 1.2.
        float base = vowels.getResources().getDimension(R.dimen.harakat_no_arabic);
        TextView a = vowels.findViewById(R.id.vowels_item3);
        assertEquals("А а", a.getText().toString());
        assertEquals(base * 1.2f, a.getTextSize(), 0.01f);
        vowels.findViewById(R.id.footer_rigth_but).performClick();
        assertOpens(vowels, AlphabetTestingActivity.class, "harakat");
        vowels.findViewById(R.id.footer_left_but).performClick();
        assertOpens(vowels, MainActivity.class, null);

        ConsonantsActivity consonants = Robolectric.buildActivity(ConsonantsActivity.class).setup().get();
        // There are 27 consonant rows, so the last one has index 26.
        assertEquals(27, consonants.items.size());
        TextView last = consonants.findViewById(R.id.consonants_item26);
        assertEquals("Ь ь", last.getText().toString());
        assertEquals(base * 1.2f, last.getTextSize(), 0.01f);
        consonants.findViewById(R.id.footer_rigth_but).performClick();
        assertOpens(consonants, AlphabetTestingActivity.class, "uppercase");
    }

    @Test
    public void capitalTableRowsPlayTheirLetter() {
        CapitalActivity screen = Robolectric.buildActivity(CapitalActivity.class).setup().get();
        ViewGroup table = screen.findViewById(R.id.uppercase_center_cont);
        // The title row and one row per letter.
        assertEquals(34, table.getChildCount());
        // Row 3 is the third letter row, because row 0 holds the titles.
        View row = table.getChildAt(3);
        String[] cells = {"v", "в", "В", "в", "В"};
        int[] ids = {R.id.uppercase_name, R.id.uppercase_letter1, R.id.uppercase_letter2,
                R.id.uppercase_letter3, R.id.uppercase_letter4};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(cells[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        // At the saved scale of 1.2 the letters come out at exactly 22 sp with no extra factor,
        // because the scale selects a row layout rather than multiplying the size.
        assertEquals(px(screen, 22), ((TextView) row.findViewById(R.id.uppercase_letter1)).getTextSize(), 0.01f);
        row.performClick();
        onlyPlayer(screen.soundPlayer, R.raw.v_b);
        screen.findViewById(R.id.footer_rigth_but).performClick();
        assertOpens(screen, AlphabetTestingActivity.class, "wordLen4");
    }

    @Test
    public void capitalRowLayoutFollowsTheFontScale() {
        // The saved 1.2 gave the middle rows (22sp, above); up to 1.0 the small ones (18sp),
        // above 1.2 the large ones (26sp).
        float[] scales = {1.0f, 1.5f};
        int[] sizes = {18, 26};
        for (int i = 0; i < scales.length; i++) {
            // fontScale is written as a FLOAT before the screen opens, so the table reads it when
            // it is created.
            db.updateAccountValue("fontScale", String.valueOf(scales[i]), "FLOAT");
            CapitalActivity screen = Robolectric.buildActivity(CapitalActivity.class).setup().get();
            ViewGroup table = screen.findViewById(R.id.uppercase_center_cont);
            TextView letter = table.getChildAt(1).findViewById(R.id.uppercase_letter1);
            assertEquals(px(screen, sizes[i]), letter.getTextSize(), 0.01f);
        }
    }

    @Test
    public void otherAppsListsTheOtherAppsAndOpensTheirLinks() {
        OtherAppsActivity screen = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        assertEquals("Other apps", ((TextView) screen.findViewById(R.id.footer_rigth_but)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.other_app_recycler);
        // Measuring and laying out by hand makes the RecyclerView create its rows without a window
        // layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        // This app's own row is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("English alphabet", ((TextView) row.findViewById(R.id.other_app_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.other_app_image)).getDrawable());
        // Tapping a row opens that app's store page with an ACTION_VIEW intent.
        row.performClick();
        Intent link = next(screen);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valmedor.englishalphabet", link.getDataString());
    }
}
