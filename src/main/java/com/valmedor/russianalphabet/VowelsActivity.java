/*
 * Shows the vowel letters and sizes their text from the font scale saved in the database.
 * attachBaseContext sets the system font scale to 1 first, so only the saved scale applies.
 * onCreate collects the footer button and the twelve vowel views into AutoSizeText holders, giving
 * each vowel the same base size from a dimension resource. scaleTextSizes then sets every size
 * once. The database opened in onCreate is closed in onDestroy.
 */
package com.valmedor.russianalphabet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.myModel.AutoSizeText;

import java.util.ArrayList;
import java.util.Objects;

import ads.AdManager;
import app.storage.LocalDatabase;

/**
 * Screen listing the vowel letters, hard and soft side by side, sized by the saved font scale.
 * Testing opens the quiz with two-letter words ("harakat").
 */
public class VowelsActivity extends AppCompatActivity {
    /**
     * The twelve vowel views, in layout order; each gets the same base size.
     */
    public static final int[] VOWEL_IDS = {R.id.vowels_item1, R.id.vowels_item2, R.id.vowels_item3,
            R.id.vowels_item4, R.id.vowels_item5, R.id.vowels_item6, R.id.vowels_item7,
            R.id.vowels_item8, R.id.vowels_item9, R.id.vowels_item10, R.id.vowels_item11,
            R.id.vowels_item12};
    public final ArrayList<AutoSizeText> items = new ArrayList<>();
    public LocalDatabase dbHelper;
    public AdManager themeHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeHelper = new AdManager(this);
        themeHelper.init();
        setContentView(R.layout.activity_vowels);
        Objects.requireNonNull(getSupportActionBar()).hide();

        dbHelper = new LocalDatabase(this);
        dbHelper.openDatabase();

        items.add(new AutoSizeText(this, R.id.footer_rigth_but, 0));
        // getDimension returns pixels, which matches the COMPLEX_UNIT_PX unit that scaleTextSizes
        // uses.
        float baseSize = getResources().getDimension(R.dimen.harakat_no_arabic);
        for (int id : VOWEL_IDS) {
            items.add(new AutoSizeText(this, (TextView) findViewById(id), baseSize));
        }
        // For example, a base of 40 px with a saved scale of 1.25 gives 50 px, unless a holder's
        // own limit is lower.
        AppHelpers.scaleTextSizes(this, items, dbHelper.getFontScale());
    }

    /** Pins the system font scale to 1, so only the scale saved in the database sizes the text. */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1f;
        applyOverrideConfiguration(configuration);
    }

    public void clickBack(View view) {
        // Opens the home screen without finishing this one, so this screen stays on the back
        // stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    public void clickTesting(View view) {
        Intent intent = new Intent(this, AlphabetTestingActivity.class);
        // The quiz reads "wordType" to pick its word set.
        intent.putExtra("wordType", "harakat");
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dbHelper.closeDatabase();
    }
}
