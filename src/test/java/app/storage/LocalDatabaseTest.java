/*
 * Runs LocalDatabase against its SQLite file under Robolectric. The first open copies the shipped
 * database; the test reads settings, letters, words and texts from it and writes values that must
 * survive a reopen. Other tests cover scores, quoted string values, translated texts and
 * LocaleProvider's language choice, and the last ones install a schema-57 database or a CSV backup
 * and start MainActivity, whose dbHelper must then hold the carried-over values.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.valmedor.russianalphabet.MainActivity;
import com.valmedor.russianalphabet.myModel.FormParam;
import com.valmedor.russianalphabet.myModel.TestResult;
import com.valmedor.russianalphabet.utils.LocaleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The file LocalDatabase keeps in the app's data directory; the upgrade tests write an old
     * database here first.
     */
    private File dbFile() {
        return new File(context.getApplicationInfo().dataDir, "databases/databases.db");
    }

    private LocalDatabase open() {
        LocalDatabase db = new LocalDatabase(context);
        db.openDatabase();
        return db;
    }

    @Test
    public void firstStartCopiesTheShippedDatabaseAndReadsIt() {
        LocalDatabase db = open();
        SQLiteDatabase sql = (SQLiteDatabase) db.database;
        assertTrue(dbFile().exists());
        // 58 is the schema version after opening; the upgrade tests start from 57.
        assertEquals(58, sql.getVersion());
        assertEquals(1.2f, db.getFontScale(), 0.001f);
        // A stored locale of 0 means following the system language, as the language test shows.
        assertEquals("0", db.getLocale());
        assertEquals("b", db.getTypeVoice());
        assertFalse(db.isPaymentDone());
        assertNull(db.getAuthUserName());
        assertEquals(-1, db.getIntValue("paymentId"));
        assertEquals(33, db.getAlphabet().size());
        FormParam letter = (FormParam) db.getAlphabet().get(1);
        // Index 1 is the second letter; joining key, label, value and hint checks all four fields
        // at once.
        assertEquals("Б б b b", letter.key + " " + letter.label + " " + letter.value + " " + letter.hint);
        // The largest quiz grid has 28 buttons.
        for (int length = 2; length <= 4; length++) {
            assertTrue(db.getWordsByLength(length).size() >= 28);
        }
        assertEquals("Settings", db.getLocalizedValue("main_menu_item1"));
        // Exactly one alphabet row is expected in state after the first open.
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "state", "name = ?", new String[]{"alphabet"}));
        db.updateAccountValue("fontScale", "1.5", "FLOAT");
        // TEXT values are given with their quotes and come back without them, as d.
        db.updateAccountValue("typeVoice", "\"d\"", "TEXT");
        db.closeDatabase();
        // A new handle after closing makes the reads below come from the file, not from the first
        // handle.
        LocalDatabase again = open();
        assertEquals(1.5f, again.getFontScale(), 0.001f);
        assertEquals("d", again.getTypeVoice());
    }

    @Test
    public void scoresAndStringValuesFollowTheirRules() {
        LocalDatabase db = open();
        SQLiteDatabase sql = (SQLiteDatabase) db.database;
        assertNull(db.getScore(3, "alphabet"));
        db.saveScore("alphabet", 3, 5000L, 10, 4);
        // After the second save for alphabet level 3 one row holds its values: level 3, time 4000,
        // right 12, wrong 2 give the result 3 12 2 4000.
        db.saveScore("alphabet", 3, 4000L, 12, 2);
        TestResult score = db.getScore(3, "alphabet");
        assertEquals("3 12 2 4000", score.level + " " + score.trueAnswers + " " + score.falseAnswers + " " + score.time);
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "score", "type = ? AND level = ?", new String[]{"alphabet", "3"}));

        ContentValues quoted = new ContentValues();
        quoted.put("valueStr", "\"yes\"");
        // Writing the column directly stores a quoted yes; getStringValue strips the quotes and
        // ignores the default no.
        sql.update("account", quoted, "name = ?", new String[]{"rateApp"});
        assertEquals("yes", db.getStringValue("rateApp", "no"));
        assertNull(db.getStringValue("authUserName", null));
        // When nothing is stored the default is returned, also without its quotes, and an unknown
        // name behaves alike.
        assertEquals("x", db.getStringValue("authUserName", "\"x\""));
        assertEquals("x", db.getStringValue("noSuchName", "\"x\""));
    }

    @Test
    public void translatedTextsFollowTheLanguageAndTheTranslateFlag() {
        LocalDatabase db = open();
        db.updateAccountValue("locale", "fr", "TEXT");
        // With locale fr the item's French text is returned.
        assertEquals("Paramètres", db.getLocalizedValue("main_menu_item1"));
        ContentValues untranslated = new ContentValues();
        untranslated.put("translate", "no");
        ((SQLiteDatabase) db.database).update("allValues", untranslated, "itemName = ?", new String[]{"main_menu_item1"});
        // With translate set to no the item falls back to its Russian text although fr is still
        // chosen.
        assertEquals("Настройки", db.getLocalizedValue("main_menu_item1"));
        db.updateAccountValue("locale", "ru", "TEXT");
        assertEquals("Другие приложения", db.getLocalizedValue("main_menu_item3"));
        assertEquals("", db.getLocalizedValue("noSuchItem"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void languageFollowsTheSystemOnlyWhenZeroIsStored() {
        // With the stored 0 the system language decides: fr and ru are returned as they are, while
        // de gives en.
        assertEquals("fr", new LocaleProvider(context).resolveLanguage());
        RuntimeEnvironment.setQualifiers("ru-rRU");
        assertEquals("ru", new LocaleProvider(context).resolveLanguage());
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertEquals("en", new LocaleProvider(context).resolveLanguage());
        open().updateAccountValue("locale", "fr", "TEXT");
        // Once fr is stored it wins over the system language de.
        assertEquals("fr", new LocaleProvider(context).resolveLanguage());
    }

    /** An installed database of schema 57, with the given account table, and one score row. */
    private void installOldDatabase(String accountTable, String insert, Object[]... rows) {
        File file = dbFile();
        file.getParentFile().mkdirs();
        // Deleting first makes each call start from an empty file, replacing the database of an
        // earlier call.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(accountTable);
        for (Object[] row : rows) {
            old.execSQL(insert, row);
        }
        old.execSQL("CREATE TABLE score (_id INTEGER PRIMARY KEY, type TEXT, level INTEGER, lastTime INTEGER, "
                + "lastCountScoreTrue INTEGER, lastCountScoreFalse INTEGER)");
        old.execSQL("INSERT INTO score (type, level, lastTime, lastCountScoreTrue, lastCountScoreFalse) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"alphabet", 2, 4000, 20, 3});
        // Version 57, below the shipped 58, makes the next open an upgrade.
        old.setVersion(57);
        old.close();
    }

    /** Starts the home screen, which upgrades the database and imports the backup, and checks what arrived. */
    private void assertCarriedOver() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        LocalDatabase db = controller.get().dbHelper;
        assertEquals(58, ((SQLiteDatabase) db.database).getVersion());
        assertEquals(33, db.getAlphabet().size());
        assertEquals(1.5f, db.getFontScale(), 0.001f);
        assertEquals("d", db.getTypeVoice());
        // Each value inserted into the old account table arrives unchanged, whatever its layout.
        assertEquals(7, db.getIntValue("paymentId"));
        TestResult score = db.getScore(2, "alphabet");
        assertEquals("2 20 3 4000", score.level + " " + score.trueAnswers + " " + score.falseAnswers + " " + score.time);
        // No oldBackup directory is left after the home screen starts.
        assertFalse(new File(context.getFilesDir(), "oldBackup").exists());
        controller.destroy();
    }

    @Test
    public void upgradeCarriesBothAccountLayoutsIntoTheNewDatabase() {
        // First the newer layout: one row per setting, with its value in the column of its type.
        installOldDatabase("CREATE TABLE account (_id INTEGER PRIMARY KEY, name TEXT, valueInt INTEGER, valueStr TEXT, valueFloat REAL)",
                "INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES (?, ?, ?, ?)",
                new Object[]{"fontScale", null, null, 1.5}, new Object[]{"typeVoice", null, "\"d\"", null},
                new Object[]{"paymentId", 7, null, null});
        assertCarriedOver();
        // The older layout keeps one column per setting in a single row.
        installOldDatabase("CREATE TABLE account (_id INTEGER PRIMARY KEY, fontScale REAL, typeVoice TEXT, paymentId INTEGER)",
                "INSERT INTO account (fontScale, typeVoice, paymentId) VALUES (?, ?, ?)", new Object[]{1.5, "d", 7});
        assertCarriedOver();
    }

    @Test
    public void backupWhoseFirstLineIsEmptyIsSkipped() throws IOException {
        File dir = new File(context.getFilesDir(), "oldBackup");
        dir.mkdirs();
        try (FileWriter accounts = new FileWriter(new File(dir, "tableAccount.csv"));
             FileWriter scores = new FileWriter(new File(dir, "tableSore.csv"))) {
            // The empty first line makes the account file skipped, so fontScale keeps the shipped
            // 1.2 instead of 1.5.
            accounts.write("\n[{\"name\":\"fontScale\",\"valueInt\":0,\"valueFloat\":1.5}]\n");
            // The score file is still imported, giving 20 right answers for alphabet level 2.
            scores.write("[{\"type\":\"alphabet\",\"lastTime\":4000,\"level\":2,\"lastCountScoreTrue\":20,\"lastCountScoreFalse\":3}]\n");
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        LocalDatabase db = controller.get().dbHelper;
        assertEquals(1.2f, db.getFontScale(), 0.001f);
        assertEquals(20, db.getScore(2, "alphabet").trueAnswers);
        // The backup directory is removed even when a file in it was skipped.
        assertFalse(dir.exists());
        controller.destroy();
    }
}
