/*
 * Shows a screen of consonant entries. onCreate looks up 26 text views by generated resource names
 * and wraps them, together with the footer button, in AutoSizeText objects. It then hands that
 * list and the font scale stored in LocalDatabase to AppHelpers.scaleTextSizes. The database
 * opened in onCreate stays open for the activity's life and is closed in onDestroy, while
 * attachBaseContext pins the system font scale to 1 so only the stored scale sizes the text.
 */
package com.valmedor.russianalphabet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.myModel.AutoSizeText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.storage.LocalDatabase;

import java.util.ArrayList;
import java.util.Objects;

import ads.AdManager;

public class ConsonantsActivity extends AppCompatActivity {
    public final ArrayList<AutoSizeText> items = new ArrayList<>();
    public LocalDatabase dbHelper;
    public AdManager themeHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeHelper = new AdManager(this);
        themeHelper.init();
        setContentView(R.layout.activity_consonants);
        ActionBar ab = getSupportActionBar();
        Objects.requireNonNull(ab).hide();

        dbHelper = new LocalDatabase(this);
        dbHelper.openDatabase();

        items.add(new AutoSizeText(this, R.id.footer_rigth_but, 0));

        // set textView data
        float fontScale = getResources().getDimension(R.dimen.harakat_no_arabic);
        // Ids are named consonants_item1 through consonants_item26; the bound 27 is exclusive, so
        // items ends up with 27 entries, the footer first. Each name must exist in the layout,
        // since getIdentifier returns 0 for a name it cannot find.
        for (int i = 1; i < 27; i += 1) {
            String idText = "consonants_item" + i;
            @SuppressLint("DiscouragedApi") int resId = getResources().getIdentifier(idText, "id", getPackageName());
            TextView textView = findViewById(resId);

            items.add(new AutoSizeText(this, textView, fontScale));
        }
        // apply sizes to the views in 'items'
        AppHelpers.scaleTextSizes(this, items, dbHelper.getFontScale());

        dbHelper.ensureWritableDatabase();

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the incoming configuration and forces fontScale to 1, so the device font-size
        // setting does not enlarge sp text on top of the stored scale.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float baseFontScale = 1f;
        configuration.fontScale = baseFontScale;
        applyOverrideConfiguration(configuration);
    }

    public void clickBack(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void clickTesting(View view) {
        Intent intent = new Intent(this, AlphabetTestingActivity.class);
        // The target screen receives wordType "uppercase"; MainActivity opens the same screen with
        // "testing".
        intent.putExtra("wordType", "uppercase");
        startActivity(intent);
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
}
