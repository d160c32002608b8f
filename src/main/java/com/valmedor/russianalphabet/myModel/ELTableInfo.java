/*
 * Column record that pairs a name with one value in a string, int or float slot, with Gson keys
 * set by @SerializedName. Each constructor sets the name and just one slot and leaves the others
 * at their defaults (null, 0 or 0.0f), so callers must read the getter that matches the
 * constructor they used.
 */
package com.valmedor.russianalphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELTableInfo {
    @SerializedName("columnName")
    private String columnName;

    @SerializedName("columnValueStr")
    private String columnValueStr;

    @SerializedName("columnValueInt")
    private int columnValueInt;

    @SerializedName("columnValueFloat")
    private float columnValueFloat;

    public final String getColumnName() {
        return this.columnName;
    }

    public final float getColumnValueFloat() {
        return this.columnValueFloat;
    }

    public final int getColumnValueInt() {
        return this.columnValueInt;
    }

    public final String getColumnValueStr() {
        return this.columnValueStr;
    }
    /**
     * Example: new ELTableInfo("x", 5) gives getColumnValueInt() 5 and getColumnValueStr() null.
     */
    public ELTableInfo(String columnName, int columnValueInt) {

        this.columnName = columnName;
        this.columnValueInt = columnValueInt;

    }

    public ELTableInfo(String columnName, float columnValueFloat) {

        this.columnName = columnName;
        this.columnValueFloat = columnValueFloat;

    }

    public ELTableInfo(String columnName, String columnValueStr) {

        this.columnName = columnName;
        this.columnValueStr = columnValueStr;

    }
}
