/*
 * Dialog fragment that shows the outcome of a finished level. onViewCreated reads title, answer
 * count, result record, record flag and font scale from the arguments, finds the views in the
 * layout from onCreateView, and scales their text. It then fills in stars, counts, time and the
 * end-of-lesson note. Both buttons get long-click listeners that point back to this dialog, told
 * apart by mode.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.internal.AppHelpers;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.myModel.AutoSizeText;
import com.valmedor.russianalphabet.myModel.TestResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public class EndLevelDialog extends DialogFragment {

    public String title;
    public TestResult result;
    public boolean newRecord = false;
    public int totalAnswers = 0;
    public TextView titleView;
    public TextView newRecordView;
    public ImageView star1, star2, star3;
    public TextView levelView;
    public TextView trueAnswersView;
    public TextView falseAnswersView;
    public TextView totalAnswersView;
    public TextView totalTimeView;
    public TextView endLevelView;
    public TextView nextLevelButton;
    public TextView replyButton;
    /**
     * Scale handed to AppHelpers.scaleTextSizes. It is 0 when the arguments lack lastFontScale,
     * since getFloat defaults to 0.
     */
    public float fontScale;


    public EndLevelDialog() {
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // result is only set here and is read unconditionally below, so the arguments must carry a "textBody"
        // entry.
        if (this.getArguments() != null) {
            this.title = this.getArguments().getString("title", "");
            // A missing key gives 0, which leads to zero stars below.
            this.totalAnswers = this.getArguments().getInt("totalAnswers");
            this.result = this.getArguments().getParcelable("textBody");
            this.newRecord = this.getArguments().getBoolean("newRecord");
            this.fontScale = this.getArguments().getFloat("lastFontScale");
        }

        this.titleView =  view.findViewById(R.id.dialog_title);
        this.newRecordView =  view.findViewById(R.id.dialog_new_record);
        this.star1 =  view.findViewById(R.id.dialog_star_1);
        this.star2 = view.findViewById(R.id.dialog_star_2);
        this.star3 =  view.findViewById(R.id.dialog_star_3);
        this.levelView =  view.findViewById(R.id.dialog_your_level);
        this.trueAnswersView =  view.findViewById(R.id.dialog_your_answers_true);
        this.falseAnswersView =  view.findViewById(R.id.dialog_your_answers_false);
        this.totalAnswersView =  view.findViewById(R.id.dialog_your_total_answers);
        this.totalTimeView =  view.findViewById(R.id.dialog_your_total_time);
        this.endLevelView =  view.findViewById(R.id.dialog_end_level);
        this.nextLevelButton =  view.findViewById(R.id.dialog_but_next_level);
        this.replyButton =  view.findViewById(R.id.dialog_but_reply);
        // Mode 0 marks the next-level button and mode 1 the reply button.
        this.nextLevelButton.setOnLongClickListener(new LongClickListener(this,0));
        this.replyButton.setOnLongClickListener(new LongClickListener(this,1));
        // Pixel sizes from dimension resources serve as the base text sizes of the AutoSizeText
        // entries.
        float titleSize = this.requireActivity().getResources().getDimensionPixelSize(R.dimen.modal_text_title);
        float descSize = this.requireActivity().getResources().getDimensionPixelSize(R.dimen.modal_text_desc);
        float endLevelSize = this.requireActivity().getResources().getDimensionPixelSize(R.dimen.modal_end_level);
        float buttonSize = this.requireActivity().getResources().getDimensionPixelSize(R.dimen.modal_buts);
        // Every view listed here is passed with fontScale to AppHelpers.scaleTextSizes. levelView
        // and totalTimeView are left out.
        ArrayList arr = new ArrayList();
        arr.add(new AutoSizeText(this.requireActivity(), titleView, titleSize));
        arr.add(new AutoSizeText(this.requireActivity(), newRecordView, descSize));
        arr.add(new AutoSizeText(this.requireActivity(), trueAnswersView, descSize));
        arr.add(new AutoSizeText(this.requireActivity(), falseAnswersView, descSize));
        arr.add(new AutoSizeText(this.requireActivity(), totalAnswersView, descSize));
        arr.add(new AutoSizeText(this.requireActivity(), endLevelView, endLevelSize));
        arr.add(new AutoSizeText(this.requireActivity(), nextLevelButton, buttonSize));
        arr.add(new AutoSizeText(this.requireActivity(), replyButton, buttonSize));
        AppHelpers.scaleTextSizes(this.requireActivity(), arr, this.fontScale);
        this.titleView.setText(this.title);
        this.newRecordView.setVisibility(this.newRecord ? View.VISIBLE : View.GONE);
        int answers = this.totalAnswers;
        byte maxStars = 3;
        int stars;
        // The star count comes from the totalAnswers argument, not from result. Counts up to two
        // map straight to stars. Three or more, and also any negative count, fall to the else
        // branch and light all three: for example, 5 answers give 3 stars.
        if (answers == 0) {
            stars = 0;
        } else if (answers == 1) {
            stars = 1;
        } else if (answers == 2) {
            stars = 2;
        } else {
            stars = maxStars;
        }

        this.updateStars(stars);
        // Each line is a label resource, a space, then the number, so level 4 reads as the label
        // followed by " 4".
        String levelText = this.getResources().getString(R.string.modal_level) + " " + this.result.level;
        this.levelView.setText(levelText);
        String trueText = this.getResources().getString(R.string.modal_answers_true) + " " + this.result.trueAnswers;
        this.trueAnswersView.setText(trueText);
        String falseText = this.getResources().getString(R.string.modal_answers_false) + " " + this.result.falseAnswers;
        this.falseAnswersView.setText(falseText);
        // The total is summed from result's true and false counts, not taken from the totalAnswers
        // argument: 7 true and 3 false show 10.
        String totalText = this.getResources().getString(R.string.modal_total_answers) + " " + (this.result.falseAnswers + this.result.trueAnswers);
        this.totalAnswersView.setText(totalText);
        String timeLabel = this.getResources().getString(R.string.modal_time);
        long time = this.result.time;
        Calendar mCalendar = Calendar.getInstance();
        // elapsed time, so it must not be shifted by the local time zone
        mCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        mCalendar.setTimeInMillis(time);
        // Only the minute and second fields are read, so 125000 ms shows "2m : 5s". Whole hours
        // are not shown, so 3725000 ms also shows "2m : 5s".
        String timeValue = mCalendar.get(Calendar.MINUTE) + "m : " + mCalendar.get(Calendar.SECOND) + "s";
        String timeText = timeLabel + " " + timeValue;
        this.totalTimeView.setText(timeText);
        // Level 10 and above shows the end-of-lesson note and relabels the next button for the
        // next lesson. Below 10 the note is hidden and the button keeps its text from the layout.
        if (this.result.level >= 10) {
            this.endLevelView.setVisibility(View.VISIBLE);
            this.nextLevelButton.setText(R.string.modal_but_next_lesson);
        } else {
            this.endLevelView.setVisibility(View.GONE);
        }

        Dialog dialog = this.getDialog();
        // Throws here if there is no dialog, instead of failing inside setTitle.
        Objects.requireNonNull(dialog);
        dialog.setTitle(this.title);
    }

    /**
     * Sets the first stars icons to the enabled image and the rest to the disabled one, so 2 gives
     * enabled, enabled, disabled. Any value other than 0, 1 or 2 lights all three. The star views
     * must already have been found in onViewCreated.
     */
    public final void updateStars(int stars) {
        if (stars == 0) {
            this.star1.setImageResource(R.drawable.ic_star_disable);
            this.star2.setImageResource(R.drawable.ic_star_disable);
            this.star3.setImageResource(R.drawable.ic_star_disable);
        } else if (stars == 1) {
            this.star1.setImageResource(R.drawable.ic_star_enable);
            this.star2.setImageResource(R.drawable.ic_star_disable);
            this.star3.setImageResource(R.drawable.ic_star_disable);
        } else if (stars == 2) {
            this.star1.setImageResource(R.drawable.ic_star_enable);
            this.star2.setImageResource(R.drawable.ic_star_enable);
            this.star3.setImageResource(R.drawable.ic_star_disable);
        } else {
            this.star1.setImageResource(R.drawable.ic_star_enable);
            this.star2.setImageResource(R.drawable.ic_star_enable);
            this.star3.setImageResource(R.drawable.ic_star_enable);
        }
    }

    /**
     * Inflates dialog_end_level, whose view ids are looked up in onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_end_level, container);
    }
}
