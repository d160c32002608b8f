/*
 * Payment status record mapped from the JSON keys status, invId and price. Getters expose status
 * and invId, while price is set only by the constructor or by Gson.
 */
package com.valmedor.russianalphabet.robokassa.model;

import com.google.gson.annotations.SerializedName;

public class StatusPayment {
    @SerializedName("status")
    String status;

    @SerializedName("invId")
    int invId;

    @SerializedName("price")
    float price;

    public final int getInvId() {
        return this.invId;
    }

    public final String getStatus() {
        return this.status;
    }
    public StatusPayment(String status, int invId, float price) {
        this.status = status;
        this.invId = invId;
        this.price = price;
    }
}
