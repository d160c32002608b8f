package com.valmedor.russianalphabet;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.SoundPlayer;

import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.utils.ThrottleUtil;

import app.callbacks.ButtonResetTimer;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.storage.LocalDatabase;

import java.util.ArrayList;
import java.util.Objects;

import textformat.TextFormatter;

import androidx.core.content.ContextCompat;

public class AlphabetActivity extends AppCompatActivity {
    public final SoundPlayer soundPlayer = new SoundPlayer(this);
    public LocalDatabase settingsStore;
    public String suffix = "d";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        System.currentTimeMillis();
        setContentView(R.layout.activity_alphabet);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.hide();
        LocalDatabase localDatabase = new LocalDatabase(this);
        this.settingsStore = localDatabase;
        localDatabase.openDatabase();
        // Overwrites the default "d" once the database is open, so it must run after openDatabase.
        this.suffix = this.settingsStore.getTypeVoice();
        runOnUiThread(new androidx.activity.DeferredAction(this, 16));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        this.settingsStore.closeDatabase();
        this.soundPlayer.stopAll();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops playback when the screen is no longer visible.
        this.soundPlayer.stopAll();
    }

    public float fontScale;
    public final ArrayList textItems = new ArrayList(); // list containing AutoSizeText instances
    public final TextFormatter textFormatter = new TextFormatter(this, 0);

    public final TextView createTextView(String str, boolean transcription) {
        // Create a new TextView
        TextView textView = new TextView(this);

        // Set LayoutParams for the TextView
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Set the gravity to center the text
        layoutParams.gravity = Gravity.CENTER;

        // Set the top margin based on the value of 'transcription'
        int topMargin = transcription ? 15 : 25;
        layoutParams.setMargins(0, topMargin, 0, 0);
        textView.setLayoutParams(layoutParams);

        // Set the gravity and use the TextFormatter to set the text
        textView.setGravity(Gravity.CENTER);
        textView.setText(TextFormatter.format(str));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setVisibility(View.VISIBLE);

        float textSize;
        int textColorId;
        Typeface typeface;

        // Set text color, text size, and typeface based on the value of 'transcription'
        if (transcription) {
            typeface = ResourcesCompat.getFont(this, R.font.opensans_regular);
            // Set text size for the transcription
            textSize = getResources().getDimensionPixelSize(R.dimen.alphabet_transcription);
            textColorId = R.color.text_transctiption;
        } else {
            typeface = ResourcesCompat.getFont(this, R.font.russian_font);
            // Set text size for the letter
            textSize = getResources().getDimensionPixelSize(R.dimen.alphabet_letter_one);
            textColorId = R.color.text_black;
        }
        textView.setTextColor(ContextCompat.getColor(this, textColorId));
        // Pixel units are used because the value comes from getDimensionPixelSize, which is
        // already in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Create an instance of AutoSizeText and add it to the list
        AutoSizeText autoSizeText = new AutoSizeText(this, textView, textSize, textSize * 1.2f);
        // Every created view is kept in this list for the life of the activity and never removed.
        textItems.add(autoSizeText);

        // Set the typeface of the TextView
        textView.setTypeface(typeface);
        return textView;
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
    }

    public void clickBack(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void clickTesting(View view) {
        Intent intent = new Intent(this, AlphabetTestingActivity.class);
        intent.putExtra( "wordType", "alphabet");
        startActivity(intent);
    }


    public void clickButYourResult(View view) {
        // A true result here means the click is discarded, so a second tap within 300 ms neither
        // restarts the sound nor stacks another reset timer on the button.
        if (ThrottleUtil.tryAcquire(300)) {
            return;  // Do nothing, click ignored
        }
        // Stop any currently playing sound
        soundPlayer.stopAll();

        // Generate the sound file name from the view's tag and the suffix
        String soundFile = (view.getTag().toString()) + "_" + suffix;

        // Play the sound file
        soundPlayer.play(soundFile);

        // Look up the clicked view by its ID
        LinearLayout button = (LinearLayout) findViewById(view.getId());

        // Change the background drawable of the button to indicate it's clicked
        button.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_bg_but_correct_hd));

        // Create a new ButtonResetTimer and start it
        ButtonResetTimer clickTimer = new ButtonResetTimer(this, button);
        clickTimer.start(); // Start the timer for button reset functionality
    }
}
