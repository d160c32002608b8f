package com.valmedor.russianalphabet.myModel;

import json.JsonName;

/**
 * Progress snapshot of a test run, read from JSON through the field annotations; the fields are
 * package-private, so code in this package can read them without getters.
 */
public class ELStateTesting {

    @JsonName("level")
    int level;

    @JsonName("countAnswerTrue")
    int countAnswerTrue;

    @JsonName("countAnswerFalse")
    int countAnswerFalse;

    @JsonName("startTime")
    long startTime;

    @JsonName("wordType")
    String wordType;

    @JsonName("isShowModal")
    boolean isShowModal;

    @JsonName("countError")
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

    public final boolean isShowModal() {
        return this.isShowModal;
    }
    /**
     * Values are stored as given; counts are not checked against each other or for negatives.
     */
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
