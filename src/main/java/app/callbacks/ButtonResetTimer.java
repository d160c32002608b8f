package app.callbacks;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.LinearLayout;

import com.valmedor.russianalphabet.AlphabetActivity;
import com.valmedor.russianalphabet.R;

import androidx.core.content.ContextCompat;

/**
 * One-shot timer: waits 550 ms, then puts the button background back to the normal drawable; ticks
 * do nothing.
 */
public final class ButtonResetTimer extends CountDownTimer {
    public final AlphabetActivity activity;
    public final LinearLayout layout;

    public ButtonResetTimer(AlphabetActivity activity, LinearLayout layout) {
        // Interval equals the total, so onTick adds nothing and only onFinish matters.
        super(550, 550);

        this.activity = activity;
        this.layout = layout;
    }

    // This is called every tick of the timer.
    @Override
    public void onTick(long millisUntilFinished) {
    }


    // This is called only once - when the timer is finished
    @Override
    public void onFinish() {
        Drawable d = ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.ic_bg_but_hd);
        layout.setBackground(d);
    }
}
