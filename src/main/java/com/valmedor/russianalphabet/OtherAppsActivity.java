/*
 * Lists other apps read from the otherApps table of the local database. attachBaseContext fixes
 * the font scale before any view is created, and onCreate sizes the footer text with that scale.
 * onResume reloads every row, drops the entry whose link points to this app and hands the rest to
 * OtherAppsAdapter in a vertical RecyclerView. The database opened in onCreate is closed in
 * onDestroy.
 */
package com.valmedor.russianalphabet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.myModel.ObjectHolder;
import com.valmedor.russianalphabet.myModel.OtherApp;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.storage.LocalDatabase;

import java.util.ArrayList;
import java.util.Objects;

import adapters.OtherAppsAdapter;

public class OtherAppsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    private final ArrayList<OtherApp> objectList = new ArrayList<>();
    public LocalDatabase dbHelper;
    public float fontScale;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        // A system scale above 1.5 is clamped to 1.5; otherwise the scale stored in the database
        // replaces it. E.g. a system scale of 2.0 becomes 1.5, while 1.3 becomes whatever
        // getFontScale returns. The database is opened only for this read and closed again;
        // getBaseContext works here because super.attachBaseContext has already set it.
        if (configuration.fontScale > 1.50f) {
            configuration.fontScale = 1.50f;
        } else {
            dbHelper = new LocalDatabase(getBaseContext());
            dbHelper.openDatabase();
            configuration.fontScale = dbHelper.getFontScale();
            dbHelper.getFontScale();
            dbHelper.closeDatabase();
        }
        // Kept in a field because onCreate passes the same value to scaleTextSizes.
        fontScale = configuration.fontScale;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        ActionBar ab = getSupportActionBar();

        Objects.requireNonNull(ab).hide();

        dbHelper = new LocalDatabase(this);
        dbHelper.openDatabase();

        recyclerView = findViewById(R.id.other_app_recycler);
        TextView footerText = findViewById(R.id.footer_rigth_but);
        footerText.setText(getResources().getString(R.string.footer_other_app));
        // set textView data
        ArrayList<AutoSizeText> items = new ArrayList<>();
        items.add(new AutoSizeText(this, R.id.footer_rigth_but));

        // apply sizes to the views in 'items'
        AppHelpers.scaleTextSizes(this, items, fontScale);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared first so that a repeat resume does not append the rows a second time.
        objectList.clear();

        // load all data for other apps
        LocalDatabase dbHelper_other = dbHelper;
        dbHelper_other.ensureWritableDatabase();
        // Builds the column names translateRU and translateEN; getColumnIndexOrThrow below throws
        // if the table lacks either of them.
        String columnRu = "translate" + "ru".toUpperCase();
        String columnEn = "translate" + "en".toUpperCase();
        String[] columns = new String[]{columnRu, columnEn, "nameImage", "link"};
        // A query with no selection, grouping or order returns every row of the table.
        Cursor cursor = ((SQLiteDatabase) dbHelper_other.database).query("otherApps", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String translateRu = cursor.getString(cursor.getColumnIndexOrThrow(columnRu));
            String translateEn = cursor.getString(cursor.getColumnIndexOrThrow(columnEn));
            String nameImage = cursor.getString(cursor.getColumnIndexOrThrow("nameImage"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            objectList.add(new OtherApp(translateRu, translateEn, nameImage, link));
        }
        cursor.close();
        // skip the current application
        ArrayList<ObjectHolder> objectFinally = new ArrayList<>();
        for (OtherApp data : objectList) {
            // check that this is not the current application
            if (!data.link.equals("https://play.google.com/store/apps/details?id=com.valmedor.russianalphabet")) {
                ObjectHolder dataFinally = new ObjectHolder(data);

                objectFinally.add(dataFinally);
            }
        }

        recyclerView.setHasFixedSize(true);
        // The view cache is sized to the full list so that rows scrolled out of sight keep their
        // views instead of being rebound.
        recyclerView.setItemViewCacheSize(objectFinally.size());

        // draw recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is set on every resume, replacing the previous list.
        recyclerView.setAdapter(new OtherAppsAdapter(this, objectFinally));
    }

    public void clickBack(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void clickTesting(View view) {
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
