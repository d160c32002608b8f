/*
 * Runs one of several test-setup jobs on an AlphabetTestingActivity, chosen by mode. Mode 0 starts
 * a round, and mode 1 restores saved progress and then blanks the stored record. The other modes
 * fill the activity's wordList from the words getWordsByLength returns, capped through
 * getLetterCount().
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valmedor.russianalphabet.AlphabetTestingActivity;
import com.valmedor.russianalphabet.myModel.FormParam;

import app.storage.LocalDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class TestListBuilder implements Runnable {

    public final int mode;
    public final AlphabetTestingActivity activity;

    public TestListBuilder(AlphabetTestingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // startTime is set before loading, and advance() runs only after loadWords and
                // buildLetterViews have finished.
                activity.startTime = System.currentTimeMillis();
                activity.loadWords();
                activity.buildLetterViews(true);
                activity.advance();
                break;

            case 1:
                activity.restoreState();
                LocalDatabase database = activity.database;
                // The database is opened for writing before its raw database field is cast and
                // used for the update.
                database.ensureWritableDatabase();
                String[] args = new String[]{"alphabet"};
                ContentValues values = new ContentValues();
                // The row named alphabet in the state table is kept but its value is set to an
                // empty string; this runs only after restoreState has returned.
                values.put("value", "");
                SQLiteDatabase sqlDb = (SQLiteDatabase)database.database;
                sqlDb.update("state", values, "name = ?", args);
                break;

            case 2:
                // Modes 2, 3 and 4 differ only in the length argument; pickLetters then takes
                // getLetterCount() entries into wordList.
                ArrayList<FormParam> typeThreeWords = activity.database.getWordsByLength(3);
                Collections.shuffle(typeThreeWords);
                activity.wordList = activity.pickLetters(activity.getLetterCount(), typeThreeWords);
                break;

            case 3:
                ArrayList<FormParam> typeTwoWords = activity.database.getWordsByLength(2);
                AlphabetTestingActivity testActivity = activity;
                // Unlike modes 2 and 4, this list is shuffled only when isPremium is set or
                // wordType is alphabet; otherwise pickLetters gets the order the database
                // returned.
                if (testActivity.isPremium || testActivity.wordType.equals("alphabet")) {
                    Collections.shuffle(typeTwoWords);
                }
                activity.wordList = activity.pickLetters(activity.getLetterCount(), typeTwoWords);
                break;

            case 4:
                ArrayList<FormParam> typeFourWords = activity.database.getWordsByLength(4);
                Collections.shuffle(typeFourWords);
                activity.wordList = activity.pickLetters(activity.getLetterCount(), typeFourWords);
                break;

            default:
                ArrayList<FormParam> allTypeTwo = activity.database.getWordsByLength(2);
                ArrayList<FormParam> allTypeThree = activity.database.getWordsByLength(3);
                ArrayList<FormParam> allTypeFour = activity.database.getWordsByLength(4);
                ArrayList<FormParam> mixed = new ArrayList<>();
                mixed.addAll(allTypeTwo);
                // The length-3 and length-4 lists each add whatever takeRandom returns for a count
                // equal to the length-2 list's size.
                mixed.addAll(AlphabetTestingActivity.takeRandom(allTypeTwo.size(), allTypeThree));
                mixed.addAll(AlphabetTestingActivity.takeRandom(allTypeTwo.size(), allTypeFour));
                Collections.shuffle(mixed);
                int count = activity.getLetterCount();
                ArrayList<FormParam> form_params_list = new ArrayList<>();
                // Only the first count entries are scanned, and mixed must hold at least that many
                // or get throws IndexOutOfBoundsException. A candidate is skipped if its key, with
                // the mark removed, matches one already picked, so wordList can be shorter than
                // count; e.g. count 5 with one such match gives 4 words.
                for (int i = 0; i < count; i++) {
                    FormParam candidate = mixed.get(i);
                    boolean duplicate = false;
                    Iterator iterator = form_params_list.iterator();
                    while (iterator.hasNext()) {
                        FormParam picked = (FormParam)iterator.next();
                        // Compare ignoring the fatha diacritic
                        if (candidate.key.replace("\u064e", "").equals(picked.key.replace("\u064e", ""))) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        form_params_list.add(mixed.get(i));
                    }
                }
                activity.wordList = form_params_list;
        }


    }
}
