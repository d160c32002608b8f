/*
 * Runs the launch path once on a fixed 411 by 891 dp xxhdpi screen with native graphics:
 * SplashScreen must start MainActivity, whose texts are then printed and whose drawing is saved as
 * a PNG.
 */
package start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valmedor.russianalphabet.MainActivity;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. It starts the payment backend stand-in on this
 * machine, launches SplashScreen, follows it to the home screen, prints the home screen's texts and
 * saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        network.ApiClient.baseUrl = backend.PaymentBackend.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash screen's own intent, so the home screen gets whatever extras the
        // splash screen set.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each id is cast to TextView, so every view listed here must be one, or the cast throws.
        int[] ids = {R.id.main_logo, R.id.main_but_alphabet, R.id.main_but_vowels, R.id.main_but_consonants,
                R.id.main_but_capital, R.id.main_but_testing, R.id.main_footer_title};
        for (int id : ids) {
            System.out.println("home: " + ((TextView) home.findViewById(id)).getText());
        }
        View decor = home.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home: picture saved as target/home.png");
    }
}
