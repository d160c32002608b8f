package com.valmedor.russianalphabet;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.LocalDatabase;

/**
 * Launcher screen: opens the database (copying the shipped one on first start) and goes on to the
 * home screen.
 */
public class SplashScreen extends AppCompatActivity {
    public LocalDatabase dataHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the home screen starts, so the database is ready when it opens.
        new androidx.activity.DeferredAction(this, 18).run();
        startActivity(new Intent(this, MainActivity.class));
        // Ends the splash so back does not return to it.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dataHelper.closeDatabase();
    }
}
