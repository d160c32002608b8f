/*
 * Name-value row for account data that holds the value as a string, an int and a float side by
 * side. Gson fills the fields by their @SerializedName keys when JsonStr.parseTableAccounts reads
 * a JSON array, and the getters expose them read-only.
 */
package com.valmedor.russianalphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELTableAccount {

    @SerializedName("name")
    String name;

    @SerializedName("valueStr")
    String valueStr;

    @SerializedName("valueInt")
    int valueInt;

    @SerializedName("valueFloat")
    float valueFloat;

    public final String getName() {
        return this.name;
    }

    public final float getValueFloat() {
        return this.valueFloat;
    }

    public final int getValueInt() {
        return this.valueInt;
    }

    public final String getValueStr() {
        return this.valueStr;
    }
    public ELTableAccount(String name, String valueStr, int valueInt, float valueFloat) {

        this.name = name;
        this.valueStr = valueStr;
        this.valueInt = valueInt;
        this.valueFloat = valueFloat;
    }
}
