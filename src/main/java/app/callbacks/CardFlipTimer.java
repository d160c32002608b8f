/*
 * A one-shot timer settles a tapped letter card in the testing activity when it ends, then calls
 * advance(). Mode 0 moves the current word from wordList into answeredLetters and fades its card
 * out. Any other mode may move answered letters back into wordList and fade their cards in. Both
 * paths reset the layout background first and call advance() last, after the lists change.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.valmedor.russianalphabet.AlphabetTestingActivity;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.myModel.FormParam;

import androidx.core.content.ContextCompat;

import java.util.Collections;

public final class CardFlipTimer extends CountDownTimer {

    public final int mode;
    public final AlphabetTestingActivity activity;
    public final LinearLayout layout;
    public final View view;

    public CardFlipTimer(AlphabetTestingActivity activity, LinearLayout layout, View view, int mode) {
        // Duration and interval are both 350 ms, so onFinish is the only callback that does work.
        super(350, 350);
        this.mode = mode;
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        switch (this.mode) {
            case 0:
                layout.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.ic_bg_but_hd));

                activity.findViewById(view.getId()).animate()
                        .rotationY(360)
                        .setDuration(350)
                        .alpha(0)
                        .start();
                // The word is read before it is removed, while currentIndex still points at it.
                FormParam f = activity.wordList.get(activity.currentIndex);
                activity.answeredLetters.add(f);
                activity.wordList.remove(activity.currentIndex);

                activity.advance();
                break;

            default:
                layout.setBackground(ContextCompat.getDrawable(activity.getBaseContext(),  R.drawable.ic_bg_but_hd));
                ((LinearLayout) view).setBackground(ContextCompat.getDrawable(activity.getBaseContext(),  R.drawable.ic_bg_but_hd));

                int used = activity.answeredLetters.size();
                // Level 1 returns no letters and other levels return at most one; e.g. level 2
                // with three answered letters gives n = 1, while level 1 gives n = 0 and the block
                // is skipped.
                int maxReturn = activity.level == 1 ? 0 : 1;
                int n = Math.min(maxReturn, used);

                if (n > 0 && activity.answeredLetters.size() > 0) {
                    Collections.shuffle(activity.answeredLetters);

                    for (int i = 0; i < n && i < activity.answeredLetters.size(); ++i) {
                        FormParam returned = activity.answeredLetters.get(i);
                        // The letter's position serves as the id of its card view.
                        activity.findViewById(returned.position).animate()
                                .rotationY(360)
                                .setDuration(350)
                                .alpha(1)
                                .start();
                        activity.wordList.add(returned);
                    }

                    // This drops exactly the n letters just added back, so none stays in both
                    // lists.
                    activity.answeredLetters.subList(0, n).clear();
                }
                activity.advance();
                break;
        }
    }
}
