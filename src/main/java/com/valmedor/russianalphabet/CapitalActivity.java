/*
 * Drives a screen whose tagged views play a recorded sound in the stored voice when tapped, and
 * whose quiz button opens AlphabetTestingActivity with wordType "wordLen4". onCreate opens the
 * database to read the font scale, which is applied to the footer button, and the voice type; the
 * rest of the setup runs through DeferredAction variant 17 on the UI thread. Sounds stop in onStop
 * and onDestroy, and the database is closed in onDestroy.
 */
package com.valmedor.russianalphabet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.SoundPlayer;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import java.util.ArrayList;
import java.util.Objects;

import app.storage.LocalDatabase;

import textformat.TextFormatter;

public class CapitalActivity extends AppCompatActivity {
    public LocalDatabase database;
    public LinearLayout buttonContainer;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public TextView fifthLabel;
    public AdManager adManager;
    public String language = "d";
    public final SoundPlayer soundPlayer = new SoundPlayer(this);
    /**
     * Set to false by every accepted tap; while false, taps are filtered through ThrottleUtil with
     * a 200 ms delay.
     */
    public boolean canClick = true;
    public final ArrayList footerButtons = new ArrayList<>();
    public final TextFormatter textFormatter = new TextFormatter(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);
        adManager.init();
        setContentView(R.layout.activity_uppercase_letters);

        Objects.requireNonNull(getSupportActionBar()).hide();

        database = new LocalDatabase(this);
        database.openDatabase();
        // Only the footer button is collected for font scaling on this screen.
        footerButtons.add(new AutoSizeText(this, R.id.footer_rigth_but, 0));
        float fontScale = database.getFontScale();
        AppHelpers.scaleTextSizes(this, footerButtons, fontScale);

        language = database.getTypeVoice();

        runOnUiThread(new androidx.activity.DeferredAction(this, 17));

        adManager.getClass();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        // Forces the system font scale to 1.0, so only the stored font scale resizes text.
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        database.closeDatabase();

        soundPlayer.stopAll();
    }

    @Override
    public final void onStop() {
        super.onStop();
        soundPlayer.stopAll();
    }

    public void clickBack(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void clickHarakat(View view) {
        if (!canClick) {
            if (ThrottleUtil.tryAcquire(200)) {
                return;
            }
        }
        canClick = false;
        // The accepted tap starts the delay as well, so a quick second tap is dropped.
        ThrottleUtil.tryAcquire(200);
        // The sound name is the view's tag, an underscore and the voice type, so tag "a" with the
        // default voice "d" plays "a_d".
        String playSound = view.getTag().toString() + "_" + language;
        soundPlayer.play(playSound);
    }

    public void clickTesting(View view) {
        // The quiz reads "wordLen4" to pick its word builder, and its back button returns to this
        // screen.
        Intent intent = new Intent(this, AlphabetTestingActivity.class);
        intent.putExtra("wordType", "wordLen4");
        startActivity(intent);
    }
}
