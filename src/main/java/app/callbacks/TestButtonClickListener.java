/*
 * Sends a click to the testing activity: mode 0 shows the result, and any other mode calls
 * clickReplayPlay with the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.valmedor.russianalphabet.AlphabetTestingActivity;

public final class TestButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final AlphabetTestingActivity activity;

    public TestButtonClickListener(AlphabetTestingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: activity.clickButYourResult(view); break;
            default: activity.clickReplayPlay(view); break;
        }
    }
}
