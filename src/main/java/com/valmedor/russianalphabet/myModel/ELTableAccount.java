package com.valmedor.russianalphabet.myModel;

import json.JsonName;

/**
 * One named account entry that carries a string, an int and a float value side by side.
 */
public class ELTableAccount {

    @JsonName("name")
    String name;

    @JsonName("valueStr")
    String valueStr;

    @JsonName("valueInt")
    int valueInt;

    @JsonName("valueFloat")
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
