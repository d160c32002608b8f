/*
 * Carries one quiz level's result between Android components as a Parcelable: writeToParcel writes
 * level, right count, wrong count and time, and CREATOR reads them back in that order through the
 * constructor.
 */
package com.valmedor.russianalphabet.myModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of one quiz level: the level, the right and wrong answer counts and the time taken.
 */
public final class TestResult implements Parcelable {
    public final int level;
    public final int trueAnswers;
    public final int falseAnswers;
    public final long time;

    public TestResult(int level, int trueAnswers, int falseAnswers, long time) {
        this.level = level;
        this.trueAnswers = trueAnswers;
        this.falseAnswers = falseAnswers;
        this.time = time;
    }

    public static final Creator<TestResult> CREATOR = new Creator<TestResult>() {
        @Override
        public TestResult createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads follow the write order; a
            // Parcel has no field names, so swapping two reads would quietly swap the counts.
            return new TestResult(in.readInt(), in.readInt(), in.readInt(), in.readLong());
        }

        @Override
        public TestResult[] newArray(int size) {
            return new TestResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(trueAnswers);
        dest.writeInt(falseAnswers);
        dest.writeLong(time);
    }
}
