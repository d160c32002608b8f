/*
 * Snapshot of a testing session: level, right and wrong answer counts, start time, word type, a
 * modal flag and an error count. Gson reads and writes it under the JSON keys given by
 * @SerializedName, and JsonStr.parseStateTesting builds it from a JSON string. The constructor
 * fills every field, and the getters only read them.
 */
package com.valmedor.russianalphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELStateTesting {

    @SerializedName("level")
    int level;

    @SerializedName("countAnswerTrue")
    int countAnswerTrue;

    @SerializedName("countAnswerFalse")
    int countAnswerFalse;

    @SerializedName("startTime")
    long startTime;

    @SerializedName("wordType")
    String wordType;

    @SerializedName("isShowModal")
    boolean isShowModal;

    @SerializedName("countError")
    int countError;

    public final int getCountAnswerFalse() {
        return this.countAnswerFalse;
    }

    public final int getCountAnswerTrue() {
        return this.countAnswerTrue;
    }

    public final int getCountError() {
        return this.countError;
    }

    public final int getLevel() {
        return this.level;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final String getWordType() {
        return this.wordType;
    }

    /**
     * Gson binds the JSON key "isShowModal" straight to the field, so this getter's name plays no
     * part in parsing.
     */
    public final boolean isShowModal() {
        return this.isShowModal;
    }
    public ELStateTesting(int level, int countAnswerTrue, int countAnswerFalse, long startTime, String wordType,
            boolean isShowModal, int countError) {

        this.level = level;
        this.countAnswerTrue = countAnswerTrue;
        this.countAnswerFalse = countAnswerFalse;
        this.startTime = startTime;
        this.wordType = wordType;
        this.isShowModal = isShowModal;
        this.countError = countError;

    }
}
