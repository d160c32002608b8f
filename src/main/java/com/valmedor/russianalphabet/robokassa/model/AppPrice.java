/*
 * Price record read from JSON, with rouble and dollar amounts under the keys "RUB" and "USD" and a
 * token string. The constructor or Gson sets the fields, and the getters only read them.
 */
package com.valmedor.russianalphabet.robokassa.model;

import com.google.gson.annotations.SerializedName;

public class AppPrice {

    @SerializedName("RUB")
    float rub;

    @SerializedName("USD")
    float usd;

    @SerializedName("token")
    String token;

    public final float getRub() {
        return this.rub;
    }

    public final String getToken() {
        return this.token;
    }

    public final float getUsd() {
        return this.usd;
    }
    public AppPrice(float rub, float usd, String token) {

        this.rub = rub;
        this.usd = usd;
        this.token = token;
    }
}
