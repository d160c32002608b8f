/*
 * Score record for one type and level that holds the last time and the last counts of right and
 * wrong answers, mapped to JSON keys by @SerializedName. JsonStr.parseTableScores builds lists of
 * it from a JSON array.
 */
package com.valmedor.russianalphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELTableScore {

    @SerializedName("type")
    String type;

    @SerializedName("lastTime")
    long lastTime;

    @SerializedName("level")
    int level;

    @SerializedName("lastCountScoreTrue")
    int lastCountScoreTrue;

    @SerializedName("lastCountScoreFalse")
    int lastCountScoreFalse;

    public final int getLastCountScoreFalse() {
        return this.lastCountScoreFalse;
    }

    public final int getLastCountScoreTrue() {
        return this.lastCountScoreTrue;
    }

    public final long getLastTime() {
        return this.lastTime;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getType() {
        return this.type;
    }
    /**
     * Parameters come in the order type, level, lastTime, which differs from the field order;
     * field order does not matter to Gson.
     */
    public ELTableScore(String type, int level, long lastTime, int lastCountScoreTrue, int lastCountScoreFalse) {

        this.type = type;
        this.lastTime = lastTime;
        this.level = level;
        this.lastCountScoreTrue = lastCountScoreTrue;
        this.lastCountScoreFalse = lastCountScoreFalse;

    }
}
