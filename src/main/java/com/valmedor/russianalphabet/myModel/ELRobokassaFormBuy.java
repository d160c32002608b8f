/*
 * Gson-mapped purchase form that carries an id, an email, an app name, prices in roubles and
 * dollars and a locale, each bound to its JSON key by @SerializedName. The constructor sets all
 * six values, and the getters only read them.
 */
package com.valmedor.russianalphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELRobokassaFormBuy {
    @SerializedName("id")
    private int id;

    @SerializedName("email")
    private String email;

    @SerializedName("appName")
    private String appName;

    @SerializedName("priceRUB")
    private int priceRUB;

    @SerializedName("priceUSD")
    private float priceUSD;

    @SerializedName("local")
    private String local;

    public final String getAppName() {
        return this.appName;
    }

    /**
     * Returns the rouble sign when local is "ru" in any letter case and the dollar sign otherwise;
     * a null local throws NullPointerException.
     */
    public final String getCurrencySymbol() {
        if (this.local.equalsIgnoreCase("ru"))
            return "₽";
        else
            return "$";
    }

    public final String getEmail() {
        return this.email;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLocal() {
        return this.local;
    }

    public final int getPriceRUB() {
        return this.priceRUB;
    }

    public final float getPriceUSD() {
        return this.priceUSD;
    }
    public ELRobokassaFormBuy(int id, String email, String appName, int priceRUB, float priceUSD, String local) {

        this.id = id;
        this.email = email;
        this.appName = appName;
        this.priceRUB = priceRUB;
        this.priceUSD = priceUSD;
        this.local = local;

    }
}
