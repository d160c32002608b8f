/*
 * Calls activity.advance() once, after a delay the caller chooses. Both switch branches call the
 * same method, so mode does not change behavior, and onTick ignores every tick.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.valmedor.russianalphabet.AlphabetTestingActivity;

public final class DelayedActionTimer extends CountDownTimer {

    public final int mode;
    public final AlphabetTestingActivity activity;



    /**
     * countDownInterval only spaces the ticks; advance runs when millisInFuture has passed.
     */
    public DelayedActionTimer(AlphabetTestingActivity activity, long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        switch (this.mode) {
            case 0:
                activity.advance();
                break;

            default:
                activity.advance();
                break;
        }
    }
}
