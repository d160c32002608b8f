/*
 * Acts as the home screen. onCreate imports values from an older backup into LocalDatabase,
 * deletes that backup and registers the screen's text views for sizing by the stored font scale.
 * onResume posts an update-check action to the UI thread, applies and stores the resolved locale,
 * refreshes button labels in that language and dims the paid buttons until a payment is recorded.
 * While the synchronisation flag is not "yes", it also sends a signed request for a paid device on
 * a background thread. clickBut routes taps, showing PaymentDialog instead of the paid screens
 * while isPaymentDone is false.
 */
package com.valmedor.russianalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import payment.PriceRequestTask;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.myModel.ELTableAccount;
import com.valmedor.russianalphabet.myModel.ELTableScore;
import com.valmedor.russianalphabet.utils.JsonStr;
import com.valmedor.russianalphabet.utils.LocaleProvider;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import api.PaymentService;

import app.storage.LocalDatabase;

import app.ui.dialog.PaymentDialog;

import updatecheck.UpdateChecker;

import network.ApiClient;

import payment.PaymentHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import ads.AdManager;

import app.callbacks.CommonDefaults;
import app.callbacks.MenuOrLinkClickListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Only the first line of each backup file is parsed, so index 0 is the line that holds the
     * serialised table.
     */
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList<AutoSizeText> items = new ArrayList<>();
    public LocalDatabase dbHelper;
    public PaymentDialog paymentDialog;
    public AdManager themeHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeHelper = new AdManager(this);
        themeHelper.init();
        setContentView(R.layout.activity_main);

        ActionBar ab = getSupportActionBar();
        Objects.requireNonNull(ab).hide();

        dbHelper = new LocalDatabase(this);
        dbHelper.openDatabase();

        // backup old database data on new database if old database have been data (for update old version
        File old_settings = new File(getFilesDir().getAbsolutePath(), "oldBackup/tableAccount.csv");
        File old_board = new File(getFilesDir().getAbsolutePath(), "oldBackup/tableSore.csv");
        if (old_settings.exists()) {
            try {
                ArrayList<String> oldAccountsTxt = readLines(old_settings);
                // An empty file gives an empty list, so get(0) throws IndexOutOfBoundsException;
                // the catch below logs it and the import for that file is skipped.
                if (!oldAccountsTxt.get(DEFAULT_INDEX).isEmpty()) {
                    ArrayList<ELTableAccount> accounts = JsonStr.parseTableAccounts(oldAccountsTxt.get(DEFAULT_INDEX));
                    if (accounts != null) {
                        for (ELTableAccount a : accounts) {
                            // A null string value means the record holds a number: fontScale is
                            // written as FLOAT and any other name as INTEGER, both turned into
                            // text by concatenation. String values have every double quote removed
                            // before being stored as TEXT, e.g. "\"ru\"" becomes ru.
                            if (a.getValueStr() == null) {
                                if (a.getName().equals("fontScale")) {
                                    dbHelper.updateAccountValue(a.getName(), a.getValueFloat() + "", "FLOAT");
                                } else {
                                    dbHelper.updateAccountValue(a.getName(), a.getValueInt() + "", "INTEGER");
                                }
                            } else {
                                String value = a.getValueStr().replace("\"", "");
                                dbHelper.updateAccountValue(a.getName(), value, "TEXT");
                            }
                        }
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        if (old_board.exists()) {
            try {
                ArrayList<String> oldAccountsTxt = readLines(old_board);
                if (!oldAccountsTxt.get(DEFAULT_INDEX).isEmpty()) {
                    ArrayList<ELTableScore> scores = JsonStr.parseTableScores(oldAccountsTxt.get(DEFAULT_INDEX));
                    if (scores != null) {
                        for (ELTableScore a : scores) {
                            // Each old score row is added through insertScore with its type,
                            // level, last time and the counts of true and false answers.
                            dbHelper.insertScore(a.getType(), a.getLevel(), a.getLastTime(), a.getLastCountScoreTrue(), a.getLastCountScoreFalse());
                        }
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        // Delete old setting file and old board file
        File dir = new File(getFilesDir(), "oldBackup/");
        File old_settings_del = new File(dir.getAbsolutePath(), "tableAccount.csv");
        File old_board_del = new File(dir.getAbsolutePath(), "tableSore.csv");
        if (old_settings_del.delete()) {
            old_settings_del.exists();
        }
        if (old_board_del.delete()) {
            old_board_del.exists();
        }
        if (dir.delete()) {
            dir.exists();
        }

        // add all views in 'items' variable
        items.add(new AutoSizeText(this, R.id.main_logo, 0));
        items.add(new AutoSizeText(this, R.id.main_but_alphabet));
        items.add(new AutoSizeText(this, R.id.main_but_vowels));
        items.add(new AutoSizeText(this, R.id.main_but_consonants));
        items.add(new AutoSizeText(this, R.id.main_but_capital));
        items.add(new AutoSizeText(this, R.id.main_but_testing));
        items.add(new AutoSizeText(this, R.id.main_footer_title, 0));
        // apply sizes to the views in 'items'
        AppHelpers.scaleTextSizes(this, items, dbHelper.getFontScale());

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Pins fontScale to 1 so the system font-size setting does not stack on top of the app's
        // stored scale.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float baseFontScale = 1f;
        configuration.fontScale = baseFontScale;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dbHelper.closeDatabase();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // run the pending task for this activity on the UI thread
        UpdateChecker activityAction = new UpdateChecker(this, 10);
        ((Activity) activityAction.activity).runOnUiThread(new androidx.activity.DeferredAction(activityAction, 19));

        // set locale
        LocaleProvider localeProvider = new LocaleProvider(this);
        // The resolved language code is set on the shared Resources configuration and stored under
        // the account key "locale" before updateConfiguration applies it, so the getString calls
        // later in this method return text in that language.
        String languageCode = localeProvider.resolveLanguage();
        Locale locale = new Locale(languageCode);
        Resources resources = this.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        android.content.res.Configuration conf = resources.getConfiguration();
        conf.setLocale(locale);
        String localeName = locale.toString();
        dbHelper.updateAccountValue("locale", localeName == null ? "0" : localeName, "TEXT");
        resources.updateConfiguration(conf, displayMetrics);

        // setOnClickListener replaces any earlier listener, so attaching it on every resume does
        // not stack listeners.
        ImageView menuBtn = findViewById(R.id.main_footer_menu);
        menuBtn.setOnClickListener(new MenuOrLinkClickListener(0, this, menuBtn));

        TextView butAlphabet = findViewById(R.id.main_but_alphabet),
                butVowels = findViewById(R.id.main_but_vowels),
                butConsonants = findViewById(R.id.main_but_consonants),
                butCapital = findViewById(R.id.main_but_capital),
                butTesting = findViewById(R.id.main_but_testing),
                titleFooter = findViewById(R.id.main_footer_title);
        // Labels are set here rather than in onCreate so that a locale applied on resume is
        // reflected in the button texts.
        butAlphabet.setText(getResources().getString(R.string.main_alphabet));
        butVowels.setText(getResources().getString(R.string.main_table2));
        butConsonants.setText(getResources().getString(R.string.main_table3));
        butCapital.setText(getResources().getString(R.string.main_table4));
        titleFooter.setText(getResources().getString(R.string.app_name));
        butTesting.setText(getResources().getString(R.string.main_table5));
        float popularAlpha = 0.8f;
        float regularAlpha = 1f;
        TextView butConsonants_fade = findViewById(R.id.main_but_consonants);
        TextView butCapital_fade = findViewById(R.id.main_but_capital);
        TextView main_but_testing = findViewById(R.id.main_but_testing);
        // The three paid buttons are drawn at 0.8 alpha while no payment is recorded and at full
        // opacity afterwards; the alphabet and vowels buttons are left unchanged.
        float alpha = !dbHelper.isPaymentDone() ? popularAlpha : regularAlpha;
        butConsonants_fade.setAlpha(alpha);
        butCapital_fade.setAlpha(alpha);
        main_but_testing.setAlpha(alpha);


        // Check all old or new payed
        PaymentHelper paymentHelper = new PaymentHelper(this, this);

        // checkPayment runs with the device id and true before the sync check; from here on the
        // local dbHelper is the helper's database object, which shadows the field.
        paymentHelper.checkPayment(dbHelper.getDeviceId(), true);
        LocalDatabase dbHelper = paymentHelper.database;

        try {
            // Sync runs when the stored flag is anything but "yes", including the default "no"
            // when the key is missing, and only for a paid device with a non-empty id.
            String isSync = dbHelper.getStringValue("paymentSynchronization", "no");
            if (isSync != null ? !isSync.equals("yes") : true) {
                if (dbHelper.isPaymentDone() && dbHelper.getDeviceId() != null && !dbHelper.getDeviceId().isEmpty()) {
                    String deviceId = dbHelper.getDeviceId();
                    // The signature is the SHA-256 digest of the UTF-8 bytes of a fixed prefix,
                    // the device id and a fixed suffix, converted by AppHelpers.toHex and
                    // upper-cased.
                    String sign = "SALT_PREFIX_PLACEHOLDER" + deviceId + "SALT_SUFFIX_PLACEHOLDER";
                    byte[] posiblePayedDeviceBytes = sign.getBytes(CommonDefaults.utf8Charset);
                    MessageDigest possibleHashedMessageDigest;
                    try {
                        possibleHashedMessageDigest = MessageDigest.getInstance("SHA-256");
                    } catch (NoSuchAlgorithmException exc) {
                        // A missing SHA-256 provider is rethrown unchecked, but the outer catch
                        // swallows it along with any other failure, so resume finishes without
                        // syncing.
                        throw new IllegalArgumentException(exc);
                    }
                    sign = AppHelpers.toHex(possibleHashedMessageDigest.digest(posiblePayedDeviceBytes)).toUpperCase();
                    PaymentService paymentService = ApiClient.getClient().create(PaymentService.class);
                    // A new thread keeps the request off the UI thread; PriceRequestTask gets the
                    // helper, the service built from ApiClient, the device id and the signature.
                    new Thread(new PriceRequestTask(paymentHelper, paymentService, deviceId, sign)).start();
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns every line of the file in order, without line terminators. An IOException is logged
     * and the lines read until then are returned, possibly none, so callers must handle an empty
     * list. The reader is closed in finally whether or not reading failed.
     */
    public static ArrayList<String> readLines(File file) {
        ArrayList<String> items = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String text;
            while ((text = reader.readLine()) != null) {
                items.add(text);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Release all resources
        finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
            }
        }
        return items;
    }

    // if clicking the button
    public void clickBut(View view) {
        // Alphabet and vowels open directly. Consonants, capital and any other id, such as the
        // testing button, require isPaymentDone and otherwise show PaymentDialog under the tag
        // modalNeedPaymentMain.
        if (view.getId() == R.id.main_but_alphabet) {
            Intent intent = new Intent(MainActivity.this, AlphabetActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.main_but_vowels) {
            Intent intent = new Intent(MainActivity.this, VowelsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.main_but_consonants) {
            if (!dbHelper.isPaymentDone()) {
                paymentDialog = new PaymentDialog();
                FragmentManager fm = getSupportFragmentManager();
                paymentDialog.show(fm, "modalNeedPaymentMain");
            } else {
                Intent intent = new Intent(MainActivity.this, ConsonantsActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.main_but_capital) {
            if (!dbHelper.isPaymentDone()) {
                paymentDialog = new PaymentDialog();
                FragmentManager fm = getSupportFragmentManager();
                paymentDialog.show(fm, "modalNeedPaymentMain");
            } else {
                Intent intent = new Intent(MainActivity.this, CapitalActivity.class);
                startActivity(intent);
            }
        } else {
            if (!dbHelper.isPaymentDone()) {
                paymentDialog = new PaymentDialog();
                FragmentManager fm = getSupportFragmentManager();
                paymentDialog.show(fm, "modalNeedPaymentMain");
            } else {
                Intent intent = new Intent(MainActivity.this, AlphabetTestingActivity.class);
                // The testing screen is opened with wordType "testing", while ConsonantsActivity
                // opens it with "uppercase".
                intent.putExtra("wordType", "testing");
                startActivity(intent);
            }
        }
    }
}
