package base;

import com.valmedor.russianalphabet.AlphabetTestingActivity;
import com.valmedor.russianalphabet.myModel.FormParam;

/**
 * Quiz actions run later or on another thread: mode 12 plays the sound of the value in arg, mode
 * 13 makes the word in arg the target, plays it, shows its toast and lets taps in again.
 */
public final class ActionRunnable implements Runnable {

    public final int mode;
    public final AlphabetTestingActivity activity;
    public final Object arg;

    public ActionRunnable(int mode, AlphabetTestingActivity activity, Object arg) {
        this.mode = mode;
        this.activity = activity;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Every mode other than 12 takes the mode 13 path, so arg must then be a FormParam.
        switch (this.mode) {
            case 12:
                // Sound names are the value plus "_" plus the voice type, as on the other screens.
                activity.soundPlayer.play(arg + "_" + activity.language);
                break;

            default:
                FormParam target = (FormParam) arg;
                int index = activity.wordList.indexOf(target);
                // A word not in the list keeps the current index but is still played and shown.
                if (index >= 0) {
                    activity.currentIndex = index;
                }
                activity.soundPlayer.play(target.value + "_" + activity.language);
                activity.showWordToast(target);
                // Taps come back in only after the word has been played and shown.
                activity.canClick = true;
                break;
        }
    }
}
